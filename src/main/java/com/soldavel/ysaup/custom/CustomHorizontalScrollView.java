/*
 * A horizontal scroller for image strips inside list rows. It records where a touch starts. On
 * release, if the finger moved less than the system touch slop on both axes, it walks up the
 * parents and clicks the first one with a click listener. Every event is still passed to the
 * normal scroll handling, so drags keep scrolling.
 */
package com.soldavel.ysaup.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

/**
 * 列表行里的横向图片条：横向拖动时滚动，轻点时把点击交给外层设置了点击监听的行。
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
    private float downX, downY;
    private int touchSlop;

    public CustomHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop is how far, in pixels scaled for the screen, a touch may move and still count
        // as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // With a slop of 24, a release 10 px right and 3 px down of the press is a tap;
                // one 30 px right is a drag.
                if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
                    // A tap: the nearest ancestor with a click listener is the row.
                    for (Object p = getParent(); p instanceof View; p = ((View) p).getParent()) {
                        if (((View) p).hasOnClickListeners()) {
                            ((View) p).performClick();
                            break;
                        }
                    }
                }
                break;
        }
        // Returning the parent's result keeps scrolling and flinging working for drags and taps
        // alike.
        return super.onTouchEvent(ev);
    }
}
