/*
 * Shows a swipeable gallery of images; their paths or URLs, the starting position and the title
 * arrive as intent extras. initData reads the extras and builds the pager. The pager's adapter
 * creates a zoomable PhotoView for each page and loads the image with Glide, while a page listener
 * keeps the "n/total" counter current. The activity uses a light status bar font over a fixed
 * color and closes with its own exit animation.
 */
package com.soldavel.ysaup.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.CommonVpPageAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageDetailActivity extends BaseActivity {
    @BindView(R.id.id_img_detail_vp)
    ViewPager viewPager;
    @BindView(R.id.id_img_detail_count)
    TextView countTv;
    @BindView(R.id.id_img_detail_topview)
    RelativeLayout topView;
    @BindView(R.id.id_img_detail_title)
    TextView mTitleTv;

    private int position;
    private ArrayList<String> imgs;

    @Override
    protected boolean isBlackStatuBarFontColor() {
        return false;
    }

    @Override
    protected void statueBar() {
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.img_statue_bar_color), 0);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_image_detail;
    }

    @Override
    protected void initData() {
        // Defaults to the first image when no position is passed.
        position = getIntent().getIntExtra("position", 0);
        imgs = getIntent().getStringArrayListExtra("imgs");
        mTitleTv.setText(getIntent().getStringExtra("title"));
        initVp();
    }

    private void initVp() {
        viewPager.setAdapter(new VpAdapter(imgs,imgs.size()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the third of five images shows "3/5".
                countTv.setText((position + 1) + "/" + imgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting page 0 on a fresh pager fires no page change, so the counter is also set
        // directly on the next line.
        viewPager.setCurrentItem(position);
        countTv.setText((position + 1) + "/" + imgs.size());
    }

    class VpAdapter extends CommonVpPageAdapter<String> {

        public VpAdapter(List<String> list,int size) {
            super(list,size);
        }

        @Override
        public View getPageItemView(int position, List<String> list) {
            String string = list.get(position);

            // A new PhotoView is made for every page request. The placeholder image shows while
            // loading and also replaces a failed load.
            PhotoView photoView = new PhotoView(ImageDetailActivity.this);
            Glide.with(ImageDetailActivity.this)
                    .load(string)
                    .placeholder(R.mipmap.one_iv)
                    .error(R.mipmap.one_iv)
                    .into(photoView);
            return photoView;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish to replace the default exit transition.
        overridePendingTransition(R.anim.translate_none, R.anim.translate_between_to_down);
    }
}
