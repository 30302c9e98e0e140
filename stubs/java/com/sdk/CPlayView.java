package com.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the NetDEV SDK's CPlayView: the live view a stream would be drawn into. There is
 * no camera, so it stays blank.
 */
public class CPlayView extends View {
    public boolean m_bCanDrawFrame;
    public int m_dwWinIndex;

    public CPlayView(Context context) {
        super(context);
    }

    public CPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
