/*
 * Presents four certificate categories as icon tabs over a pager and opens the upload screen from
 * a bottom button. initView builds the title list, gives it to the pager adapter and links the tab
 * bar to the pager. The adapter creates one upload page view per position on demand.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.page.ShopzzUploadPage;

import java.util.ArrayList;
import java.util.List;

public class ShopZhiZhiShowActivity extends BaseActivity {
    @BindView(R.id.id_zzsc_tablayout)
    TabLayout mTablayout;
    @BindView(R.id.id_zzsc_viewpager)
    ViewPager mViewPager;
    private MyVpAdapter vpAdapter;
    private List<String> titles;
    /**
     * Indexed in step with titles in initTab, so it must hold at least as many entries as titles
     * (four each).
     */
    private int[] icons = {R.drawable.tab_sjzz_selector, R.drawable.tab_lhdj_selector, R.drawable.tab_jkz_selecor, R.drawable.tab_zzzm_selector};

    @Override
    protected int setContentViewId() {
        return R.layout.activity_zhizhi_show;
    }

    @Override
    protected void initView() {
        initTab();
    }

    private void initTab() {
        titles = new ArrayList<>();
        titles.add("商家资质");
        titles.add("量化等级");
        titles.add("人员健康证");
        titles.add("资质证明");
        vpAdapter = new MyVpAdapter(titles);
        mViewPager.setAdapter(vpAdapter);
        // Linking first makes the tab bar follow pager swipes. Its auto-created tabs are then
        // cleared so the loop can add tabs carrying both text and an icon, one per title, in the
        // same order as the pages.
        mTablayout.setupWithViewPager(mViewPager);
        mTablayout.removeAllTabs();
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = mTablayout.newTab();
            tab.setText(titles.get(i));
            tab.setIcon(icons[i]);
            mTablayout.addTab(tab);
        }

    }

    /**
     * Opens the upload activity and applies the given enter and exit animations.
     */
    @OnClick(R.id.id_sjzz_bottom_tv)
    void click(View view) {
        startActivity(new Intent(this, ZhizhiUploadActivity.class));
        overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
    }

    class MyVpAdapter extends PagerAdapter {
        private List<String> titles;

        public MyVpAdapter(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page receives its position, so page 0 matches the first title. The view itself
            // is returned as the key, which is why isViewFromObject compares by identity and
            // destroyItem can cast it back to a View.
            ShopzzUploadPage page = new ShopzzUploadPage(ShopZhiZhiShowActivity.this, position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }

    @Override
    protected void initData() {

    }
}
