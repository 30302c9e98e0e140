// Stand-in for DrawView (com.byox.drawview): draws finger strokes on a Canvas and captures what was
// drawn as a Bitmap.
package com.byox.drawview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.byox.drawview.enums.DrawingCapture;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View {

    private final List<Path> mPaths = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDrawViewListener mListener;

    public DrawView(Context context) {
        this(context, null);
    }

    /**
     * The stroke is fixed here as black, 3 dp wide and round, and attrs goes only to View. The
     * library's DrawView reads its drawing settings from XML attributes.
     */
    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : mPaths) {
            canvas.drawPath(path, mPaint);
        }
    }

    /**
     * Every touch here adds to a freehand line; with no text tool, onRequestText is never called.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                mPaths.add(path);
                if (mListener != null) {
                    mListener.onStartDrawing();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                lastPath().lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                lastPath().lineTo(event.getX(), event.getY());
                if (mListener != null) {
                    mListener.onEndDrawing();
                    mListener.onAllMovesPainted();
                }
                break;
        }
        invalidate();
        return true;
    }

    private Path lastPath() {
        return mPaths.get(mPaths.size() - 1);
    }

    public boolean isDrawViewEmpty() {
        return mPaths.isEmpty();
    }

    public void restartDrawing() {
        mPaths.clear();
        invalidate();
        if (mListener != null) {
            mListener.onClearDrawing();
        }
    }

    /** Returns the drawing as {Bitmap, "PNG"}; the view's background is included. */
    public Object[] createCapture(DrawingCapture drawingCapture) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return new Object[]{bitmap, "PNG"};
    }

    public void setOnDrawViewListener(OnDrawViewListener listener) {
        mListener = listener;
    }

    public interface OnDrawViewListener {
        void onStartDrawing();

        void onEndDrawing();

        void onClearDrawing();

        void onRequestText();

        void onAllMovesPainted();
    }
}
