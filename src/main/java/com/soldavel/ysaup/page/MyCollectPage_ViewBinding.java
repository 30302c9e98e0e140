/*
 * Fills MyCollectPage's two bound view fields by finding their ids under a source view, and clears
 * them again on unbind.
 */
package com.soldavel.ysaup.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyCollectPage_ViewBinding implements Unbinder {
    private MyCollectPage target;

    @UiThread
    public MyCollectPage_ViewBinding(MyCollectPage target) {
        // The page itself serves as the root to search, since its inflated layout is a child of
        // it.
        this(target, target);
    }

    @UiThread
    public MyCollectPage_ViewBinding(MyCollectPage target, View source) {
        this.target = target;

        // Throws if the id is absent or has another type; the field text names it in that error.
        target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_my_collect_ptrrefresh, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.id_my_collect_listview, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCollectPage target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrClassicFrameLayout = null;
        target.listView = null;
    }
}
