/*
 * Hosts the reservation management screen: a TabLayout over a ViewPager with four tabs. Each page
 * is a MyOrderPage built for its tab index. The adapter records which pages are currently
 * attached. A result with request code 100 and result code 200 asks each attached page to reload
 * its list.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.page.MyOrderPage;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约管理
 */
public class OrderingYuYueActivity extends BaseActivity {
    @BindView(R.id.id_my_order_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.id_my_order_vp)
    ViewPager viewPager;

    private VpAdapter adapter;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_ordering_yuyue;
    }

    @Override
    protected void statueBar() {
        // Colors the status bar white through StatusBarUtil.
        StatusBarUtil.setColorForSwipeBack(this, Color.WHITE, 0);
    }

    @Override
    protected void initView() {
        // The order of the titles fixes the position each MyOrderPage receives: 0 全部, 1 预约成功, 2
        // 预约失败, 3 已完成.
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("预约成功");
        titles.add("预约失败");
        titles.add("已完成");
        adapter = new VpAdapter(titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only attached pages are refreshed; slots for destroyed pages are null and are skipped.
        if (requestCode == 100 && resultCode == 200) {
            if (null == adapter.pages || adapter.pages.length <= 0) return;
            for (int i = 0; i < adapter.pages.length; i++) {
                MyOrderPage page = adapter.pages[i];
                if (null != page) {
                    page.refreshPageListData();
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Creates pages on demand and tracks them in pages by position.
     */
    class VpAdapter extends PagerAdapter {
        private List<String> titles;
        /**
         * Same length as titles; an entry is non-null only between instantiateItem and destroyItem
         * for its position.
         */
        public MyOrderPage[] pages;

        public VpAdapter(List<String> titles) {
            this.titles = titles;
            pages = new MyOrderPage[titles.size()];
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page receives its position, which is also its tab index.
            MyOrderPage page = new MyOrderPage(OrderingYuYueActivity.this, position);
            pages[position] = page;
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            pages[position] = null;
            container.removeView((View) object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so comparing by identity is enough.
            return view == object;
        }
    }
}
