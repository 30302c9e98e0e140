/*
 * Binds ShopFirstLoginActivity's views for ButterKnife. It assigns the back view and three
 * EditText fields, and wires the next button to the activity's click method through a debouncing
 * listener. unbind nulls those fields and removes the button's listener, and throws if called a
 * second time.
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

public class ShopFirstLoginActivity_ViewBinding implements Unbinder {
  private ShopFirstLoginActivity target;

  private View nextButView;

  @UiThread
  public ShopFirstLoginActivity_ViewBinding(ShopFirstLoginActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopFirstLoginActivity_ViewBinding(final ShopFirstLoginActivity target, View source) {
    this.target = target;

    View view;
    // backView is assigned as a plain View with no listener attached by this binding.
    target.backView = Utils.findRequiredView(source, R.id.back_colse_view, "field 'backView'");
    target.shopNameEdit = Utils.findRequiredViewAsType(source, R.id.id_shop_name_edit, "field 'shopNameEdit'", EditText.class);
    target.shopCodeEdit = Utils.findRequiredViewAsType(source, R.id.id_shop_code_edit, "field 'shopCodeEdit'", EditText.class);
    target.shopxxAddressEdit = Utils.findRequiredViewAsType(source, R.id.id_shop_address_detail_address, "field 'shopxxAddressEdit'", EditText.class);
    // The next button has no activity field; nextButView is kept only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.id_next_but, "method 'click'");
    nextButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFirstLoginActivity target = this.target;
    // target becomes null after the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.shopNameEdit = null;
    target.shopCodeEdit = null;
    target.shopxxAddressEdit = null;

    nextButView.setOnClickListener(null);
    nextButView = null;
  }
}
