/*
 * Screen with a fixed layout and no data loading. It overrides the base status-bar hook to colour
 * the bar white with zero alpha through StatusBarUtil's swipe-back variant.
 */
package com.soldavel.ysaup.activity;

import android.graphics.Color;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class TsjbActivity extends BaseActivity {
    @Override
    protected int setContentViewId() {
        return R.layout.activity_tsjb;
    }

    @Override
    protected void statueBar() {
        StatusBarUtil.setColorForSwipeBack(this, Color.WHITE,0);
    }

    @Override
    protected void initData() {

    }
}
