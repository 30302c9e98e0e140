/*
 * Shows a paged list of shops for one district, loaded by POST and driven by a pull-to-refresh
 * layout with load-more. initData installs the refresh and load-more handlers and starts an
 * automatic refresh; each gesture sets isRefresh and calls requestNetData, which advances page
 * before sending it. A successful response goes through parasJson into updateUi, which replaces
 * rows on refresh and appends them on load-more. Every failure path sets page back to currentPage,
 * so the next load-more asks for the same page again.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.ShopListAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.YsaTueijinShopBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.ToasUtils;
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

public class MoreBanDangActivity extends BaseActivity {

    @BindView(R.id.id_activity_rqb_ptr)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.id_activity_rqb_lv)
    ListView listView;
    private ShopListAdapter adapter;
    /**
     * page holds the last page number sent and currentPage its value from before that send, kept
     * for rollback. Example: a refresh sets page to 0 and sends 1, a load-more sends 2, and if
     * that one fails page returns to 1 so the next load-more sends 2 again.
     */
    private int pageSize = 10, page, currentPage;
    /**
     * Set by the gesture before the request and read when the response is parsed, to choose
     * between replacing and appending rows.
     */
    private boolean isRefresh;
    private int district_code;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_more_bandan;
    }

    @Override
    protected void initData() {
        // Falls back to a fixed district code when the launching intent carries none.
        district_code = getIntent().getIntExtra("district_code", 530112);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                isRefresh = false;
                // The footer closes in onFinish, once the response has arrived.
                requestNetData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                isRefresh = true;
                // Restarting at 0 makes requestNetData send page 1.
                page = 0;
                requestNetData();
            }
        });
        //控制自动刷新,获取网络数据关键代码
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posting defers the call until after initData returns; autoRefresh then fires
                // onRefreshBegin, which makes the first request.
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 0);
    }

    private void requestNetData() {
        // Saves the page before advancing it, so every failure path can undo the increment.
        currentPage = page;
        page++;
        OkGo.<String>post(Urls.URL_MORE_BANDAN)
                .tag(this)
                .params("district_code", district_code)
                .params("page", page)
                .params("pagesize", pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        parasJson(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network or HTTP failure undoes the page increment, so the next
                        // load-more retries the same page.
                        page = currentPage;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Called after both onSuccess and onError, so a failed request still ends
                        // the refresh or load-more.
                        ptrClassicFrameLayout.refreshComplete();
                    }
                });
    }

    /**
     * An empty list rolls page back and shows the all-loaded toast, as does a non-success code. A
     * missing field throws JSONException, which drops the whole batch and rolls page back.
     */
    private void parasJson(String josn) {
        try {
            JSONObject object = new JSONObject(josn);
            // Any other code loads nothing, shows no toast and only rolls page back.
            if (object.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                JSONObject jsonObject = object.getJSONObject("data");
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<YsaTueijinShopBean> _list = new ArrayList<>();
                        YsaTueijinShopBean ysaTueijinKeyBean = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            int id = object1.getInt("id");
                            String name = object1.getString("name");
                            String logoUrl = object1.getString("logo");
                            int score = object1.getInt("score");
                            String start_time = object1.getString("level");
                            int hot = object1.getInt("hot");
                            String cate_name = object1.getString("cate_name");
                            // The bean gets its tags in this order: the category name first, then
                            // the level value.
                            List<String> stringList = new ArrayList<>();
                            stringList.add(cate_name);
                            stringList.add(start_time);
                            ysaTueijinKeyBean = new YsaTueijinShopBean(id, logoUrl, name, 0, score, 0, hot, stringList);
                            _list.add(ysaTueijinKeyBean);
                        }
                        updateUi(_list);
                    } else {
                        page = currentPage;
                        if (isRefresh && adapter != null) {
                            adapter.refreshData(new ArrayList<YsaTueijinShopBean>());
                        }
                        // Shown for an empty refresh as well as for an empty load-more.
                        ToasUtils.showToastMessage("数据已全部加载完成");
                    }
                }
            } else {
                page = currentPage;
            }
        } catch (JSONException e) {
            page = currentPage;
            e.printStackTrace();
        }
    }

    /**
     * The first batch creates the adapter and the click handler. Later batches replace or append
     * by isRefresh. An empty refresh never gets here; parasJson clears the rows itself.
     */
    private void updateUi(List<YsaTueijinShopBean> list) {
        if (adapter == null) {
            adapter = new ShopListAdapter(this, list);
            listView.setAdapter(adapter);
            // Added only together with the first adapter, so the listener is registered once.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    YsaTueijinShopBean bean = adapter.getItem(i);
                    Intent intent = new Intent(MoreBanDangActivity.this, ShopDetailActivity.class);
                    // The detail screen gets the shop id under the "id" extra.
                    intent.putExtra("id", bean.id);
                    startActivity(intent);
                }
            });
        } else {
            if (isRefresh) {
                adapter.refreshData(list);
            } else {
                adapter.addData(list);
            }
        }
    }
}
