/*
 * Connects NormalLoginPage to its layout. The constructor looks up the two EditText fields and the
 * send-code TextView in source and assigns them on the target. The send-code, login and agreement
 * views get debounced listeners that forward to target.click. Each clicked view is kept in a field
 * so unbind can detach its listener; unbind clears the target and its three fields, and throws if
 * it is called a second time.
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

public class NormalLoginPage_ViewBinding implements Unbinder {
  private NormalLoginPage target;

  private View view2131296704;

  private View view2131296707;

  private View view2131296794;

  @UiThread
  public NormalLoginPage_ViewBinding(NormalLoginPage target) {
    // Searches within the page itself; the page's own ButterKnife.bind(this, view) call passes the
    // inflated view as source instead.
    this(target, target);
  }

  @UiThread
  public NormalLoginPage_ViewBinding(final NormalLoginPage target, View source) {
    this.target = target;

    View view;
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.id_login_normal_phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.id_login_normal_code_edit, "field 'mCodeEdit'", EditText.class);
    // The send-code view is both a bound field and a click source, so it is found once, cast to
    // TextView for the field, then given a listener.
    view = Utils.findRequiredView(source, R.id.id_login_code_tv, "field 'mSendCodeTv' and method 'click'");
    target.mSendCodeTv = Utils.castView(view, R.id.id_login_code_tv, "field 'mSendCodeTv'", TextView.class);
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The login and agreement ids are click-only and are stored just so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.id_login_normal_tv, "method 'click'");
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_normal_xieyi_tv, "method 'click'");
    view2131296794 = view;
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
    NormalLoginPage target = this.target;
    // A second unbind fails here, before the cleared fields would be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEdit = null;
    target.mCodeEdit = null;
    target.mSendCodeTv = null;

    // Removing the listeners releases the anonymous listeners that capture the target page.
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
  }
}
