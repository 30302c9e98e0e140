/*
 * Shows either the user's comments or favorites, chosen by the intent's "type" extra, as two pages
 * for shops and articles in a ViewPager. initView sets the title from the extra, gives the pager
 * one page per tab title, and keeps tabs and pages in step through two listeners: tab selection
 * moves the pager and page selection moves the tab.
 */
package com.soldavel.ysaup.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.CommonVpPageAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.page.MyCollectPage;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

public class MyCollectionActivity extends BaseActivity {


    @BindView(R.id.id_my_collect_vp)
    ViewPager viewPager;
    @BindView(R.id.id_segment)
    SegmentTabLayout segmentTabLayout;
    @BindView(R.id.id_title)
    TextView titleTv;
    /**
     * The order sets page positions, 0 for shops and 1 for articles, and each position is passed
     * to MyCollectPage.
     */
    private String[] mTitles = new String[]{"店铺", "文章"};
    private String type;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView() {
        // The extra is required here: without it equals throws NullPointerException. Values other
        // than the two known ones leave the title as the layout sets it.
        type = getIntent().getStringExtra("type");
        if (type.equals("我的评论")) {
            titleTv.setText("我的评论");
        } else if (type.equals("我的收藏")) {
            titleTv.setText("我的收藏");
        }

        // The page count comes from the titles, so pager and tabs have the same length.
        viewPager.setAdapter(new VpAdapter(mTitles.length));
        segmentTabLayout.setTabData(mTitles);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                segmentTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    class VpAdapter extends CommonVpPageAdapter<String>{

        public VpAdapter(int count) {
            super(count);
        }

        @Override
        public View getPageItemView(int position, List<String> mlist) {
            if (type.equals("我的评论")) {
                return new MyCollectPage(MyCollectionActivity.this,position,"我的评论");
            }else if (type.equals("我的收藏")){
                return new MyCollectPage(MyCollectionActivity.this,position,"我的收藏");
            }
            // Reached only for an unknown type, in which case the adapter gets no page view.
            return null;
        }
    }
}
