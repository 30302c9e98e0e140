/*
 * A ViewPager with its touch handling switched off, so swipes never change the page.
 */
package com.soldavel.ysaup.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 分步填写用的 ViewPager：不能手动滑动，只由代码 setCurrentItem 切换。
 */
public class NoSrcollViewPage extends ViewPager {

    public NoSrcollViewPage(Context context) {
        super(context);
    }

    public NoSrcollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touches for the child views instead of claiming them for paging.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Ignoring every event here is what disables drag paging.
        return false;
    }
}
