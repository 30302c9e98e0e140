/*
 * Shows one shop's comments in a RecyclerView, filtered by five type buttons and loaded one page
 * at a time. requestNetData serves the first load and both pull actions. isRefreshMode decides
 * whether it clears the shared list and restarts at page 1, or advances to the next page. Parsed
 * comments are appended to shopCommentList, the list the adapter was built over, so updateUI
 * creates the adapter once and then only notifies it. Choosing a type stores it and triggers a
 * refresh with the new type.
 */
package com.soldavel.ysaup.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.ShopMoreCommenRecycleAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.shop_detail.ShopComment;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.DrawableUtils;
import com.soldavel.ysaup.custom.MyTextView;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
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
import org.json.JSONException;
import org.json.JSONObject;

public class ShopMoreCommentActivity extends BaseActivity {


    /**
     * The five filter buttons, bound in order of their ids; click restyles all of them.
     */
    @BindViews({R.id.id_type_tv1, R.id.id_type_tv2, R.id.id_type_tv3, R.id.id_type_tv4, R.id.id_type_tv5})
    MyTextView[] myTextViews;

    @BindView(R.id.id_shop_more_title_tv)
    TextView titleTv;

    @BindView(R.id.id_shop_more_recycleview)
    RecyclerView recyclerView;

    @BindView(R.id.id_shop_more_ptrframelayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_shop_more_commen;
    }

    /**
     * Read from the int extra shop_id, with 1 used when the extra is absent.
     */
    private long shopId;
    private int page = 0;
    private int currentPage = 0;
    private int pageSize = 10;

    /**
     * Each value is sent as the type parameter of the comment request.
     */
    private static final int TYPE_ALL = 0;   //全部
    private static final int TYPE_GOOD = 1;  //好评
    private static final int TYPE_LAST = 2;  //中评
    private static final int TYPE_BAD = -1;   //差评
    private static final int TYPE_IMGS = 3;   //有图

    private int currentDataType = TYPE_ALL;
    private ShopMoreCommenRecycleAdapter adapter;

    /**
     * True while a refresh is being handled: requestNetData then restarts paging, and parasJson
     * clears the adapter if the first page is empty. initData runs with false, so the first load
     * moves page from 0 to 1.
     */
    private boolean isRefreshMode = false;

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        shopId = getIntent().getIntExtra("shop_id", 1);
        // The header takes 500 ms to close, horizontal drags do not start a pull, and the header's
        // last-update time is tied to this activity.
        ptrClassicFrameLayout.setDurationToCloseHeader(500);
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                isRefreshMode = false;
                // The footer closes in onFinish, once the response has arrived.
                requestNetData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefreshMode = true;
                requestNetData();
            }


        });
        ptrClassicFrameLayout.setMode(PtrFrameLayout.Mode.LOAD_MORE);

    }

    @Override
    protected void initData() {
        requestNetData();
    }

    private void requestNetData() {
        //联网  请求数据
        //shop_id=2&page=0&pagesize=10
        if (!isRefreshMode) {
            // Load-more advances page and saves the old value for onError. Refresh clears the
            // shared list and starts again at page 1.
            currentPage = page;
            // Example: after page 1, a load-more saves 1 and sends 2; if it fails, page returns to
            // 1.
            page++;
        }else {
            // currentPage 0 means a failed refresh rolls page back to 0, so the next load-more
            // asks for page 1.
            page = 1;
            currentPage = 0;
            // Clearing before the request empties the screen at once, since the adapter holds this
            // same list.
            if (shopCommentList!=null){
                shopCommentList.clear();
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // type carries the current filter, so every page of one filter is requested with the same
        // value.
        PostRequest<String> request = OkGo.<String>post(Urls.URL_SHOP_COMMEN_LIST).tag(this)
                .params("shop_id", shopId)
                .params("page", page)
                .params("pagesize", pageSize)
                .params("type", currentDataType);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String body = response.body().toString();
                parasJson(body);

            }

            @Override
            public void onError(Response<String> response) {
                // Restores the page number saved before the request, so the next load-more asks
                // for the same page.
                page = currentPage;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, closing the header or footer.
                ptrClassicFrameLayout.refreshComplete();
            }
        });


    }
    /**
     * Shared with the adapter: cleared on refresh and appended to for each non-empty page.
     */
    private List<ShopComment>  shopCommentList= new ArrayList<>();
    private void parasJson(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            int code = jsonObject.getInt("code");
            if (code == Constant.RESULT_SUCCESS_CODE) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data!=null){
                    JSONArray list = data.getJSONArray("list");
                    // Non-empty pages are appended in server order, then updateUI shows them.
                    if (list != null && list.length() > 0) {
                        Gson gson = new Gson();
                        for (int i = 0; i < list.length(); i++) {
                            ShopComment shopComment = gson.fromJson(list.getString(i), ShopComment.class);
                            shopCommentList.add(shopComment);
                        }
                        //数据准备好
                        updateUI();
                    }else {
                        // An empty first page after a refresh clears the adapter; an empty
                        // load-more page only shows a toast.
                        if (isRefreshMode){
                            if (adapter!=null){
                                adapter.clearAllData();
                            }
                        }else {
                            ToasUtils.showToastMessage("\u6ca1\u6709\u66f4\u591a\u8bc4\u8bba\u5566");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed body or missing field is only logged, and a non-success code is passed
            // over without a message.
            e.printStackTrace();
        }

    }

    /**
     * The first call sets a vertical linear layout and builds the adapter over shopCommentList.
     * Later calls only notify, since the list was already changed in place.
     */
    private void updateUI() {
        if (adapter==null){
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ShopMoreCommenRecycleAdapter(this, shopCommentList);
            recyclerView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.id_type_tv1, R.id.id_type_tv2, R.id.id_type_tv3, R.id.id_type_tv4, R.id.id_type_tv5})
    void click(View view) {
        // Every button returns to the normal style before the clicked one is pressed, so only one
        // looks selected. The cast holds because all five bound ids are MyTextView.
        for (MyTextView myTextView : myTextViews) {
            defTvStyle(myTextView);
        }
        pressTvStyle((MyTextView) view);

        switch (view.getId()) {
            case R.id.id_type_tv1:
                currentDataType = TYPE_ALL;
                break;
            case R.id.id_type_tv2:
                currentDataType = TYPE_GOOD;
                break;
            case R.id.id_type_tv3:
                currentDataType = TYPE_LAST;
                break;
            case R.id.id_type_tv4:
                currentDataType = TYPE_BAD;
                break;
            case R.id.id_type_tv5:
                currentDataType = TYPE_IMGS;

                break;
        }

        // After 100 ms, autoRefresh shows the header and reaches onRefreshBegin, which reloads
        // page 1 with the new type.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 100);


    }

    /**
     * Normal style: a DrawableUtils background from tv_normal_bj with a 10 dp argument and black
     * text. pressTvStyle uses tv_press_bj with white text.
     */
    private void defTvStyle(MyTextView myTextView) {
        myTextView.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(getResources().getColor(R.color.tv_normal_bj), UIUtils.dp2px(10)));
        myTextView.setTextColor(Color.BLACK);
    }


    private void pressTvStyle(MyTextView myTextView) {
        myTextView.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(getResources().getColor(R.color.tv_press_bj), UIUtils.dp2px(10)));
        myTextView.setTextColor(Color.WHITE);
    }

}
