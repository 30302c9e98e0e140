/*
 * Runs the "nearby" tab: a search box, a city label and a TabLayout paired with a ViewPager of
 * GoodFoodsNearbyPage lists, currently one per CateBean with a single "人气" category. The adapter
 * keeps each created page in its pages array by position, so search, scroll-to-top, city change
 * and onResume can reach the live page directly. Picking a city starts CitySelectorActivity with
 * request 124; a 456 result updates the label and reloads page 0 with the returned code. The label
 * is static so updateFirstpageData() can refresh it from the stored city name from elsewhere.
 */
package com.soldavel.ysaup.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.CitySelectorActivity;
import com.soldavel.ysaup.activity.MainActivity;
import com.soldavel.ysaup.base.BaseFragment;
import com.soldavel.ysaup.bean.common.CateBean;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.page.GoodFoodsNearbyPage;
import com.soldavel.ysaup.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentNearby extends BaseFragment {
    @BindView(R.id.id_nearby_top_search_edit)
    EditText searchShopEdit;
    @BindView(R.id.id_tab_nearby_tablayout) TabLayout mTablayout;
    @BindView(R.id.id_tab_nearby_viewpager) ViewPager mViewPager;
    @BindView(R.id.id_tab_nearby_top_view) View topView;

    private VpAdapter adapter;
    /**
     * Static so updateFirstpageData() can reach it without an instance; it is null until
     * initView() has run.
     */
    private static TextView cityTv;
    /**
     * Area code from the last city selection; 0 when none was chosen or the result had no "code"
     * extra.
     */
    private int adcode;
    /**
     * Set true once initView() finishes; nothing in this class sets it back to false.
     */
    public static boolean isInstance;

    private ArrayList<CateBean> cateBeanArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_nearby, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        initView(view);
        initListener();
    }

    /**
     * Tab i takes icons[i], so the category list can hold at most six entries.
     */
    private int[] icons = {R.drawable.tab_nearby_top_iv1_selector, R.drawable.tab_nearby_top_iv2_selector,
            R.drawable.tab_nearby_top_iv3_selector, R.drawable.tab_nearby_top_iv4_selector,
            R.drawable.tab_nearby_top_iv5_selector, R.drawable.tab_nearby_top_iv6_selector};
    private void initView(View view) {
        int stateBarHeight = UIUtils.getStateBarHeight();//获取状态栏高度
        // measure(0, 0) passes UNSPECIFIED specs, giving the bar's natural height before any
        // layout pass.
        topView.measure(0, 0);
        int measuredHeight = topView.getMeasuredHeight();//获取View高
        // From KitKat on, the bar grows by the status bar height and takes that much top padding.
        // For example, a 48px bar with a 24px status bar becomes 72px, and its content starts 24px
        // down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //动态设置顶部View的高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
            layoutParams.height = measuredHeight + stateBarHeight;
            topView.setLayoutParams(layoutParams);
            //设置view居下，为了显示状态而不被盖住
            topView.setPadding(0, stateBarHeight, 0, 0);
        }

        //设置VIewPager
        cateBeanArrayList = new ArrayList<CateBean>();
        cateBeanArrayList.add(new CateBean(0, "人气"));

        adapter = new VpAdapter(cateBeanArrayList);
        mViewPager.setAdapter(adapter);

        //绑定TabLayout与VIewPager
        mTablayout.setupWithViewPager(mViewPager);
        // The tabs that setupWithViewPager() generated are removed and rebuilt with names and
        // icons in the same order, so tab i still matches page i.
        mTablayout.removeAllTabs();
        for (int i = 0; i < cateBeanArrayList.size(); i++) {
            mTablayout.addTab(mTablayout.newTab().setText(cateBeanArrayList.get(i).cateName).setIcon(icons[i]));
        }

        //顶部地址显示
        cityTv = (TextView) view.findViewById(R.id.id_nearby_city);
        cityTv.setText(MySharePreference.getCityName());

        isInstance=true;
    }

    private void initListener() {
        searchShopEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchContent();
                }
                // Returning false lets the editor's default action handling run as well.
                return false;
            }
        });
    }

    /**
     * 搜索
     */
    private void searchContent() {
        //关闭键盘
        closeSoftware();

        String content = searchShopEdit.getText().toString().trim();
        // Empty or whitespace-only input stops here, after the keyboard is already closed.
        if(TextUtils.isEmpty(content)){
            return;
        }
        //当前第几页
        int currentItem = mViewPager.getCurrentItem();
        // The entry is null if the adapter has not yet built a page for that position, and then
        // the search is skipped.
        GoodFoodsNearbyPage goodFoodsNearbyPage = adapter.pages[currentItem];
        if(goodFoodsNearbyPage!=null){
            // Resetting the page counter makes the search results start from the first page.
            goodFoodsNearbyPage.page = 0;
            goodFoodsNearbyPage.changeData(true,0,null,null,content);
        }
    }

    @OnClick({R.id.id_tab_nearby_up_iv, R.id.home_top_rela_left}) void clicl(View view) {
        switch (view.getId()) {
            case R.id.id_tab_nearby_up_iv://返回顶部
                int itemPositon = mViewPager.getCurrentItem();
                GoodFoodsNearbyPage goodFoodsNearbyPage = adapter.pages[itemPositon];
                if (goodFoodsNearbyPage != null) {
                    GoodFoodsNearbyPage.MyListViewAdapter adapter1 = goodFoodsNearbyPage.adapter;
                    if (adapter1 != null) {
                        adapter1.notifyDataSetChanged();
                        // Scrolls the current page's list back to its first row after the data
                        // refresh.
                        goodFoodsNearbyPage.contentListView.setSelection(0);
                    }
                }
                break;
            case R.id.home_top_rela_left://选择城市
                // Request code 124 is the one onActivityResult() checks for.
                startActivityForResult(new Intent(getActivity(), CitySelectorActivity.class), 124);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 124 && resultCode==456){
            String district = data.getStringExtra("district");
            cityTv.setText(district);
            adcode = data.getIntExtra("code", 0);
            // The pager moves to the first page first, because only pages[0] is reloaded with the
            // new area code.
            int currentItem = mViewPager.getCurrentItem();
            if(currentItem != 0){
                mViewPager.setCurrentItem(0);
            }
            //重新请求数据
            GoodFoodsNearbyPage goodFoodsNearbyPage = adapter.pages[0];
            if(goodFoodsNearbyPage!=null){
                goodFoodsNearbyPage.changeData(true,adcode);
            }
        }
    }

    class VpAdapter extends PagerAdapter {
        private List<CateBean> cateBeanList;
        /**
         * Filled lazily in instantiateItem(). destroyItem() only removes the view, so an entry
         * keeps its last page until that position is built again.
         */
        public GoodFoodsNearbyPage[] pages;

        public VpAdapter(List<CateBean> cateBeanList) {
            this.cateBeanList = cateBeanList;
            pages=new GoodFoodsNearbyPage[cateBeanList.size()];
        }

        @Override
        public int getCount() {
            return cateBeanList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call builds a fresh page for the category at this position rather than reusing
            // an earlier one.
            GoodFoodsNearbyPage goodFoodsNearbyPage = new GoodFoodsNearbyPage(getActivity(), cateBeanList.get(position));
            container.addView(goodFoodsNearbyPage);
            pages[position] = goodFoodsNearbyPage;
            return goodFoodsNearbyPage;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem() is itself the view.
            return view==object;
        }

    }

    /**更新标题地址显示**/
    public static void updateFirstpageData(){
        // Depends on initView() having set cityTv.
        cityTv.setText(MySharePreference.getCityName());
    }


    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = (MainActivity) getActivity();
        // The refresh runs only when the hosting MainActivity reports currentTabPosition 1. It
        // then redraws the list of page 0, if that page and its adapter exist.
        if(activity != null && activity.currentTabPosition == 1){
            if(adapter!=null){
                GoodFoodsNearbyPage goodFoodsNearbyPage = adapter.pages[0];
                if(goodFoodsNearbyPage!=null){
                    GoodFoodsNearbyPage.MyListViewAdapter adapter = goodFoodsNearbyPage.adapter;
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
