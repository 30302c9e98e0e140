/*
 * Connects MyOrderPage's two bound fields to views found by ID under a root view, and clears them
 * again on unbind.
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

public class MyOrderPage_ViewBinding implements Unbinder {
  private MyOrderPage target;

  @UiThread
  public MyOrderPage_ViewBinding(MyOrderPage target) {
    // The page itself is used as the root searched for the IDs.
    this(target, target);
  }

  @UiThread
  public MyOrderPage_ViewBinding(MyOrderPage target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view has another type, naming the field in the
    // message.
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_my_order_ptr, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_my_order_listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderPage target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrClassicFrameLayout = null;
    target.listView = null;
  }
}
