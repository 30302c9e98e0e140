/*
 * Binds RedBlackActivity's pull-to-refresh frame and list view by id, searching the window's decor
 * view when only the activity is given, and clears both fields again in unbind.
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

public class RedBlackActivity_ViewBinding implements Unbinder {
  private RedBlackActivity target;

  @UiThread
  public RedBlackActivity_ViewBinding(RedBlackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedBlackActivity_ViewBinding(RedBlackActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has a different
    // type.
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_red_black_ptr, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_red_black_listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedBlackActivity target = this.target;
    // unbind works once. target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrClassicFrameLayout = null;
    target.listView = null;
  }
}
