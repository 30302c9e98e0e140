/*
 * Fills ShopzzUploadPage's three view fields by resource id. Each lookup fails if the view is
 * missing or has the wrong type. unbind nulls the fields again.
 */
package com.soldavel.ysaup.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.MyGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ShopzzUploadPage_ViewBinding implements Unbinder {
    private ShopzzUploadPage target;

    @UiThread
    public ShopzzUploadPage_ViewBinding(ShopzzUploadPage target) {
        // Uses the page itself as the view root to search for the bound ids.
        this(target, target);
    }

    @UiThread
    public ShopzzUploadPage_ViewBinding(ShopzzUploadPage target, View source) {
        this.target = target;

        target.countTv = Utils.findRequiredViewAsType(source, R.id.id_sjzz_count_tv, "field 'countTv'", TextView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.id_page_zzsc_upload_gridview, "field 'mGridView'", MyGridView.class);
        target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_zz_upload_ptr, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopzzUploadPage target = this.target;
        // target is cleared after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countTv = null;
        target.mGridView = null;
        target.ptrClassicFrameLayout = null;
    }
}
