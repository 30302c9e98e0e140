package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Stand-in for ultra-ptr's PtrHandler: asked before a pull-down refresh, told when it begins.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
