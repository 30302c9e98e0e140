/*
 * Fills the pull-to-refresh frame and list view fields of OrderingMessageActivity from a source
 * view, which defaults to the window's decor view, and nulls them again in unbind. No click
 * listeners are bound, so unbind only clears the fields, and it throws IllegalStateException if it
 * is called twice.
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

public class OrderingMessageActivity_ViewBinding implements Unbinder {
  private OrderingMessageActivity target;

  @UiThread
  public OrderingMessageActivity_ViewBinding(OrderingMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderingMessageActivity_ViewBinding(OrderingMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the requested type.
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_order_message_ptr, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_order_listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderingMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrClassicFrameLayout = null;
    target.listView = null;
  }
}
