/*
 * Base screen for a paged list with pull-to-refresh and pull-to-load-more. Subclasses supply the
 * URL, extra POST parameters and the JSON parsing, while this class drives the paging. A refresh
 * resets the page counter, each request advances it and sends it with a page size of 20, and an
 * error or a false result code rolls it back so the next pull asks for the same page. onFinish
 * stops the pull indicator after the response.
 */
package com.soldavel.ysaup.base;

import android.graphics.Color;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.utils.JsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class BaseRefreshListActivity extends BaseActivity {
    protected ListView listView;
    protected TextView titleTv;
    protected PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * Value of page before the latest increment, kept so a failed request can restore it.
     */
    protected int currentPage;
    /**
     * Number of the last page requested. It starts at 0, so the first request sends page 1.
     */
    protected int page ;
    protected int pageSize = 20;
    /**
     * True while the current request is a refresh and false for load-more; subclasses can read it
     * in parasJson to choose between replacing and appending rows.
     */
    protected boolean isRefreshStatus;
    protected RelativeLayout topBarRelaView;


    @Override
    protected int setContentViewId() {
        return R.layout.activity_base_refresh_list;

    }

    /**
     * 获取标题
     * @return
     */
    protected  String getListTitle(){
        return "基类列表aty";
    }

    /**
     * 获取顶部条的背景颜色，默认为白色
     *
     * @return
     */
    protected int getTopBarBackgroundColor(){
        return Color.WHITE;
    }

    /**
     * 子类重写
     *
     * @param json
     */
    protected abstract void parasJson(String json);


    @Override
    protected void initView() {
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.id_base_ref_ptr);
        topBarRelaView = (RelativeLayout) findViewById(R.id.id_base_top_view);
        //setTopBarColor
        topBarRelaView.setBackgroundColor(getTopBarBackgroundColor());
        listView = (ListView) findViewById(R.id.id_base_ref_listview);
        titleTv = (TextView) findViewById(R.id.id_base_title);
        //titleTV 子类实现重写填入新字符串
        titleTv.setText(getListTitle());
    }

    @Override
    protected void initData() {
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                //加载更多
                isRefreshStatus = false;
                requestNet();
                // The indicator is stopped in onFinish, once the response has arrived.
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //刷新
                page = 0;
                isRefreshStatus = true;
                requestNet();
            }
        });
        //让它一进来就自动刷新联网去请求数据
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 0);

    }

    /**
     * 子类实现重写,添加参数
     *
     * @param request
     */
    protected abstract void addParams(PostRequest<String> request);

    protected abstract String requestNetURL();

    /**
     * Example: after a refresh page is 1. A load-more sets currentPage to 1 and sends page 2; if
     * that fails, page returns to 1, so the next load-more asks for page 2 again.
     */
    private void requestNet() {
        currentPage = page;
        page++;
        PostRequest<String> postReq = OkGo.<String>post(requestNetURL())
                .tag(this).params("page", page).params("pagesize", pageSize);
        // Subclass parameters are added after page and pagesize, so subclasses can extend the
        // request before it is sent.
        addParams(postReq);
        postReq.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JsonUtils.parasJson(response.body(), BaseRefreshListActivity.this, new JsonUtils.IparasJsonListener() {
                    @Override
                    public void resultCodeTrue(String json) {
                        parasJson(json);// json数据丢出去让子类去解析
                    }

                    @Override
                    public void resultCodeFalse() {
                        page = currentPage;
                    }
                });
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                page = currentPage;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ptrClassicFrameLayout.refreshComplete();
            }


        });


    }


}
