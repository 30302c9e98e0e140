/*
 * Lists a shop's suppliers in a pull-to-refresh ListView, loading them page by page from the
 * server. Pulling down sets refresh mode and resets page, while pulling up appends; both go
 * through requestNetData, which posts page and pagesize, parses the reply in parasJson and passes
 * the beans to updateUi. updateUi creates the adapter on the first data and later replaces or
 * appends rows. page is advanced before each request and rolled back to currentPage when the
 * request or its reply fails, so a retry asks for the same page. In edit mode the shop id comes
 * from the logged-in shop user; otherwise it comes from the intent and the add button is hidden.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.MySupplierListAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.suplier.SupplierBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyTextView;
import com.soldavel.ysaup.utils.ToasUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 商家供应商页面
 */
public class ShopSupplierActivity extends BaseActivity {
    @BindView(R.id.id_activity_supplier_ptr)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.id_activity_supplier_listview)
    ListView listView;
    @BindView(R.id.id_shop_supplier_add_but)
    MyTextView addSupplierTv;
    private MySupplierListAdapter adapter;
    /**
     * Number of the last page requested; requestNetData increments it before sending, so the first
     * request asks for page 1.
     */
    private int page = 0;
    /**
     * Value of page before the latest increment, restored when that page yields nothing or fails.
     */
    private int currentPage = 0;
    private int pageSize = 20;
    /**
     * Defaults to true when the intent carries no "isEdit" extra.
     */
    private boolean isEdit;
    private boolean isRefreshMode;
    private int shopId;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_shop_supplier;
    }

    @Override
    protected void initData() {
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        if (!isEdit) {
            addSupplierTv.setVisibility(View.GONE);
            // Read only in view mode; a missing extra gives 0.
            shopId = getIntent().getIntExtra("shop_id", 0);
        }
        initRefresh();
    }

    private void initRefresh() {
        // Keeps the header or footer visible for at least 1500 ms even when the reply is faster.
        ptrClassicFrameLayout.setLoadingMinTime(1500);
        // Lets horizontal swipes pass without starting a pull.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                isRefreshMode = false;
                // The header or footer hides in onFinish once the response arrives.
                requestNetData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefreshMode = true;
                // Resetting to 0 makes the next request ask for page 1 again.
                page = 0;
                requestNetData();
            }
        });
        // autoRefresh triggers onRefreshBegin, so the first page loads without a user gesture; it
        // is posted 200 ms later rather than run inside initData.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh(true, true);
            }
        }, 200);
    }

    @OnClick(R.id.id_shop_supplier_add_but)
    void click(View view) {
        switch (view.getId()) {
            case R.id.id_shop_supplier_add_but:
                Intent intent = new Intent(this, AddSupplierActivity.class);
                intent.putExtra("isEdit", false);
                // Request code 0 is matched in onActivityResult to reload the list.
                startActivityForResult(intent, 0);
                break;
        }
    }

    private void requestNetData() {
        // Example: on a first refresh page goes from 0 to 1 and currentPage holds 0; if that
        // request fails, page returns to 0 and the next try asks for page 1 again.
        currentPage = page;
        page++;
        // Tagged with this activity so OkGo can find or cancel the request by tag.
        PostRequest postRequest = OkGo.<String>post(Urls.URL_GET_SPUULIER)
                .tag(this)
                .params("page", page)
                .params("pagesize", pageSize);
        if (isEdit) {
            // In edit mode the id comes from the stored logged-in shop user.
            postRequest.params("shop_id", MySharePreference.getShopUser().id);
        } else {
            postRequest.params("shop_id", shopId);
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                parasJson(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // Only the page counter is restored; no message is shown for a network error.
                page = currentPage;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, so the loading indicator is closed
                // either way.
                ptrClassicFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * 解析
     */
    private void parasJson(String body) {
        try {
            JSONObject object = new JSONObject(body);
            int code = object.getInt("code");
            if (code == Constant.RESULT_SUCCESS_CODE) {
                JSONObject jsonObject = object.getJSONObject("data");
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                // An empty list clears the rows on refresh and rolls page back; a missing "list"
                // key throws and lands in the catch below.
                if (jsonArray != null && jsonArray.length() > 0) {
                    Gson gson = new Gson();
                    List<SupplierBean> supplierBeanList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        supplierBeanList.add(gson.fromJson(jsonArray.getString(i), SupplierBean.class));
                    }
                    updateUi(supplierBeanList);
                } else {
                    // On refresh an empty reply empties the shown list; on load-more the existing
                    // rows stay.
                    if (isRefreshMode && adapter != null) {
                        adapter.refreshAllData(new ArrayList<SupplierBean>());
                    }
                    // The indicator is still showing at this point, because refreshComplete runs
                    // later in onFinish.
                    if (ptrClassicFrameLayout.isRefreshing()) {
                        page = currentPage;
                        ToasUtils.showToastMessage("没有更多供应商啦");
                    }
                }
            } else {
                // A non-success code shows the server's msg and keeps the same page for the next
                // try.
                page = currentPage;
                ToasUtils.showToastMessage(object.getString("msg"));
            }
        } catch (Exception e) {
            // Any parse failure, including a missing key or a Gson error, rolls the page back
            // without a message.
            page = currentPage;
            e.printStackTrace();
        }
    }

    private void updateUi(List<SupplierBean> supplierBeanList) {
        // The first non-empty result creates the adapter in either mode; later results replace
        // rows on refresh and append them on load-more.
        if (adapter == null) {
            adapter = new MySupplierListAdapter(this, supplierBeanList, isEdit);
            listView.setAdapter(adapter);
        } else {
            if (isRefreshMode) {
                adapter.refreshAllData(supplierBeanList);
            } else {
                adapter.addData(supplierBeanList);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 triggers a reload; request codes 0 and 1 both run the same delayed
        // auto refresh, which starts again from page 1.
        if (resultCode == 2) {
            switch (requestCode) {
                case 0:
                    ptrClassicFrameLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptrClassicFrameLayout.autoRefresh(true, true);
                        }
                    }, 200);
                    break;
                case 1:
                    ptrClassicFrameLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptrClassicFrameLayout.autoRefresh(true, true);
                        }
                    }, 200);
                    break;
            }
        }
    }
}
