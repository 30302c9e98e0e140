/*
 * Rebuilds the circular mask in onSizeChanged for every new size, so onDraw always masks against
 * the current bounds. The constructor sets the erase paint and the path's fill rule once, and
 * replaces the default scale type with center-crop so the picture covers the circle.
 */
package com.soldavel.ysaup.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：内容照常绘制后，把圆外的部分擦掉，所以任何 Drawable（包括 Glide 的渐变）都能显示成圆形。
 */
public class CircleImageView extends ImageView {
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path maskPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // DST_OUT removes the pixels already drawn wherever the mask paints and leaves the rest
        // untouched.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Inverse fill makes the path cover the area outside the circle rather than inside it.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
        // Only the default is replaced, so a scaleType given in XML is kept.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maskPath.reset();
        // The radius is half the shorter side, so a 100 by 60 view gets a circle of radius 30
        // centred at (50, 30).
        maskPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The erase needs its own offscreen layer; drawn straight onto the window, DST_OUT would
        // also clear whatever lies behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // The path is inverse-filled, so this clears everything outside the circle.
        canvas.drawPath(maskPath, maskPaint);
        // Restoring composites the layer back onto the canvas, now transparent outside the circle.
        canvas.restoreToCount(layer);
    }
}
