/*
 * Connects a ShopLoginPage to its layout. The constructor stores the three input fields and
 * mSendCodeTv on the page and gives five views a debounced listener that forwards to the page's
 * click method. unbind may be called once; it clears those fields and removes each listener
 * through the view fields kept for that purpose.
 */
package com.soldavel.ysaup.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class ShopLoginPage_ViewBinding implements Unbinder {
  private ShopLoginPage target;

  /**
   * These view fields hold only the views given listeners, so unbind can detach them later.
   */
  private View view2131296704;

  private View view2131296978;

  private View view2131297003;

  private View view2131296980;

  private View view2131296618;

  @UiThread
  public ShopLoginPage_ViewBinding(ShopLoginPage target) {
    // The page is its own search root, which requires ShopLoginPage to be a View.
    this(target, target);
  }

  @UiThread
  public ShopLoginPage_ViewBinding(final ShopLoginPage target, View source) {
    this.target = target;

    View view;
    target.mShopNumberEdit = Utils.findRequiredViewAsType(source, R.id.id_shop_login_number_edit, "field 'mShopNumberEdit'", EditText.class);
    target.mShopPhoneEdit = Utils.findRequiredViewAsType(source, R.id.id_shop_login_phone_edit, "field 'mShopPhoneEdit'", EditText.class);
    target.mShopCodeEdit = Utils.findRequiredViewAsType(source, R.id.id_shop_login_code_edit, "field 'mShopCodeEdit'", EditText.class);
    // mSendCodeTv is the same view as the send-code button. CountTime's setClickable(false) on
    // that field therefore also keeps this listener from firing until the countdown ends.
    view = Utils.findRequiredView(source, R.id.id_login_code_tv, "field 'mSendCodeTv' and method 'click'");
    target.mSendCodeTv = Utils.castView(view, R.id.id_login_code_tv, "field 'mSendCodeTv'", TextView.class);
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The remaining four views only receive the listener; the page's click method tells them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.id_shop_logo_but, "method 'click'");
    view2131296978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_logo_sj_ruzhu, "method 'click'");
    view2131296980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_xieyi_tv, "method 'click'");
    view2131297003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_factory_logo_sj_ruzhu, "method 'click'");
    view2131296618 = view;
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
    ShopLoginPage target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopNumberEdit = null;
    target.mShopPhoneEdit = null;
    target.mShopCodeEdit = null;
    target.mSendCodeTv = null;

    // Removing each listener drops the page reference that the listener captured and the view
    // held.
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
    view2131297003.setOnClickListener(null);
    view2131297003 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
  }
}
