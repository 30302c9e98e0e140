/*
 * A TextView subclass that adds no behaviour; its three constructors forward to TextView's, so it
 * can be built from code or from XML layouts.
 */
package com.soldavel.ysaup.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用作按钮的文字控件，背景和颜色由调用处设置。
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
