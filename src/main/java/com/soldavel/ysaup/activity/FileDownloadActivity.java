/*
 * Shows a titled screen with a tab strip and a swipeable pager of three pages, one per title
 * listed in initData. Each page is a FileDownPage built for its position. The screen also shows a
 * question link that opens CommonQuestionActivity. The layout comes from setContentViewId,
 * initView sets the header text, and initData builds the adapter and ties the tabs to the pager.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.page.FileDownPage;

import java.util.ArrayList;
import java.util.List;

/**
 *  附件下载
 */
public class FileDownloadActivity extends BaseActivity{
    @BindView(R.id.id_top_view_title)
    TextView mTitleTv;
    @BindView(R.id.id_question_tv)
    TextView questionTv;
    @BindView(R.id.id_fd_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.id_fd_vp)
    ViewPager viewPager;
    @Override
    protected void initView() {
        mTitleTv.setText("附件下载");
        questionTv.setVisibility(View.VISIBLE);
    }
    @Override
    protected void initData() {
        List<String> titles = new ArrayList<>();
        titles.add("企业营业执照");
        titles.add("食品营业许可证");
        titles.add("食品生产许可证");
        // The tab labels come from the adapter's getPageTitle, so the order of the title list sets
        // both the tab text and the index passed to each page.
        viewPager.setAdapter(new MyVpAdapter(titles));
        tabLayout.setupWithViewPager(viewPager);
    }
    @OnClick(R.id.id_question_tv)
    void click(View view){
        Intent intent = new Intent(this,CommonQuestionActivity.class);
        // Passes type 2 to the question screen, where the value is read.
        intent.putExtra("type",2);
        startActivity(intent);
    }
    @Override
    protected int setContentViewId() {
        return R.layout.activity_file_download;
    }
    /**
     * Adapter whose pages are the page views themselves, created on first use and kept for the
     * adapter's whole life.
     */
    class MyVpAdapter extends PagerAdapter{
        private List<String> titles;
        /**
         * Same length as titles; a slot stays null until that position is first shown.
         */
        private FileDownPage[] pages;

        public MyVpAdapter(List<String> titles) {
            this.titles= titles;
            pages = new FileDownPage[titles.size()];
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FileDownPage page = pages[position];
            // The first visit creates the page, e.g. position 1 builds FileDownPage(this, 1);
            // later visits reuse it, so a page keeps its state after it is swiped away and back.
            if (page==null){
                page = new FileDownPage(FileDownloadActivity.this,position);
                pages[position] = page;
            }
            container.addView(page);

            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; the cached instance stays in pages for reuse.
            container.removeView((View) object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // An identity check is enough because instantiateItem returns the same view it added
            // as the key object.
            return view==o;
        }
    }
}
