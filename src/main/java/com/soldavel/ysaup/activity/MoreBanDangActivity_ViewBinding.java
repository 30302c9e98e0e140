/*
 * Binds the shop-list activity's refresh layout and list view by id and clears them again on
 * unbind. findRequiredViewAsType throws when a view is missing or has another type.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MoreBanDangActivity_ViewBinding implements Unbinder {
  private MoreBanDangActivity target;

  @UiThread
  public MoreBanDangActivity_ViewBinding(MoreBanDangActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreBanDangActivity_ViewBinding(MoreBanDangActivity target, View source) {
    this.target = target;

    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_activity_rqb_ptr, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_activity_rqb_lv, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreBanDangActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrClassicFrameLayout = null;
    target.listView = null;
  }
}
