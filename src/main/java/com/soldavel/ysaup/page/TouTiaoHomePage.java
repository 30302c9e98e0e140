/*
 * Builds a pull-to-refresh home page view that inflates its layout, binds its child views and,
 * during construction, posts a request to Urls.URL_TT_HOME. A successful response is parsed with
 * Gson into MyData, and when its code matches Constant.RESULT_SUCCESS_CODE the banner pager, the
 * recommended article and the category lists are rebuilt from it. The banner pager advances itself
 * through MyHandlerTask, a runnable posted on the shared UI handler every time milliseconds, and
 * refresh, attach and detach stop or restart it. Taps on banner images and on the recommended
 * article open ArticleDetailActivity, and the shortcut entries open web pages, other activities or
 * the fragment's scanner.
 */
package com.soldavel.ysaup.page;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.AptitudeBanliActivity;
import com.soldavel.ysaup.activity.ArticleDetailActivity;
import com.soldavel.ysaup.activity.WebViewActivity;
import com.soldavel.ysaup.adapter.CommonVpPageAdapter;
import com.soldavel.ysaup.bean.toutiao.home.MyData;
import com.soldavel.ysaup.bean.toutiao.home.TtBanner;
import com.soldavel.ysaup.bean.toutiao.home.TtListBean;
import com.soldavel.ysaup.bean.toutiao.home.TtRecom;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.fragment.FragmentTt;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.LayoutLoadUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条页面 首页
 */

public class TouTiaoHomePage extends FrameLayout {
    @BindView(R.id.id_tt_home_ptr)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.id_tt_vp_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.id_tt_vp_article_title_tv)
    TextView mVpTitleTv;
    @BindView(R.id.id_tt_vp_article_intrduce_tv)
    TextView mVpIntroduceTv;
    @BindView(R.id.id_tt_vp_points_ll)
    LinearLayout mLinearLayoutPointsLL;
    @BindView(R.id.id_tt_home_list_linear)
    LinearLayout mLinearListLL;
    @BindView(R.id.id_tt_home_scrollview)
    ScrollView mScrollview;
    @BindView(R.id.id_tt_vp_cardView)
    View topBannerView;
    @BindView(R.id.id_tt_home_wz_ll)
    LinearLayout mTttopWzLinearLayout;//推荐文章的容器
    @BindView(R.id.id_zndt_view)
    View zndtView;
    /**
     * A single runnable shared by every start and stop call, so removeCallbacks with this instance
     * cancels whatever step is pending.
     */
    private MyHandlerTask myHandlerTask;//轮播任务
    /**
     * Delay in milliseconds between automatic page advances, used both by start and by each repost
     * in run.
     */
    private int time = 3000;//轮播时间
    /**
     * Indicator dots, one per banner and indexed the same as the banner list; rebuilt on each
     * refreshBanner.
     */
    private List<View> points;
    /**
     * Stays true until the first successful response, so the success toast appears only for later
     * refreshes.
     */
    private boolean isFirst = true;
    private int currentPosition;
    /**
     * Index of the dot last marked selected, so the scroll listener can deselect it; reset to 0
     * when a refresh starts.
     */
    private int lastPosition;
    /**
     * Kept so a refresh can detach this exact listener and a failed request can reattach it; null
     * until the first banner list is shown.
     */
    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener;
    private FragmentTt fragmentTt;
    private int tabCateId;
    private Activity mContext;
    private LayoutInflater inflater;

    /**
     * Takes an Activity because it starts activities with it; init runs inflation, binding and the
     * first request inside the constructor.
     */
    public TouTiaoHomePage(FragmentTt fragmentTt, Activity mContext, int tabCateId) {
        super(mContext);
        this.fragmentTt = fragmentTt;
        this.tabCateId = tabCateId;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        init();
    }

    /**
     * Inflating and adding the layout must come before ButterKnife.bind, because binding looks up
     * ids among this view's children; initView then needs the bound mPtrFrame before initData
     * fires the request.
     */
    private void init() {
        View homeView = UIUtils.inflater(R.layout.page_tt_home);
        addView(homeView);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        requestNetData();
    }

    private void initView() {
        myHandlerTask = new MyHandlerTask();
        // 横向滑动时不触发下拉刷新
        mPtrFrame.disableWhenHorizontalMove(true);
        // 记录上次刷新时间所关联的对象
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // 刷新的loading至少显示1000ms
        mPtrFrame.setLoadingMinTime(1000);
        // 关闭header所用的时长
        mPtrFrame.setDurationToCloseHeader(1500);
//        刷新时保持header显示
        mPtrFrame.setKeepHeaderWhenRefresh(true);
//        松手后才刷新，而不是下拉时刷新
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the scroll view is at its top, so scrolling
                // within the content is not taken as a refresh gesture.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With a network, autoplay is stopped and the banner listener detached before
                // requesting; they come back through refreshBanner when the response has banners,
                // or through onError on failure. Without a network only a toast is shown.
                if (NetworkUtil.checkedNetWork(mContext)) {
                    UIUtils.getHandler().removeCallbacks(myHandlerTask);
                    mViewPager.removeOnPageChangeListener(pageChangeListener);
                    lastPosition = 0;
                    requestNetData();
                } else {
                    ToasUtils.showToastMessage("刷新失败,请检查你的网络连接");
                }
                // The header is closed right after the request is sent or the toast shown, not
                // when the response arrives; setLoadingMinTime keeps it visible for at least 1000
                // ms.
                mPtrFrame.refreshComplete();
            }
        });
    }

    private void requestNetData() {
        OkGo.<String>post(Urls.URL_TT_HOME)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body goes to parasJson, which returns without changes when JsonUtils
                        // reports bad JSON.
                        String body = response.body().toString();
                        parasJson(body);
                        // isFirst is cleared after the first success, so the initial load shows no
                        // toast but each later successful refresh does.
                        if (!isFirst) {
                            ToasUtils.showToastMessage("刷新成功");
                        }
                        isFirst = false;
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Restores what onRefreshBegin removed, but only if a banner was shown
                        // before; on a failed first load pageChangeListener is still null and
                        // nothing restarts.
                        if (pageChangeListener != null) {
                            mViewPager.addOnPageChangeListener(pageChangeListener);
                            myHandlerTask.start();
                        }
                        ToasUtils.showToastMessage("刷新失败");
                    }
                });
    }

    private void parasJson(String body) {
        // Each of the three sections is redrawn only when its data is present, so a missing
        // section leaves the previous content on screen.
        if (JsonUtils.isBadJson(body)) {
            return;
        }
        Gson gson = new Gson();
        final MyData myData = gson.fromJson(body, MyData.class);
        if (myData.code == Constant.RESULT_SUCCESS_CODE) {
            //轮播
            List<TtBanner> banner = myData.data.banner;
            if (banner != null && banner.size() > 0) {
                topBannerView.setVisibility(VISIBLE);
                mLinearLayoutPointsLL.setVisibility(VISIBLE);
                refreshBanner(banner);
            }
            //推荐
            TtRecom recom = myData.data.recom;
            // A recommendation whose id is -100 is skipped just like a null one.
            if (recom != null && recom.id != -100) {
                mTttopWzLinearLayout.setVisibility(VISIBLE);
                refreshRecom(recom);
            }
            //列表
            List<TtListBean> list = myData.data.list;
            refreshCateListArticle(list);
        }
    }

    /**
     * 刷新推荐
     */
    private void refreshRecom(final TtRecom recom) {
        // Cleared first so that repeated refreshes replace the previous item instead of stacking.
        mTttopWzLinearLayout.removeAllViews();
        View view;
        // is_imgs equal to 1 picks LayoutLoadUtils.loadMoreView and any other value picks
        // loadOneView; a null result adds nothing and gets no click handler.
        if (recom.is_imgs == 1) {
            view = LayoutLoadUtils.loadMoreView(mContext, recom);
        } else {
            view = LayoutLoadUtils.loadOneView(mContext, recom);
        }
        if (view != null) {
            mTttopWzLinearLayout.addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterArticleDetailAty(recom.id, recom.cate_id);
                }
            });
        }
    }

    /**
     * 刷新 底下的列表的分类
     */
    private void refreshCateListArticle(List<TtListBean> list) {
        // A null or empty list returns before removeAllViews, so the previous categories stay
        // visible.
        if (list == null || list.size() == 0) {
            return;
        }
        mLinearListLL.removeAllViews();
        // Each category inflates one tt_list_item whose title is wrapped in dashes, e.g. a title
        // News becomes —News—, and whose rows use the same is_imgs choice as refreshRecom.
        for (int i = 0; i < list.size(); i++) {
            TtListBean ttListBean = list.get(i);
            View cateListView = inflater.inflate(R.layout.tt_list_item, null);
            TextView title = (TextView) cateListView.findViewById(R.id.id_tt_list_item_title);
            LinearLayout linearLayout = (LinearLayout) cateListView.findViewById(R.id.id_tt_list_item_content_ll);
            title.setText("—" + ttListBean.title + "—");
            final List<TtRecom> recoms = ttListBean.list;
            if (recoms != null && recoms.size() > 0) {
                for (int a = 0; a < recoms.size(); a++) {
                    final TtRecom ttRecom = recoms.get(a);
                    View rowView;
                    if (ttRecom.is_imgs == 1) {
                        rowView = LayoutLoadUtils.loadMoreView(mContext, ttRecom);
                    } else {
                        rowView = LayoutLoadUtils.loadOneView(mContext, ttRecom);
                    }
                    if (rowView != null) {
                        linearLayout.addView(rowView);
                    }
                }
            }
            mLinearListLL.addView(cateListView);
        }
        // zndtView is made visible only after at least one category has been added.
        zndtView.setVisibility(VISIBLE);
    }

    /**
     * 刷新Banner
     */
    private void refreshBanner(final List<TtBanner> banners) {
        MyBannerAdapter myBannerAdapter = new MyBannerAdapter(banners, banners.size());
        mViewPager.setAdapter(myBannerAdapter);
        // The listener is stored in pageChangeListener as it is added, so onRefreshBegin can
        // remove this exact instance later.
        mViewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Relies on points being filled below before any scroll callback fires; banners
                // and points have the same size, so position indexes both, and the selection moves
                // from lastPosition to position.
                TtBanner newsImage = banners.get(position);
                mVpTitleTv.setText(newsImage.title);
                mVpIntroduceTv.setText(newsImage.description);
                View point = points.get(position);
                View pointLast = points.get(lastPosition);
                pointLast.setSelected(false);
                point.setSelected(true);
                lastPosition = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Old dots are removed and the list is recreated so the dot count matches the new banner
        // list.
        mLinearLayoutPointsLL.removeAllViews();
        points = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            //1、准备点的数据源
            View point = new View(UIUtils.getContext());
            point.setBackgroundResource(R.drawable.point_tt_selector);
            points.add(point);
            //设置布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dp2px(5), UIUtils.dp2px(5));
            // Every dot but the first gets a 5 dp left margin, so e.g. 3 dots of 5 dp span
            // 5+5+5+5+5 = 25 dp.
            if (i != 0) {
                //更改左边边距
                params.leftMargin = UIUtils.dp2px(5);
            }
            mLinearLayoutPointsLL.addView(point, params);
            //设置初始化状态
            point.setSelected(false);
        }
        //刷新Banner自动播放
        myHandlerTask.setData(banners.size());
        // Each call removes any pending step before posting, so only one runnable advances the
        // pager.
        myHandlerTask.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts autoplay when the view is reattached, but only after a banner list has set
        // pointCount above zero.
        if (myHandlerTask != null && myHandlerTask.pointCount > 0) {
            myHandlerTask.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending step before detaching, so the shared handler stops advancing a pager
        // that is off screen.
        UIUtils.getHandler().removeCallbacks(myHandlerTask);
        super.onDetachedFromWindow();
    }

    /**
     * Closes the refresh header if a refresh is still showing.
     */
    public void colseRefresh(int scrollDx) {
        if (mPtrFrame.isRefreshing()) {
            mPtrFrame.refreshComplete();
        }
    }

    /**
     * Passes the article id as a long under article_id and the category as an int under cate_id.
     */
    private void enterArticleDetailAty(long articleId, int ttRecomCateId) {
        Intent intent = new Intent(mContext, ArticleDetailActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("cate_id", ttRecomCateId);
        mContext.startActivity(intent);
    }

    /**
     * Wired up by TouTiaoHomePage_ViewBinding for seven shortcut views; the method is
     * package-private so that class can call it.
     */
    @OnClick({R.id.id_tt_zzbl_ll, R.id.id_tt_zyld_ll, R.id.id_tt_ldxx_ll, R.id.id_tt_network_ll, R.id.id_tt_sazs_ll, R.id.id_tt_more_ll, R.id.id_tt_tsjb_ll})
    void clicl(View view) {
        switch (view.getId()) {
            case R.id.id_tt_zzbl_ll:
                Intent intent = new Intent(mContext, AptitudeBanliActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is added only for this entry; the other entries start
                // activities without it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            case R.id.id_tt_zyld_ll:
                enterWebDetail("http://www.yp.yn.gov.cn/WebsiteMgr/newsview.aspx?id=4ecdc6c6-0549-4771-ab6d-c72113068373", "主要领导");
                break;
            case R.id.id_tt_ldxx_ll:
                enterWebDetail("http://www.yp.yn.gov.cn/WebsiteMgr/newsview.aspx?id=4191199c-39b9-4b1c-b956-2b87bcb3623b", "领导信箱");
                break;
            case R.id.id_tt_network_ll:
                enterWebDetail("http://xfservice.yn.gov.cn/gateway/index.do#", "网上信访");

                break;
            case R.id.id_tt_sazs_ll:
                // Scanning is handed to the hosting fragment that was passed to the constructor.
                fragmentTt.openCameraScannCode();
                break;
            case R.id.id_tt_more_ll:

                break;
            case R.id.id_tt_tsjb_ll:
                //投诉举报
                UIUtils.startTsjbActivity(mContext);
                break;
        }
    }

    /**
     * Passes the page title and address under the extras keys title and url.
     */
    private void enterWebDetail(String url, String title) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    /**
     * 轮播图的vp适配器
     */
    class MyBannerAdapter extends CommonVpPageAdapter<TtBanner> {

        /**
         * The count is passed along with the list, and refreshBanner gives it the list size.
         */
        public MyBannerAdapter(List<TtBanner> newsImages, int count) {
            super(newsImages, count);
        }

        @Override
        public View getPageItemView(final int position, final List<TtBanner> newsImages) {
            ImageView imageView = new ImageView(UIUtils.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            TtBanner newsImage = newsImages.get(position);
            Glide.with(mContext).load(newsImage.img).placeholder(R.mipmap.one_iv).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterArticleDetailAty(newsImages.get(position).id, newsImages.get(position).cate_id);
                }
            });
            return imageView;
        }
    }

    /**
     * 自动轮播任务
     */

    class MyHandlerTask implements Runnable {
        /**
         * Number of banner pages; it stays zero until setData, which keeps onAttachedToWindow from
         * starting autoplay.
         */
        private int pointCount;

        public void setData(int pointCount) {
            this.pointCount = pointCount;
        }

        public void start() {
            // Removing first keeps at most one pending post of this runnable on the handler.
            UIUtils.getHandler().removeCallbacks(this);
            UIUtils.getHandler().postDelayed(this, time);
        }

        @Override
        public void run() {
            //自动轮播
            currentPosition = mViewPager.getCurrentItem();
            currentPosition++;
            // Example with 3 banners: from item 2 the increment gives 3, which equals pointCount,
            // so it wraps to 0.
            if (currentPosition == pointCount) {
                currentPosition = 0;
            }
            // Changing the page fires the page change listener, which updates the caption and
            // dots; the runnable then reposts itself, so the cycle continues until removeCallbacks
            // stops it.
            mViewPager.setCurrentItem(currentPosition);
            //继续下一次轮播
            UIUtils.getHandler().postDelayed(this, time);
        }
    }
}
