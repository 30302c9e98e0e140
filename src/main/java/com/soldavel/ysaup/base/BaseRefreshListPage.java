/*
 * Reusable frame-layout page holding a pull-to-refresh list with the same paging as the list
 * activity. A refresh resets page, each request advances it, and an error or a false result code
 * rolls it back. It also supports one-shot keyword and time searches: search and searchByTime
 * store a value, set a flag and trigger a refresh, and the next request adds the value and clears
 * the flag. Subclasses supply the URL, extra parameters and JSON parsing. The page inflates its
 * layout and schedules its first refresh from the constructor.
 */
package com.soldavel.ysaup.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class BaseRefreshListPage extends FrameLayout {

    private int page;
    private int pageSize = 20;
    private int currentPage;
    public ListView listView;
    /**
     * Set by search and cleared by requestNet, so the keyword goes out with one request only;
     * later load-more pages omit it.
     */
    public boolean isSearchStatus;
    public String keyword;//搜索关键字
    public PtrClassicFrameLayout ptrClassicFrameLayout;
    public boolean isRefreshStatus;
    private Context mContext;
    private String timestamp;
    /**
     * Follows the same one-shot rule as isSearchStatus, for the time parameter.
     */
    public boolean isTimeSearchStatus;//按时间搜索状态

    public BaseRefreshListPage(@NonNull Context context) {
        super(context);
        this.mContext = context;
        // The refresh scheduled by init runs from a posted runnable, so it reaches the abstract
        // methods only after the subclass constructor has finished.
        init();

    }

    /**
     * 子类实现重写,添加参数
     *
     * @param request
     */
    protected abstract void addParams(PostRequest<String> request);

    protected abstract void parasJson(String json);

    private void init() {
        // Inflated without a parent and then added, so the root gets this FrameLayout's default
        // layout params instead of those in the layout file.
        View view = LayoutInflater.from(mContext).inflate(R.layout.page_base_refresh_list_page, null);
        addView(view);
        ButterKnife.bind(this, view);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.id_base_lv_ptr);
        listView = (ListView) findViewById(R.id.id_base_lv_listview);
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
        //让它进来就自动刷新联网去请求数据。如果是根据关键词进行搜索
        if (isSearchStatus) {
            search(keyword);
        } else {
            //让它一进来就自动刷新联网去请求数据

            //在onMeasure之后刷新
            ptrClassicFrameLayout.post(new Runnable() {
                @Override
                public void run() {
                    ptrClassicFrameLayout.autoRefresh();
                }
            });
        }
    }


    protected abstract String requestNetURL();

    private void requestNet() {
        currentPage = page;
        page++;
        PostRequest<String> postReq = OkGo.<String>post(requestNetURL())
                .tag(this).params("page", page).params("pagesize", pageSize);
        addParams(postReq);

        //根据关键词搜索
        if (isSearchStatus) {
            postReq.params("keyword", keyword);
            isSearchStatus = false;
        }
        //时间搜寻
        if (isTimeSearchStatus) {
            postReq.params("time", timestamp);
            isTimeSearchStatus = false;
        }
        postReq.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JsonUtils.parasJson(response.body(), mContext, new JsonUtils.IparasJsonListener() {
                    @Override
                    public void resultCodeTrue(String json) {
                        parasJson(json);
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
                // Unlike the list activity, a network error shows a toast here before the page
                // number is restored for a retry.
                ToasUtils.showToastMessage(getResources().getString(R.string.string_no_network));
                page = currentPage;

            }

            @Override
            public void onFinish() {
                super.onFinish();
                ptrClassicFrameLayout.refreshComplete();
            }

        });
    }

    /**
     * 根据关键词进行搜索
     *
     * @param keyword 搜索的关键词
     */
    public void search(String keyword) {
        // Only stores the keyword and queues a refresh; the refresh resets paging, and the
        // following requestNet sends the keyword once.
        this.keyword = keyword;
        isSearchStatus = true;
        //延迟刷新
        ptrClassicFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        });
    }

    /**
     * 根据时间搜索
     *
     * @param timestamp 搜索的时间
     */
    public void searchByTime(String timestamp) {
        this.timestamp = timestamp;
        isTimeSearchStatus = true;
        //延迟刷新
        ptrClassicFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        });
    }

    public void refresh() {
        // Jumps the list to the first row, then queues a refresh that reloads from page 1.
        listView.setSelection(0);
        ptrClassicFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        });
    }


}
