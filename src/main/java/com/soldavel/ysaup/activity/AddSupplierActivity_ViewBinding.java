/*
 * Binds AddSupplierActivity's views and clicks. The constructor looks up each required view by id
 * and assigns it to the activity's fields. It also gives the region field and the save button
 * debouncing click listeners that both call clicl. Both clickable views are kept so that unbind
 * can remove their listeners. unbind clears every field and throws if it is called a second time.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.MyGridView;

public class AddSupplierActivity_ViewBinding implements Unbinder {
  private AddSupplierActivity target;

  private View view2131296653;

  private View view2131296996;

  @UiThread
  public AddSupplierActivity_ViewBinding(AddSupplierActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSupplierActivity_ViewBinding(final AddSupplierActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type; the string names the field in the error
    // message.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.id_gys_gridview, "field 'gridView'", MyGridView.class);
    target.fullnameEdit = Utils.findRequiredViewAsType(source, R.id.id_gys_fullanme_et, "field 'fullnameEdit'", EditText.class);
    // This one view supplies both a field and the click method.
    view = Utils.findRequiredView(source, R.id.id_gys_quyuedinwei_et, "field 'earaDinweiEdit' and method 'clicl'");
    target.earaDinweiEdit = Utils.castView(view, R.id.id_gys_quyuedinwei_et, "field 'earaDinweiEdit'", EditText.class);
    // Kept so unbind can remove the listener.
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicl(p0);
      }
    });
    target.detailAddressEdit = Utils.findRequiredViewAsType(source, R.id.id_gys_address_et, "field 'detailAddressEdit'", EditText.class);
    target.contactNameEdit = Utils.findRequiredViewAsType(source, R.id.id_gys_name_et, "field 'contactNameEdit'", EditText.class);
    target.contactPhoneEdit = Utils.findRequiredViewAsType(source, R.id.id_gys_mobile_et, "field 'contactPhoneEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_shop_supplier_save_but, "method 'clicl'");
    view2131296996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicl(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSupplierActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.fullnameEdit = null;
    target.earaDinweiEdit = null;
    target.detailAddressEdit = null;
    target.contactNameEdit = null;
    target.contactPhoneEdit = null;

    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
  }
}
