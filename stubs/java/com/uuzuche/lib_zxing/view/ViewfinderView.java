// Stand-in for lib_zxing (com.uuzuche.lib_zxing): the scan-frame view that the scanner layout
// (my_camera) may hold; without a camera it is a plain, empty view.
package com.uuzuche.lib_zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
