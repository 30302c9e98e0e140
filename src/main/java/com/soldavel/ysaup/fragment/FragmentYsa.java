/*
 * Home tab screen that fills a scrolling page from one home-data request and routes taps to other
 * screens. onCreateView shows the saved city name and wires pull-to-refresh and the state view's
 * retry action to requestHomeData. It then sets up the fixed service pager and fires the first
 * request. A successful response goes to showHomeData, which rebuilds the banner pager and its
 * dots, the headline marquee, the horizontal hot-shop row, the recommended list and the case card.
 * click dispatches on view ids, and onActivityResult handles the results from the city picker and
 * the code scanner.
 */
package com.soldavel.ysaup.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.gongwen.marqueen.SimpleMF;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.AptitudeBanliActivity;
import com.soldavel.ysaup.activity.ArticleDetailActivity;
import com.soldavel.ysaup.activity.CitySelectorActivity;
import com.soldavel.ysaup.activity.CustomScanCodeActivity;
import com.soldavel.ysaup.activity.ExposureActivity;
import com.soldavel.ysaup.activity.GoodFoodActivity;
import com.soldavel.ysaup.activity.MapActivity;
import com.soldavel.ysaup.activity.MoreBanDangActivity;
import com.soldavel.ysaup.activity.SearchActivity;
import com.soldavel.ysaup.activity.ShopDetailActivity;
import com.soldavel.ysaup.activity.TransparentFactoryActivity;
import com.soldavel.ysaup.adapter.CommonVpPageAdapter;
import com.soldavel.ysaup.adapter.YsaTopVpAdapter;
import com.soldavel.ysaup.base.BaseFragment;
import com.soldavel.ysaup.bean.common.Article;
import com.soldavel.ysaup.bean.common.Banner;
import com.soldavel.ysaup.bean.common.Recom;
import com.soldavel.ysaup.bean.ysa.Hot;
import com.soldavel.ysaup.bean.ysa.Rights;
import com.soldavel.ysaup.bean.ysa.YsaData;
import com.soldavel.ysaup.bean.ysa.YsaDataBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyLayoutStateView;
import com.soldavel.ysaup.custom.MyScrollView;
import com.soldavel.ysaup.utils.AlertViewUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

//首页
public class FragmentYsa extends BaseFragment {

    PtrClassicFrameLayout mPtrFrame;
    MyScrollView myScrollView;
    View topSearchView;
    RelativeLayout searchRelativeLayout;
    MyLayoutStateView myLayoutStateView;
    TextView mLocationAddressTv;
    ViewPager mTopViewPagwe;
    LinearLayout linearLayoutPointView;
    MarqueeView marqueeView;
    HorizontalScrollView horizontalScrollView;
    LinearLayout mYsaTueijinLinearlayout;
    TextView mDinweiInfoTv;
    ViewPager mYsaServiceDtViewPager;
    TextView wqalTitleTv;
    TextView wqalMsgTv;
    ImageView wqalIv;
    LinearLayout mFwPointsLinarll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_ysa, container, false);
        ButterKnife.bind(this, view);
        // Both labels start from the saved city name; only mLocationAddressTv is updated later,
        // from the city picker result.
        mLocationAddressTv.setText(MySharePreference.getCityName());
        mDinweiInfoTv.setText(MySharePreference.getCityName());
        // Pull-to-refresh and the retry action share requestHomeData, so both go through the same
        // network check and state view handling.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestHomeData();
            }
        });
        myLayoutStateView.setiLoadingClickListener(new MyLayoutStateView.ILoadingClickListener() {
            @Override
            public void loading() {
                requestHomeData();
            }
        });
        // Fixed local data. Each Rights item becomes one pager page with two entries, so these two
        // items give two pages.
        List<Rights> rights = Arrays.asList(
                new Rights("证照办理", "在线办理许可证", R.mipmap.one_iv, "投诉举报", "食品安全问题", R.mipmap.two_iv),
                new Rights("维权曝光", "曝光违法行为", R.mipmap.two_iv, "透明工厂", "看得见的生产", R.mipmap.one_iv));
        mYsaServiceDtViewPager.setAdapter(new ServiceVpAdapter(rights));
        // Builds one dot per service page; this also replaces the service pager's page-change
        // listener.
        initPoints(mFwPointsLinarll, mYsaServiceDtViewPager, rights.size(), R.drawable.point_fw_selector);
        // The first load runs when the view is created, and the state view shows loading until a
        // response arrives.
        requestHomeData();
        return view;
    }

    private void requestHomeData() {
        // When offline, show the error view and end any running pull-to-refresh here, because no
        // request callback will arrive to do it.
        if (!NetworkUtil.checkedNetWork(getActivity())) {
            myLayoutStateView.showError();
            if (mPtrFrame.isRefreshing()) mPtrFrame.refreshComplete();
            return;
        }
        myLayoutStateView.showLoading();
        // Tagging the request with this fragment lets OkGo cancel it by tag.
        OkGo.<String>post(Urls.HOME_URL).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body is parsed into YsaDataBean. Only a success code together with non-null
                // data counts as loaded; anything else shows the error view.
                YsaDataBean bean = new Gson().fromJson(response.body(), YsaDataBean.class);
                if (bean.code == Constant.RESULT_SUCCESS_CODE && bean.data != null) {
                    myLayoutStateView.hind();
                    showHomeData(bean.data);
                } else {
                    myLayoutStateView.showError();
                }
            }

            @Override
            public void onError(Response<String> response) {
                myLayoutStateView.showError();
            }

            // onFinish follows both success and error, so the refresh is ended here once rather
            // than in each branch.
            @Override
            public void onFinish() {
                if (mPtrFrame.isRefreshing()) mPtrFrame.refreshComplete();
            }
        });
    }

    private void showHomeData(YsaData data) {
        // A new adapter and a fresh row of dots are built on every load, so a refresh replaces the
        // banner pages instead of adding to them.
        mTopViewPagwe.setAdapter(new YsaTopVpAdapter(getActivity(), data.banner));
        initPoints(linearLayoutPointView, mTopViewPagwe, data.banner.size(), R.drawable.point_tt_selector);

        // Final because the click listener uses it to map the clicked marquee position back to the
        // article; titles are built in the same order.
        final List<Article> articles = data.article;
        List<String> titles = new ArrayList<>();
        for (Article article : articles) {
            titles.add(article.title);
        }
        // A new factory on each load replaces the marquee items with the latest titles.
        SimpleMF<String> marqueeFactory = new SimpleMF<>(getActivity());
        marqueeFactory.setData(titles);
        marqueeView.setMarqueeFactory(marqueeFactory);
        marqueeView.startFlipping();
        marqueeFactory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<TextView, String>() {
            @Override
            public void onItemClickListener(MarqueeFactory.ViewHolder<TextView, String> holder) {
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("article_id", articles.get(holder.position).id);
                startActivity(intent);
            }
        });

        LinearLayout hotLl = new LinearLayout(getActivity());
        for (Hot hot : data.hot) {
            View view = UIUtils.inflater(R.layout.tab_rights_item_wqal);
            // Glide shows the placeholder while loading and the same image if loading fails.
            Glide.with(getActivity()).load(hot.logo).placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv)
                    .into((ImageView) view.findViewById(R.id.id_tab_rights_item_wqal_iv));
            ((TextView) view.findViewById(R.id.id_tab_rights_item_wqal_title)).setText(hot.name);
            ((TextView) view.findViewById(R.id.id_tab_rights_item_wqal_area)).setText(hot.hot + "人气值");
            // Each hot-shop and recommended item opens the shop detail screen with its own id.
            setShopClick(view, hot.id);
            hotLl.addView(view);
        }
        // A HorizontalScrollView accepts only one direct child, so the old row must be removed
        // before the new one is added.
        horizontalScrollView.removeAllViews();
        horizontalScrollView.addView(hotLl);

        // Cleared first so a refresh does not append a second copy of the recommended list.
        mYsaTueijinLinearlayout.removeAllViews();
        for (Recom recom : data.recom) {
            View view = UIUtils.inflater(R.layout.tab_ysa_tueijin_item);
            Glide.with(getActivity()).load(recom.logo).centerCrop().placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv)
                    .into((ImageView) view.findViewById(R.id.id_tab_ysa_tueijin_iv));
            ((TextView) view.findViewById(R.id.id_tab_ysa_shopname_tv)).setText(recom.name);
            ((TextView) view.findViewById(R.id.id_tab_ysa_shop_type_tv)).setText(recom.address);
            ((TextView) view.findViewById(R.id.id_tab_ysa_shop_renqu_tv)).setText(recom.hot + "人气值");
            setShopClick(view, recom.id);
            mYsaTueijinLinearlayout.addView(view);
        }

        // The case card is optional; when it is missing, the previous text and image stay as they
        // were.
        if (data.cases != null) {
            wqalTitleTv.setText(data.cases.title);
            wqalMsgTv.setText(data.cases.description);
            Glide.with(getActivity()).load(data.cases.img).placeholder(R.mipmap.one_iv).error(R.mipmap.one_iv).into(wqalIv);
        }
    }

    /**
     * shopId is final so the anonymous listener can capture it; it travels as the "id" extra.
     */
    private void setShopClick(View view, final int shopId) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("id", shopId);
                startActivity(intent);
            }
        });
    }

    /**
     * 指示点: 每页一个, 当前页的点选中
     */
    private void initPoints(LinearLayout pointsLl, ViewPager viewPager, int count, int selector) {
        // Final because the listener below captures it. For example, moving to page 1 of 3 selects
        // dot 1 and deselects dots 0 and 2.
        final List<View> points = new ArrayList<>();
        pointsLl.removeAllViews();
        for (int i = 0; i < count; i++) {
            View point = new View(UIUtils.getContext());
            point.setBackgroundResource(selector);
            // Dot 0 starts selected, since a freshly set adapter shows its first page.
            point.setSelected(i == 0);
            // Each dot is 5dp square with a 5dp left margin, so each one takes 10dp of the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dp2px(5), UIUtils.dp2px(5));
            lp.leftMargin = UIUtils.dp2px(5);
            pointsLl.addView(point, lp);
            points.add(point);
        }
        // setOnPageChangeListener holds a single listener, so calling initPoints again on the same
        // pager replaces the old dots' listener.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < points.size(); i++) {
                    points.get(i).setSelected(i == position);
                }
            }
        });
    }

    /**
     * 服务大厅: 每页两个入口
     */
    class ServiceVpAdapter extends CommonVpPageAdapter<Rights> {

        public ServiceVpAdapter(List<Rights> list) {
            super(list, list.size());
        }

        @Override
        public View getPageItemView(int position, List<Rights> list) {
            // Each page shows both halves of one Rights item side by side, and weight 1 gives each
            // half of the width.
            Rights rights = list.get(position);
            LinearLayout page = new LinearLayout(getActivity());
            page.addView(serviceItem(rights.title1, rights.msg1, rights.imgs1), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            page.addView(serviceItem(rights.title2, rights.msg2, rights.imgs2), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return page;
        }

        private View serviceItem(String title, String msg, int img) {
            TextView tv = new TextView(getActivity());
            tv.setText(title + "\n" + msg);
            // The icon sits to the left of the two-line text, at its intrinsic size.
            tv.setCompoundDrawablesWithIntrinsicBounds(img, 0, 0, 0);
            return tv;
        }
    }

    /**
     * Dispatches on the clicked view's id. Cases that return start their own screen themselves;
     * cases that break set an intent for the shared startActivity at the end.
     */
    void click(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.id_tab_ysa_top_search_relativelayout://搜索
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("searchType", 0);
                startActivity(intent);
                // overridePendingTransition only takes effect when called right after
                // startActivity.
                getActivity().overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                return;
            case R.id.id_tab_ysa_top_saoyisao_iv://扫一扫
                startActivityForResult(new Intent(getActivity(), CustomScanCodeActivity.class), Constant.REQUEST_CODE);
                return;
            case R.id.home_top_rela_right://选择城市
                // Request code 124 pairs with result code 456, which onActivityResult checks.
                startActivityForResult(new Intent(getActivity(), CitySelectorActivity.class), 124);
                return;
            case R.id.id_moren_bd_view_ll://更多榜单
                intent = new Intent(getActivity(), MoreBanDangActivity.class);
                // A saved district code of 0 is treated as absent, and no extra is sent.
                if (MySharePreference.getAdcode() != 0) {
                    intent.putExtra("district_code", MySharePreference.getAdcode());
                }
                break;
            // Food and factory share GoodFoodActivity and are told apart by the "type" extra.
            case R.id.id_tab_ysa_type_tv1://美食
                intent = new Intent(getActivity(), GoodFoodActivity.class);
                intent.putExtra("type", Constant.TYPE_MS);
                break;
            case R.id.id_tab_ysa_type_tv3://工厂
                intent = new Intent(getActivity(), GoodFoodActivity.class);
                intent.putExtra("type", Constant.TYPE_FACTORY);
                break;
            case R.id.id_tab_ysa_type_tv4://周边
                intent = new Intent(getActivity(), MapActivity.class);
                break;
            case R.id.id_tab_ysa_type_tv7://维权曝光
                intent = new Intent(getActivity(), ExposureActivity.class);
                break;
            case R.id.id_tab_ysa_type_tv8://透明工厂
                intent = new Intent(getActivity(), TransparentFactoryActivity.class);
                break;
            case R.id.id_tab_ysa_type_tv9://证照办理
                intent = new Intent(getActivity(), AptitudeBanliActivity.class);
                break;
            case R.id.id_tab_ysa_type_tv10://投诉举报
            // Both complaint entries open the same screen through UIUtils.
            case R.id.id_tab_ysa_type_tv11:
                UIUtils.startTsjbActivity(getActivity());
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // City picker result: shows the returned district in the header label.
        if (requestCode == 124 && resultCode == 456) {
            mLocationAddressTv.setText(data.getStringExtra("district"));
        } else if (requestCode == Constant.REQUEST_CODE && data != null && resultCode == Constant.TYPE_XC_RETURN_CODE) {
            AlertViewUtils.show("扫描结果", data.getStringExtra("result"), null, null, getActivity(), null);
        } else if (requestCode == Constant.REQUEST_CODE && data != null && data.getExtras() != null
                && data.getExtras().getInt("result_type") == 1) {
            AlertViewUtils.show("扫描结果", data.getExtras().getString("result_string"), null, null, getActivity(), null);
        }
    }
}
