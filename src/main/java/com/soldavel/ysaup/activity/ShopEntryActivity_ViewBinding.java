/*
 * Binds ShopEntryActivity's views for ButterKnife. The constructor looks up each required view in
 * the source tree and assigns the typed fields on the activity. It attaches a debouncing listener
 * to seven clickable views, and every one of them forwards to the activity's single click method.
 * The binding keeps its own reference to each clicked view, so unbind can detach the listeners,
 * including on three views that have no field on the activity. unbind nulls the activity fields
 * and listeners and may run only once.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class ShopEntryActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound fields; set to null by unbind, and that null is how a second
   * unbind is detected.
   */
  private ShopEntryActivity target;

  /**
   * Each of these View fields holds one clickable view only so unbind can remove its listener
   * later.
   */
  private View dinweiView;

  private View sendCodeView;

  private View sjjgsView;

  private View shopTypeView;

  private View agreeLlView;

  private View agreementView;

  private View agreeButView;

  @UiThread
  public ShopEntryActivity_ViewBinding(ShopEntryActivity target) {
    // Searches the whole window's decor view, so it must run after the activity's content view is
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopEntryActivity_ViewBinding(final ShopEntryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text only names the field in that error.
    target.agreeIv = Utils.findRequiredViewAsType(source, R.id.id_shop_entry_agree_iv, "field 'agreeIv'", ImageView.class);
    target.shopNameEt = Utils.findRequiredViewAsType(source, R.id.id_rz_shop_name_et, "field 'shopNameEt'", EditText.class);
    target.fullNameEt = Utils.findRequiredViewAsType(source, R.id.id_rz_fullname_et, "field 'fullNameEt'", EditText.class);
    target.yyzzEt = Utils.findRequiredViewAsType(source, R.id.id_rz_yyzz_et, "field 'yyzzEt'", EditText.class);
    // The view is looked up once and reused for both the typed field and the click listener; the
    // blocks below follow the same pattern.
    view = Utils.findRequiredView(source, R.id.id_rz_dinwei_tv, "field 'dinweiTv' and method 'click'");
    target.dinweiTv = Utils.castView(view, R.id.id_rz_dinwei_tv, "field 'dinweiTv'", TextView.class);
    dinweiView = view;
    // The debouncing listener suppresses rapid repeat clicks; target.click must tell views apart
    // by v's id, since all seven share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.streetEt = Utils.findRequiredViewAsType(source, R.id.id_rz_street_et, "field 'streetEt'", EditText.class);
    target.youNameEt = Utils.findRequiredViewAsType(source, R.id.id_rz_name_et, "field 'youNameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.id_rz_phone_et, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.id_rz_code_et, "field 'codeEt'", EditText.class);
    target.reasonEt = Utils.findRequiredViewAsType(source, R.id.id_rz_reason_et, "field 'reasonEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_shop_entry_getcode_tv, "field 'mSendCodeTv' and method 'click'");
    target.mSendCodeTv = Utils.castView(view, R.id.id_shop_entry_getcode_tv, "field 'mSendCodeTv'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ssjgs_tv, "field 'sjjgsTv' and method 'click'");
    target.sjjgsTv = Utils.castView(view, R.id.id_ssjgs_tv, "field 'sjjgsTv'", TextView.class);
    sjjgsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_sjtype_tv, "field 'shopTypeTv' and method 'click'");
    target.shopTypeTv = Utils.castView(view, R.id.id_sjtype_tv, "field 'shopTypeTv'", TextView.class);
    shopTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This view and the next two get only a click listener, with no activity field, so the
    // binding's own field is their sole reference here.
    view = Utils.findRequiredView(source, R.id.agree_ll, "method 'click'");
    agreeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_entry_agreement_tv, "method 'click'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_entry_agree_but, "method 'click'");
    agreeButView = view;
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
    ShopEntryActivity target = this.target;
    // A second unbind call throws instead of clearing already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so a later unbind call hits the guard above.
    this.target = null;

    target.agreeIv = null;
    target.shopNameEt = null;
    target.fullNameEt = null;
    target.yyzzEt = null;
    target.dinweiTv = null;
    target.streetEt = null;
    target.youNameEt = null;
    target.phoneEt = null;
    target.codeEt = null;
    target.reasonEt = null;
    target.mSendCodeTv = null;
    target.sjjgsTv = null;
    target.shopTypeTv = null;

    // Detaching each listener releases the anonymous listener, which captures the activity, from
    // the view.
    dinweiView.setOnClickListener(null);
    dinweiView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    sjjgsView.setOnClickListener(null);
    sjjgsView = null;
    shopTypeView.setOnClickListener(null);
    shopTypeView = null;
    agreeLlView.setOnClickListener(null);
    agreeLlView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    agreeButView.setOnClickListener(null);
    agreeButView = null;
  }
}
