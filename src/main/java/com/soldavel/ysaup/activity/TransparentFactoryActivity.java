/*
 * Screen that only inflates its layout and writes its title into the shared top bar view; it loads
 * no data.
 */
package com.soldavel.ysaup.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;

/**
 * 透明工厂
 */
public class TransparentFactoryActivity extends BaseActivity {
    @BindView(R.id.id_top_view_title)
    TextView mTitleTv;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_transparent_factory;
    }
    @Override
    protected void initView()
    {
        mTitleTv.setText("透明工厂");
    }


    @Override
    protected void initData() {

    }
}
