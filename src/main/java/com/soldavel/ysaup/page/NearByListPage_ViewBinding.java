/*
 * Connects NearByListPage's refresh frame and list fields to views found by ID under a root view,
 * and clears them again on unbind.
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

public class NearByListPage_ViewBinding implements Unbinder {
  private NearByListPage target;

  @UiThread
  public NearByListPage_ViewBinding(NearByListPage target) {
    // The page itself serves as the root searched for the IDs.
    this(target, target);
  }

  @UiThread
  public NearByListPage_ViewBinding(NearByListPage target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view has another type, naming the field in the
    // message.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.id_tab_nearby_ptrclassframelayout, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.id_tab_nearby_vp_page_listview, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByListPage target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mListView = null;
  }
}
