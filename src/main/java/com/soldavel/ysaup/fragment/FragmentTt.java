/*
 * Shows a tabbed pager whose tabs come from a server request, with a header bar, a search entry
 * and a scan result toast. onCreateView inflates and binds the layout, then init sizes the header
 * and calls initTabs. initTabs posts to the tab URL with OkGo and passes the response body to
 * parasJson. parasJson turns the body into Tabs beans and titles, and updateTabs installs them in
 * a MyTabVpAdapter and links the TabLayout to the pager. The success, loading and error views
 * share the screen, and each state change shows one of them and hides the other two.
 * openCameraScannCode starts a scan activity whose result onActivityResult shows as a toast.
 */
package com.soldavel.ysaup.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.CustomScanCodeActivity;
import com.soldavel.ysaup.activity.SearchActivity;
import com.soldavel.ysaup.adapter.CommonVpPageAdapter;
import com.soldavel.ysaup.base.BaseFragment;
import com.soldavel.ysaup.bean.toutiao.Tabs;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.page.TouTiaoHomePage;
import com.soldavel.ysaup.page.TouTiaoOtherPage;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTt extends BaseFragment {
    /**
     * Header bar; init measures it and, from KitKat on, adds the status bar height to both its
     * height and its top padding.
     */
    @BindView(R.id.id_tab_tt_top_view)
    View topView;
    @BindView(R.id.id_tab_tt_tablayout)
    TabLayout mTablayout;
    @BindView(R.id.id_tab_tt_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.id_top_tv)
    TextView topTitleTv;
    @BindView(R.id.id_success_view)
    LinearLayout mSuccessView;//成功加载的视图
    @BindView(R.id.id_common_error_view)
    View mErrorView;//错误的view
    @BindView(R.id.id_common_loading_view)
    View mLoadingView;//正在加载中的view

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's container attaches the view later, so attachToRoot is false here.
        View view = inflater.inflate(R.layout.tab_toutiao, container, false);
        // Binding has to come before init, which reads topView, the title text and the three state
        // views; without it they would still be null.
        ButterKnife.bind(this, view);
        init();
        return view;
    }


    private void init() {
        int statusBarHeight = UIUtils.getStateBarHeight();
        // Measuring with 0 and 0 (an unspecified spec) gives the bar's wanted height before any
        // layout pass, so getMeasuredHeight is not zero here.
        topView.measure(0, 0);
        int topHeight = topView.getMeasuredHeight();
        // Example: a bar that measures 48 px under a 24 px status bar becomes 72 px tall with 24
        // px top padding, so its content sits just below the status bar. Below KitKat the bar
        // keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The cast requires topView's parent to be a LinearLayout; any other parent type
            // throws ClassCastException here.
            LinearLayout.LayoutParams cLayoutParems = (LinearLayout.LayoutParams) topView.getLayoutParams();
            cLayoutParems.height = statusBarHeight + topHeight;//增加的是状态栏的高度
            topView.setLayoutParams(cLayoutParems);
            topView.setPadding(0, statusBarHeight, 0, 0);
        }
        topTitleTv.setText(getActivity().getResources().getString(R.string.title_article));
        initTabs();
    }

    /**
     * 加载Tabs
     */
    private void initTabs() {
        // A reload always starts again from the loading state, whatever was shown before.
        mSuccessView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        // tag(this) marks the request with this fragment so OkGo can cancel it by that tag.
        OkGo.<String>post(Urls.TT_TAB_TITLES_URL)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The success view is shown before parsing. A non-success code or an empty
                        // "data" array therefore shows the success view with the
                        // previous adapter, or with none, instead of the error view.
                        mSuccessView.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);
                        mErrorView.setVisibility(View.GONE);
                        String string = response.body().toString();
                        parasJson(string);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request shows the error view; click() reloads through initTabs
                        // when the loading text is tapped.
                        mSuccessView.setVisibility(View.GONE);
                        mLoadingView.setVisibility(View.GONE);
                        mErrorView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 解析json
     *
     * @param json
     */
    private void parasJson(String json) {
        try {
            // Text that is not a JSON object throws here and lands in the catch, like a missing
            // key.
            JSONObject jo = new JSONObject(json);
            // getInt and getJSONArray throw JSONException when a key is missing. That exception is
            // caught below, which shows the error view.
            if (jo.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                JSONArray ja = jo.getJSONArray("data");
                // An empty array leaves the pager untouched, so no new tabs appear.
                if (ja != null && ja.length() > 0) {
                    List<Tabs> dataList = new ArrayList<Tabs>();
                    List<String> tabName = new ArrayList<String>();
                    Gson gson = new Gson();
                    // Each element is read back as a JSON string and parsed by Gson into Tabs;
                    // titles are added in the same order, so title i belongs to bean i.
                    for (int i = 0; i < ja.length(); i++) {
                        Tabs bean = gson.fromJson(ja.getString(i), Tabs.class);
                        dataList.add(bean);
                        tabName.add(bean.getCate_name());
                    }
                    updateTabs(tabName, dataList);
                }

            }
        } catch (JSONException e) {
            // A parse failure replaces the success view that onSuccess showed just before with the
            // error view.
            e.printStackTrace();
            mSuccessView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新tab
     *
     * @param tabTiltes
     * @param tabs
     */
    private void updateTabs(List<String> tabTiltes, List<Tabs> tabs) {
        // Every successful load builds a new adapter that replaces any earlier one; the tab count
        // goes in as the third constructor argument.
        mViewPager.setAdapter(new MyTabVpAdapter(tabTiltes, tabs, tabs.size()));
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must follow
        // setAdapter.
        mTablayout.setupWithViewPager(mViewPager);
    }

    /**
     * Builds one page per Tabs bean; page 0 and the other positions use different page classes.
     */
    class MyTabVpAdapter extends CommonVpPageAdapter<Tabs> {
        public MyTabVpAdapter(List<String> tabTiltes, List<Tabs> tabs, int viewsId) {
            super(tabTiltes, tabs, viewsId);
        }

        @Override
        public View getPageItemView(int position, List<Tabs> beans) {
            // Only the first page receives this fragment as well as the activity; each page gets
            // the id of its own Tabs bean.
            if (position == 0) {
                // 头条首页
                TouTiaoHomePage page = new TouTiaoHomePage(FragmentTt.this, getActivity(), beans.get(position).getId());
                return page;
            } else {
                // 其他栏目
                TouTiaoOtherPage page = new TouTiaoOtherPage(getActivity(), beans.get(position).getId());
                return page;
            }
        }

        /**
         * Overrides the parent's destroyItem: the view is removed here and the page kept in views
         * at this position has its refresh closed.
         */
        @Override
        public void destroyItem(ViewGroup pager, int position, Object view) {
            pager.removeView((View) view);
            // The casts must match getPageItemView: index 0 holds a TouTiaoHomePage and every
            // other index a TouTiaoOtherPage, or a ClassCastException follows.
            if (position == 0) {
                // 头条首页
                ((TouTiaoHomePage) views[position]).colseRefresh(position);
            } else {
                // 其他栏目
                ((TouTiaoOtherPage) views[position]).colseRefresh(position);
            }


        }
    }


    /**
     * FragmentTt_ViewBinding routes clicks on both ids here, and the switch picks the action by
     * view id.
     */
    @OnClick({R.id.id_tab_tt_top_search_relativelayout, R.id.id_common_loading_tv})
    void click(View v) {
        switch (v.getId()) {
            case R.id.id_tab_tt_top_search_relativelayout:
                // 顶部搜索
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // SearchActivity receives searchType 1 as an extra.
                intent.putExtra("searchType", 1);
                startActivity(intent);
                // overridePendingTransition applies to the activity just started, so it has to
                // follow startActivity.
                getActivity().overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                break;
            case R.id.id_common_loading_tv:
                //点击重新加载
                initTabs();
                break;


        }
    }

    /**
     * 头条首页点击扫一扫跳转
     */
    public void openCameraScannCode() {
        // The result comes back through onActivityResult under Constant.REQUEST_CODE.
        startActivityForResult(new Intent(getActivity(), CustomScanCodeActivity.class), Constant.REQUEST_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under REQUEST_CODE split on resultCode: TYPE_XC_RETURN_CODE reads the "result"
        // extra, and any other code reads result_type from the extras bundle.
        if (requestCode == Constant.REQUEST_CODE && resultCode != Constant.TYPE_XC_RETURN_CODE) {
            //处理扫描结果（在界面上显示）
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // getInt gives 0 for a missing key, so a bundle without result_type shows no
                // toast; 1 shows result_string and 2 a retry warning.
                if (bundle.getInt("result_type") == 1) {
                    String qrCodeResult = bundle.getString("result_string");
                    // 扫码成功
                    Toasty.success(getActivity(), qrCodeResult, Toast.LENGTH_LONG).show();
                } else if (bundle.getInt("result_type") == 2) {
                    // 扫码失败
                    Toasty.warning(getActivity(), "抱歉!请重试", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE && resultCode == Constant.TYPE_XC_RETURN_CODE) {
            //二维码回调
            String string = data.getStringExtra("result");
            Toasty.success(getActivity(), string, Toast.LENGTH_LONG).show();
        }
    }
}
