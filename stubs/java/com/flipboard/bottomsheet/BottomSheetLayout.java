// Stand-in for Flipboard's bottomsheet (com.flipboard.bottomsheet): shows a sheet view at the bottom
// over a dimmed content; a tap on the dim area or dismissSheet() removes it.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {

    private final View mDimView;
    private View mSheetView;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDimView = new View(context);
        mDimView.setBackgroundColor(0x80000000);
        mDimView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
    }

    /**
     * The sheet appears at once at its own height, with no slide-in animation, peek state or
     * dragging as in the library; dismissSheet removes it just as abruptly.
     */
    public void showWithSheetView(View sheetView) {
        dismissSheet();
        mSheetView = sheetView;
        ViewGroup.LayoutParams params = sheetView.getLayoutParams();
        int height = params != null ? params.height : LayoutParams.WRAP_CONTENT;
        addView(mDimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(sheetView, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    public void dismissSheet() {
        if (mSheetView != null) {
            removeView(mSheetView);
            removeView(mDimView);
            mSheetView = null;
        }
    }

    public boolean isSheetShowing() {
        return mSheetView != null;
    }
}
