/*
 * Binds the views of an OrderCommitActivity layout to the activity's fields and routes clicks on
 * four views to its clicl method, then undoes both in unbind. The constructor looks up each view
 * by id under a source view and stores it on the target. For clickable views it also keeps its own
 * reference, so unbind can detach the listener later. The required order is construct once, then
 * unbind once; a second unbind throws.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.CircleImageView;

public class OrderCommitActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a repeated unbind can be detected.
   */
  private OrderCommitActivity target;

  /**
   * Kept only for the four clickable views, because unbind must remove their listeners and the
   * target has no field for two of them.
   */
  private View yuyueTimeView;
  private View sendCodeView;
  private View openLayoutView;
  private View showFoodView;

  @UiThread
  public OrderCommitActivity_ViewBinding(OrderCommitActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched for across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCommitActivity_ViewBinding(final OrderCommitActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mpeopleCountEt = Utils.findRequiredViewAsType(source, R.id.id_activity_order_commit_yyrs_et, "field 'mpeopleCountEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.id_activity_order_commit_phone_et, "field 'mPhoneEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.id_activity_order_commit_code_et, "field 'mCodeEt'", EditText.class);
    target.mMsgEt = Utils.findRequiredViewAsType(source, R.id.id_activity_order_commit_msg_et, "field 'mMsgEt'", EditText.class);
    target.bottomView = Utils.findRequiredView(source, R.id.id_order_commit_dd_bottom_view, "field 'bottomView'");
    target.mContactsEt = Utils.findRequiredViewAsType(source, R.id.id_activity_order_commit_contacts_et, "field 'mContactsEt'", EditText.class);
    target.shopLogo = Utils.findRequiredViewAsType(source, R.id.id_order_commit_shop_logo, "field 'shopLogo'", CircleImageView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.id_order_commit_shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.contentLinearLayout = Utils.findRequiredViewAsType(source, R.id.id_order_commit_conent_ll_two, "field 'contentLinearLayout'", LinearLayout.class);
    target.costTv1 = Utils.findRequiredViewAsType(source, R.id.id_cost_tv1, "field 'costTv1'", TextView.class);
    target.costTv2 = Utils.findRequiredViewAsType(source, R.id.id_cost_tv2, "field 'costTv2'", TextView.class);
    target.openTv = Utils.findRequiredViewAsType(source, R.id.id_clicl_open_tv, "field 'openTv'", TextView.class);
    // The time view is both a field and a click source, so it is found once as a plain View, cast
    // for the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.id_yuyue_time_tv, "field 'yuyueTimeTv' and method 'clicl'");
    target.yuyueTimeTv = Utils.castView(view, R.id.id_yuyue_time_tv, "field 'yuyueTimeTv'", TextView.class);
    yuyueTimeView = view;
    // The debouncing listener absorbs a rapid repeat click, so a double tap reaches clicl once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_order_commit_get_code_tv, "field 'sendCodeTv' and method 'clicl'");
    target.sendCodeTv = Utils.castView(view, R.id.id_order_commit_get_code_tv, "field 'sendCodeTv'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicl(p0);
      }
    });
    target.roteIv = Utils.findRequiredViewAsType(source, R.id.id_jt_iv, "field 'roteIv'", ImageView.class);
    // The open layout has no target field; only its click is bound, so this class's reference is
    // the only handle unbind can use.
    view = Utils.findRequiredView(source, R.id.id_clicl_open_ll, "method 'clicl'");
    openLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_show_food_yddc_tv, "method 'clicl'");
    showFoodView = view;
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
    // Copies and then clears target before doing anything else, so a second call sees null and
    // throws instead of clearing twice.
    OrderCommitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the layout's views after unbinding.
    target.mpeopleCountEt = null;
    target.mPhoneEt = null;
    target.mCodeEt = null;
    target.mMsgEt = null;
    target.bottomView = null;
    target.mContactsEt = null;
    target.shopLogo = null;
    target.shopNameTv = null;
    target.contentLinearLayout = null;
    target.costTv1 = null;
    target.costTv2 = null;
    target.openTv = null;
    target.yuyueTimeTv = null;
    target.sendCodeTv = null;
    target.roteIv = null;

    // Listeners are detached through the saved views, because the target fields are already null
    // and two of these views never had fields.
    yuyueTimeView.setOnClickListener(null);
    yuyueTimeView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    openLayoutView.setOnClickListener(null);
    openLayoutView = null;
    showFoodView.setOnClickListener(null);
    showFoodView = null;
  }
}
