package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Stand-in for the load-more handler of the ultra-ptr fork: load more is allowed when the
 * content is at its end.
 */
public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
