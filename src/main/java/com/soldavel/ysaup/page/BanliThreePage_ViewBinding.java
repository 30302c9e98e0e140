/*
 * Connects BanliThreePage to its inflated layout. It finds the three EditText fields and the
 * send-code TextView by id; Utils throws if a required view is missing or has the wrong type. It
 * then attaches debouncing click listeners to the send-code, agreement and commit views, all
 * forwarding to the page's click method. unbind releases these references and listeners and can
 * succeed only once.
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

public class BanliThreePage_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses it to tell a second unbind apart.
   */
  private BanliThreePage target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners without
   * looking them up again.
   */
  private View view2131296555;

  private View view2131297100;

  private View view2131297096;

  @UiThread
  public BanliThreePage_ViewBinding(BanliThreePage target) {
    // With one argument, the page itself is used as the root in which views are searched.
    this(target, target);
  }

  @UiThread
  public BanliThreePage_ViewBinding(final BanliThreePage target, View source) {
    this.target = target;

    View view;
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.id_three_page_name_et, "field 'nameEdit'", EditText.class);
    target.telEdit = Utils.findRequiredViewAsType(source, R.id.id_three_page_tel_et, "field 'telEdit'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.id_three_page_code_et, "field 'codeEdit'", EditText.class);
    // id_code is both a bound field and a click target, so one lookup feeds both castView and the
    // listener.
    view = Utils.findRequiredView(source, R.id.id_code, "field 'mSendCodeTv' and method 'click'");
    target.mSendCodeTv = Utils.castView(view, R.id.id_code, "field 'mSendCodeTv'", TextView.class);
    view2131296555 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding them to
    // target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_three_tiaokuan_tv, "method 'click'");
    view2131297100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_three_commit_tv, "method 'click'");
    view2131297096 = view;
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
    BanliThreePage target = this.target;
    // Because target is nulled just below, a second call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEdit = null;
    target.telEdit = null;
    target.codeEdit = null;
    target.mSendCodeTv = null;

    // Detaching the listeners stops the views from calling into the page after unbind.
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131297100.setOnClickListener(null);
    view2131297100 = null;
    view2131297096.setOnClickListener(null);
    view2131297096 = null;
  }
}
