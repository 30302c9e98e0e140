/*
 * Builds a scrolling screen from two POST requests: one returns showcase cases plus monthly red
 * and black list entries, the other returns pages of quality-rating items. Each response is parsed
 * with Gson and turned into inflated item views: cases fill a horizontal strip, list entries
 * become ViewPager pages with dot indicators, and quality items are appended to a vertical list. A
 * pull-to-refresh frame sends both requests again on pull-down and only the paged request on
 * pull-up. The shared fields page, currentPage and isRefreshState carry the paging position and
 * the clear-or-append choice between the request and its response. Click handlers open a web page,
 * search, complaint reporting, or a scanner whose result is shown in a dialog.
 */
package com.soldavel.ysaup.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.CustomScanCodeActivity;
import com.soldavel.ysaup.activity.RedBlackActivity;
import com.soldavel.ysaup.activity.SearchActivity;
import com.soldavel.ysaup.activity.WebViewActivity;
import com.soldavel.ysaup.adapter.CommonVpPageAdapter;
import com.soldavel.ysaup.base.BaseFragment;
import com.soldavel.ysaup.bean.rights.Case;
import com.soldavel.ysaup.bean.rights.QualityBean;
import com.soldavel.ysaup.bean.rights.QualityItem;
import com.soldavel.ysaup.bean.rights.RedBlack;
import com.soldavel.ysaup.bean.rights.RightsBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.utils.AlertViewUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.toasty.Toasty;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

//我的维权
public class FragmentRights extends BaseFragment {

    @BindView(R.id.id_rights_points_ll)
    LinearLayout mFwPointsLinarll;
    @BindView(R.id.id_tab_rights_topview)
    View topView;
    @BindView(R.id.id_tab_rights_wqal_horizontalscrollview)
    HorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.id_tab_rights_hhb_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.id_tab_rights_zlpj_ll)
    LinearLayout mZlpjinearLayoutLL;
    @BindView(R.id.id_tab_rights_ptrframelayout)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.id_tab_rights_scrollview)
    ScrollView myScrollView;

    /**
     * Last page number sent with the quality request. It is incremented before each send, so the
     * first request asks for page 1, and pull-down resets it to 0.
     */
    private int page = 0;
    /**
     * Value of page before the latest increment. The error callback restores it so a failed load
     * asks for the same page again.
     */
    private int currentPage = 0;
    private int pagesize = 10;
    /**
     * Pull-down sets this true and pull-up sets it false. When true, the next non-empty quality
     * response clears the list before appending and then resets the flag.
     */
    private boolean isRefreshState;
    /**
     * Horizontal row holding the case views. It is created once and reused, and its children are
     * rebuilt on each response.
     */
    private LinearLayout linearLayoutWqal;
    private LinearLayout.LayoutParams rightLp;
    /**
     * One indicator dot per red/black page, indexed by page position.
     */
    private ArrayList<View> fw_points;
    /**
     * Kept so a refresh can remove the old listener before initRedBlack adds one for the new
     * adapter.
     */
    private ViewPager.OnPageChangeListener redBlackVpListener;
    /**
     * Index of the dot currently selected. It is reset to 0 on refresh together with the listener
     * removal.
     */
    private int fw_lastPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_service, container, false);
        // Binding has to come before initView, because initView reads topView and the other bound
        // fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        //获取状态栏高度
        int stateBarHeight = UIUtils.getStateBarHeight();
        // measure(0,0) passes unspecified specs, which gives the header its natural height before
        // any layout pass.
        topView.measure(0,0);//测量高度
        int measuredHeight = topView.getMeasuredHeight();
        // From API 19 the header grows by the status bar height and is padded at the top by the
        // same amount, so its content sits below the bar. For example, a natural height of 48px
        // with a 24px bar becomes 72px with 24px top padding. The cast requires the header's
        // parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= 19) {
            LinearLayout.LayoutParams mTVT = (LinearLayout.LayoutParams) topView.getLayoutParams();
            mTVT.height = measuredHeight + stateBarHeight;
            topView.setLayoutParams(mTVT);
            topView.setPadding(0, stateBarHeight, 0, 0);
        }
        // The first load runs every time the view is created.
        initData();
        initRefresh();

    }

    private void initRefresh() {
        // 水平拖动时不触发下拉刷新
        mPtrFrame.disableWhenHorizontalMove(true);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // 设定Loading显示的最短时间
        mPtrFrame.setLoadingMinTime(1000);
        // 当刷新完成之后复位的时间
        mPtrFrame.setDurationToCloseHeader(1000);
        // 刷新中保持Header显示
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // 释放后才刷新
        mPtrFrame.setPullToRefresh(false);


        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新的时候执行
                isRefreshState = true;
                // Resetting to 0 makes the next requestQualityData ask for page 1, and
                // isRefreshState makes its result replace the list.
                page=0;
                if (NetworkUtil.checkedNetWork(getActivity())) {
                    // Removing the old listener before the red/black request adds a new one leaves
                    // only one listener moving the dots. fw_lastPosition is reset to match the new
                    // dot list.
                    mViewPager.removeOnPageChangeListener(redBlackVpListener);
                    fw_lastPosition = 0;
                    requestWqRedBlackData();
                    requestQualityData();
                } else {
                    ToasUtils.showToastMessage("刷新失败,请检查你的网络连接");
                }
                // Completion is signalled right after the requests are sent, not when they return,
                // so the header closes on its own timing whatever the responses do.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                //加载更多
                isRefreshState = false;
                // Load more leaves page unchanged, so the request asks for the next page and
                // initZzpj appends to the list.
                if (NetworkUtil.checkedNetWork(getActivity())) {
                    requestQualityData();
                } else {
                    ToasUtils.showToastMessage("加载失败,请检查你的网络连接");
                }
                mPtrFrame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoLoadMore(frame, content, footer);
            }
        });
    }

    private void initData() {
        requestWqRedBlackData();
        requestQualityData();
    }

    private void requestWqRedBlackData() {
        // The tag groups this request under the fragment in OkGo.
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.URL_WEIQING).tag(this);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Parsing and all view building for cases and red/black pages happen inside this
                // callback.
                parasWqJson(response.body().toString());
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    private void requestQualityData() {
        // Saves page before incrementing it so onError can roll back. For example, page 2 becomes
        // 3 for the request; a failure puts it back to 2, so the next load more asks for 3 again.
        currentPage = this.page;
        this.page++;
        PostRequest<String> stringPostRequest
                = OkGo.<String>post(Urls.URL_ZLPJ).tag(this).params("page", this.page).params("pagesize",pagesize);
        stringPostRequest.execute(new  StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                parasQualityJson(response.body().toString());
            }

            @Override
            public void onError(Response<String> response) {
               page=currentPage;
            }
        });
    }

    /**
     * Only a success code with a non-empty list reaches initZzpj. An empty or null list shows the
     * no-more-data toast, and page stays incremented.
     */
    private void parasQualityJson(String json) {
        QualityBean qualityBean = new Gson().fromJson(json, QualityBean.class);
        if (qualityBean.code==Constant.RESULT_SUCCESS_CODE){
            if (qualityBean.data!=null){
                List<QualityItem> list = qualityBean.data.list;
                if (list!=null&&list.size()>0){
                    initZzpj(list);
                }else{
                    ToasUtils.showToastMessage("没有更多数据啦");
                }
            }
        }
    }

    /**
     * Cases and red/black entries are handled independently. A null or empty list leaves its views
     * as they were.
     */
    private void parasWqJson(String json) {
        RightsBean rightsBean = new Gson().fromJson(json, RightsBean.class);
        if (rightsBean.code == Constant.RESULT_SUCCESS_CODE) {
            List<Case> my_case = rightsBean.data.my_case;
            if (my_case != null && my_case.size() > 0) {
                initWqal(my_case);
            }
            List<RedBlack> red_black = rightsBean.data.red_black;
            if (red_black != null && red_black.size() > 0) {
                initRedBlack(red_black);
            }
        }
    }

    private void initWqal(List<Case> my_case) {
        // Row and margin params are built on the first call only. Later calls reuse them.
        if (linearLayoutWqal == null) {
            linearLayoutWqal = new LinearLayout(getActivity());
            linearLayoutWqal.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutWqal.setGravity(Gravity.CENTER_VERTICAL);
            rightLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 5dp right margin separates neighbours. The last item is added with default params
            // so no margin trails the row.
            rightLp.rightMargin = UIUtils.dp2px(5);
        }

        // Clearing first makes a refresh replace the cases instead of adding to them.
        linearLayoutWqal.removeAllViews();

        for (int i = 0; i < my_case.size(); i++) {

            final Case bean = my_case.get(i);
            View view = UIUtils.inflater(R.layout.tab_rights_item_wqal);
            ImageView iv = (ImageView) view.findViewById(R.id.id_tab_rights_item_wqal_iv);
            TextView title = (TextView) view.findViewById(R.id.id_tab_rights_item_wqal_title);
            TextView area = (TextView) view.findViewById(R.id.id_tab_rights_item_wqal_area);

            Glide.with(getActivity()).load(bean.img).centerCrop().into(iv);
            title.setText(bean.title);
            area.setText("- " + bean.area + " -");
            if (i == my_case.size() - 1) {
                linearLayoutWqal.addView(view);
            } else {
                linearLayoutWqal.addView(view, rightLp);
            }

            // bean is final per iteration, so each view opens the web page for its own case id.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "维权曝光");
                    intent.putExtra("id", bean.id);
                    startActivity(intent);
                }
            });
        }
        // A HorizontalScrollView accepts only one direct child, so the reused row is detached and
        // then added again.
        mHorizontalScrollView.removeAllViews();
        mHorizontalScrollView.addView(linearLayoutWqal);
    }

    /**
     * Page views for the red/black ViewPager. getPageItemView builds the view for a position from
     * the list, and the second constructor argument is the list size passed by initRedBlack.
     */
    class MyVpAdapter extends CommonVpPageAdapter<RedBlack> {

        public MyVpAdapter(List<RedBlack> mList, int num_iids_size) {
            super(mList, num_iids_size);
        }

        @Override
        public View getPageItemView(int position, List<RedBlack> mlist) {

            View view = UIUtils.inflater(R.layout.rights_vp_item);
            TextView tv1 = (TextView) view.findViewById(R.id.id_rights_tt_tv1);
            TextView tv2 = (TextView) view.findViewById(R.id.id_rights_bd_tv1);
            TextView tv3 = (TextView) view.findViewById(R.id.id_rights_tt_tv2);
            TextView tv4 = (TextView) view.findViewById(R.id.id_rights_bd_tv2);

            final RedBlack bean = mlist.get(position);
            // Both halves show the same year and month. The red half opens category 6 and the
            // black half opens category 9, each with the entry's time range.
            tv1.setText("食安红榜 " + bean.month + "月");
            tv2.setText("《" + bean.year + "年" + bean.month + "月份榜单》");

            tv3.setText("食安黑榜 " + bean.month + "月");
            tv4.setText("《" + bean.year + "年" + bean.month + "月份榜单》");

            LinearLayout llRedBlack1 = (LinearLayout) view.findViewById(R.id.id_rights_ll1);
            llRedBlack1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAty(RedBlackActivity.class, 6,bean.start_time,bean.end_time);
                }
            });
            LinearLayout llRedBlack2 = (LinearLayout) view.findViewById(R.id.id_rights_ll2);
            llRedBlack2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAty(RedBlackActivity.class, 9,bean.start_time,bean.end_time);
                }
            });
            return view;
        }
    }

    /**
     * Starts the given activity with the category id and the start and end times as extras.
     */
    private void startAty(Class aty, int cateId, String start_time, String end_time) {
        Intent intent = new Intent(getActivity(), aty);
        intent.putExtra("cate_id",cateId);
        intent.putExtra("start_time",start_time);
        intent.putExtra("end_time",end_time);
        startActivity(intent);
    }


    private void initRedBlack(List<RedBlack> red_black) {
        if (red_black != null && red_black.size() > 0) {
            // Each call sets a new adapter, adds a new listener and rebuilds the dots, so the page
            // count, the listener and the dot count all match the latest list.
            mViewPager.setAdapter(new MyVpAdapter(red_black, red_black.size()));
            //设置指示点
            redBlackVpListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    // The previous dot is deselected before the current one is selected. When both
                    // positions are equal, the dot therefore ends up selected.
                    View currentPoint = fw_points.get(position);
                    View lastPoint = fw_points.get(fw_lastPosition);
                    lastPoint.setSelected(false);
                    currentPoint.setSelected(true);
                    fw_lastPosition = position;

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            mViewPager.addOnPageChangeListener(redBlackVpListener);

            //添加指示点集合
            fw_points = new ArrayList<>();
            mFwPointsLinarll.removeAllViews();
            for (int i = 0; i < red_black.size(); i++) {
                View redVIew = new View(UIUtils.getContext());
                redVIew.setBackgroundResource(R.drawable.point_fw_selector);
                //指示点加入集合
                fw_points.add(redVIew);
                LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(UIUtils
                        .dp2px(5), UIUtils.dp2px(5));
                // The first dot has no left margin and every later dot has 10dp. For example,
                // three entries give three 5dp dots with 10dp gaps between them.
                if (i != 0) {
                    linearParam.leftMargin = UIUtils.dp2px(10);
                }
                mFwPointsLinarll.addView(redVIew, linearParam);
                // Every dot starts unselected. One becomes selected only when onPageScrolled
                // fires.
                redVIew.setSelected(false);
            }
        }
    }

    private void initZzpj(final List<QualityItem> lists) {
        // On refresh the list is cleared once and the flag is reset, so later load-more pages
        // append.
        if (isRefreshState){
            mZlpjinearLayoutLL.removeAllViews();
            isRefreshState=false;
        }

        for (int i = 0; i < lists.size(); i++) {
            final QualityItem qualityItem=lists.get(i);
            View view = UIUtils.inflater(R.layout.tab_rights_zzpj);
            CircleImageView logo = (CircleImageView) view.findViewById(R.id.id_tab_rights_zzpj_logo);
            TextView title = (TextView) view.findViewById(R.id.id_tab_rights_zzpj_title);
            TextView jinjie = (TextView) view.findViewById(R.id.id_tab_rights_zzpj_jinjie);
            TextView time = (TextView) view.findViewById(R.id.id_tab_rights_zzpj_time);

            Glide.with(getActivity()).load(qualityItem.img).centerCrop().into(logo);
            title.setText(qualityItem.title);
            jinjie.setText(qualityItem.description);
            // create_time is turned into a string and formatted by UIUtils.timedate.
            time.setText(UIUtils.timedate(String.valueOf(qualityItem.create_time)));

            mZlpjinearLayoutLL.addView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "质量评级");
                    intent.putExtra("id", qualityItem.id);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * The traceability tile and the header scan icon both lead to the scanner.
     */
    @OnClick({R.id.id_wq_search_11,R.id.id_wq_zuisu_11,R.id.id_wq_tsjb_11,R.id.id_tab_rights_serach,R.id.id_tab_rights_qrcode})
    void click(View view){
        switch (view.getId()){
            case R.id.id_wq_search_11://全国食品安全查询
                // This entry opens the web view with a fixed external address instead of an item
                // id.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "全国食品安全查询");
                intent.putExtra("url", "http://app2.sfda.gov.cn/datasearchp/gzcxSearch.do?formRender=cx&optionType=V8");
                startActivity(intent);
                break;
            case R.id.id_wq_tsjb_11: //投诉举报
                UIUtils.startTsjbActivity(getActivity());
                break;
            case R.id.id_wq_zuisu_11://扫码追溯
                openCameraScannCode();
                break;
            case R.id.id_tab_rights_serach: //搜索
                Intent i = new Intent(getActivity(), SearchActivity.class);
                i.putExtra("searchType", 2);
                startActivity(i);
                // The slide-in animation is applied right after the search screen starts.
                getActivity().overridePendingTransition(R.anim.translate_down_to_between, R.anim
                        .translate_none);
                break;
            case R.id.id_tab_rights_qrcode:
                openCameraScannCode();
                break;
        }
    }

    private void openCameraScannCode() {
        Intent i = new Intent(getActivity(), CustomScanCodeActivity.class);
        // The scanner's answer returns to onActivityResult under Constant.REQUEST_CODE.
        startActivityForResult(i, Constant.REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // There are two result paths. Any result code other than TYPE_XC_RETURN_CODE carries a
        // bundle: result_type 1 shows result_string in a dialog, 2 shows a retry toast, and any
        // other type does nothing. TYPE_XC_RETURN_CODE carries its text in the result extra.
        if (requestCode == Constant.REQUEST_CODE && resultCode != Constant.TYPE_XC_RETURN_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    AlertViewUtils.show("扫描结果", bundle.getString("result_string"), null, null,
                            getActivity(), null);
                } else if (bundle.getInt("result_type") == 2) {
                    Toasty.warning(getActivity(), "抱歉!请重试", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE && resultCode == Constant
                .TYPE_XC_RETURN_CODE) {
            AlertViewUtils.show("扫描结果", data.getStringExtra("result"), null, null, getActivity(),
                    null);
        }
    }
}
