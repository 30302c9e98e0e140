/*
 * Binds the refresh layout, list and add button of ShopSupplierActivity into its fields and sends
 * taps on the add button to the activity's click method. unbind may run only once; it nulls the
 * three fields and detaches the listener from the add button.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.MyTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ShopSupplierActivity_ViewBinding implements Unbinder {
  private ShopSupplierActivity target;

  private View addSupplierView;

  @UiThread
  public ShopSupplierActivity_ViewBinding(ShopSupplierActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSupplierActivity_ViewBinding(final ShopSupplierActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, with the
    // quoted text naming the field.
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_activity_supplier_ptr, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_activity_supplier_listview, "field 'listView'", ListView.class);
    // The add button is looked up once and serves both as the addSupplierTv field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.id_shop_supplier_add_but, "field 'addSupplierTv' and method 'click'");
    target.addSupplierTv = Utils.castView(view, R.id.id_shop_supplier_add_but, "field 'addSupplierTv'", MyTextView.class);
    addSupplierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSupplierActivity target = this.target;
    // Throws on a second call rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrClassicFrameLayout = null;
    target.listView = null;
    target.addSupplierTv = null;

    // The listener is cleared before the reference is dropped, since addSupplierView is this
    // binding's only handle to the button.
    addSupplierView.setOnClickListener(null);
    addSupplierView = null;
  }
}
