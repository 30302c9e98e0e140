/*
 * Draws a timeline behind a vertical list. The constructor sizes the line and dots from screen
 * density and reserves left padding. onDraw paints one grey line from the centre of the first
 * child to the centre of the last, with a dot at each child's centre.
 */
package com.soldavel.ysaup.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical timeline: a line down the left side with a dot beside each child. Without a left
 * padding in the layout, one is added so the children clear the line.
 */
public class UnderLineLinearLayout extends LinearLayout {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineX;
    private final float pointRadius;

    public UnderLineLinearLayout(Context context) {
        this(context, null);
    }

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the line sits 32 pixels in, dots have an 8-pixel radius, and the added left
        // padding is 64 pixels.
        lineX = 16 * density;
        pointRadius = 4 * density;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        pointPaint.setColor(Color.rgb(0xF5, 0x6C, 0x6C));
        setOrientation(VERTICAL);
        // LinearLayout skips onDraw by default, so without this no line or dots appear.
        setWillNotDraw(false);
        if (getPaddingLeft() == 0) {
            setPadding((int) (lineX * 2), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        // With one child the line has no length and only one dot is drawn.
        if (count == 0) {
            return;
        }
        View first = getChildAt(0);
        View last = getChildAt(count - 1);
        canvas.drawLine(lineX, (first.getTop() + first.getBottom()) / 2f, lineX, (last.getTop() + last.getBottom()) / 2f, linePaint);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            canvas.drawCircle(lineX, (child.getTop() + child.getBottom()) / 2f, pointRadius, pointPaint);
        }
    }
}
