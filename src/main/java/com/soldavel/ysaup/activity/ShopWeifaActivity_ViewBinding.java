/*
 * Assigns the activity's pull-to-refresh layout and list view from the given view tree, failing if
 * either id is missing or of the wrong type. The one-argument constructor searches from the
 * window's decor view. unbind clears the target and both fields, so a second call throws
 * IllegalStateException.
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

public class ShopWeifaActivity_ViewBinding implements Unbinder {
  private ShopWeifaActivity target;

  @UiThread
  public ShopWeifaActivity_ViewBinding(ShopWeifaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopWeifaActivity_ViewBinding(ShopWeifaActivity target, View source) {
    this.target = target;

    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_shop_weifa_ptr, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_shop_weifa_listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopWeifaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from keeping references to its views after unbind.
    target.ptrClassicFrameLayout = null;
    target.listView = null;
  }
}
