/*
 * Runs a three-step flow in a pager whose tabs take the step titles. The adapter builds each page
 * the first time it is shown and keeps it in its public pages array, so the activity can reach the
 * second page later. Photo results from the picker, the preview or request code 100 become a list
 * of paths that is handed to that page's upload, but only while a network connection is present.
 */
package com.soldavel.ysaup.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.custom.NoSrcollViewPage;
import com.soldavel.ysaup.page.BanliOnePage;
import com.soldavel.ysaup.page.BanliThreePage;
import com.soldavel.ysaup.page.BanliTwoPage;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

public class ZhizhiBanliActivity extends BaseActivity {
    /**
     * Kept in a field because onActivityResult reads adapter.pages[1].
     */
    public MyVpAdapter adapter;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_zhizhi_banli;
    }

    @BindView(R.id.id_top_view_title)
    TextView mTitleTv;
    @BindView(R.id.id_bl_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.id_bl_vp)
    NoSrcollViewPage viewPager;

    @Override
    protected void initData() {
        // The title comes from the launching intent's "title" extra.
        mTitleTv.setText(getIntent().getStringExtra("title"));

        List<String> titles = new ArrayList<>();
        titles.add("01 基本信息");
        titles.add("02 附件上传");
        titles.add("03 提交审核");
        viewPager.setAdapter(adapter = new MyVpAdapter(titles));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check comes before any request code is examined, so without a connection every
        // result is dropped, including the give-up message for request 100.
        if (!NetworkUtil.checkedNetWork(this)) {
            Toasty.info(this, "网络异常请连接后重试").show();
            return;
        }
        // The picker and the preview both return their paths under "SELECTED_PHOTOS".
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            // 获取返回的图片list
            List<String> paths = null;
            if (data != null) {
                paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (paths != null) {
                for (String s : paths) {
                    Log.v("TAG", s);
                }
                // pages[1] stays null until the second page has been shown once, and in that case
                // the paths are ignored.
                BanliTwoPage banliTwoPage = (BanliTwoPage) adapter.pages[1];
                if (banliTwoPage != null) {
                    banliTwoPage.upload(paths);
                }
            }
        }
        // For request 100 the path comes from the page's own
        // image_from_sd_paizhao_or_xianche__path field, not the intent; a null page or path
        // uploads nothing, and any result other than RESULT_OK shows the give-up message.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                List<String> paths = new ArrayList<>();
                BanliTwoPage banliTwoPage = (BanliTwoPage) adapter.pages[1];
                if (banliTwoPage != null && banliTwoPage.image_from_sd_paizhao_or_xianche__path != null) {
                    paths.add(banliTwoPage.image_from_sd_paizhao_or_xianche__path);
                    banliTwoPage.upload(paths);
                }
            } else {
                ToasUtils.showToastMessage("放弃拍照");
            }
        }
    }

    public class MyVpAdapter extends PagerAdapter {
        /**
         * One slot per title, indexed by position; a slot is filled on first display and never
         * cleared.
         */
        public View[] pages;
        private List<String> titles;

        public MyVpAdapter(List<String> titles) {
            this.titles = titles;
            pages = new View[titles.size()];
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A cached page is reused, and destroyItem only detaches it, so its state survives
            // being scrolled out and back. Only positions 0 to 2 have a case, matching the three
            // titles.
            View v = pages[position];
            if (v == null) {
                switch (position) {
                    case 0:
                        v =  new BanliOnePage(ZhizhiBanliActivity.this, viewPager);
                        break;
                    case 1:
                        v = new BanliTwoPage(ZhizhiBanliActivity.this, viewPager);
                        break;
                    case 2:
                        v = new BanliThreePage(ZhizhiBanliActivity.this);
                        break;
                }
                pages[position] = v;
            }
            // A reused view was removed from the container in destroyItem, so it has no parent
            // when it is added again.
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
