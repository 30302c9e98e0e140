/*
 * A plain ScrollView subclass with no added behaviour; both constructors just pass their arguments
 * on to ScrollView.
 */
package com.soldavel.ysaup.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页的滚动容器（布局中使用，目前没有额外行为）。
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
