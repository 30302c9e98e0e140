/*
 * Connects EditPhoneActivity's five annotated fields and its click handler to views in the
 * activity's layout. The confirm view and the send-code view are both fields and click targets.
 * Each is looked up once, cast to its field type, kept in a field for unbind and given a
 * debouncing listener that forwards to click. The three input fields are only looked up and
 * assigned. unbind may run once: it nulls all five fields, detaches both listeners and throws on a
 * second call.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.MyTextView;

public class EditPhoneActivity_ViewBinding implements Unbinder {
  private EditPhoneActivity target;

  private View view2131296546;

  private View view2131296597;

  @UiThread
  public EditPhoneActivity_ViewBinding(EditPhoneActivity target) {
    // The decor view is the lookup root, so this only works after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhoneActivity_ViewBinding(final EditPhoneActivity target, View source) {
    this.target = target;

    View view;
    // This single lookup serves both the field and the click listener, so the two always refer to
    // the same view.
    view = Utils.findRequiredView(source, R.id.id_chang_ok, "field 'changeOkTv' and method 'click'");
    // castView fails with an exception naming the field if the view found is not a MyTextView.
    target.changeOkTv = Utils.castView(view, R.id.id_chang_ok, "field 'changeOkTv'", MyTextView.class);
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The three EditText fields take no click listeners, so unbind has nothing to detach for them.
    target.oldPhoneEt = Utils.findRequiredViewAsType(source, R.id.id_old_phone_et, "field 'oldPhoneEt'", EditText.class);
    target.newPhoneEt = Utils.findRequiredViewAsType(source, R.id.id_new_phone_et, "field 'newPhoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.id_code_et, "field 'codeEt'", EditText.class);
    // Like the confirm view, this view is both the countdown label and the code-request click
    // target.
    view = Utils.findRequiredView(source, R.id.id_edit_phone_code_tv, "field 'mSendCodeTv' and method 'click'");
    target.mSendCodeTv = Utils.castView(view, R.id.id_edit_phone_code_tv, "field 'mSendCodeTv'", TextView.class);
    view2131296597 = view;
    // Debouncing keeps a quick double tap from calling click twice, which would ask GetCodeUtils
    // for two codes.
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
    EditPhoneActivity target = this.target;
    // This guard makes a repeated unbind fail instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeOkTv = null;
    target.oldPhoneEt = null;
    target.newPhoneEt = null;
    target.codeEt = null;
    target.mSendCodeTv = null;

    // Removing the listeners drops the anonymous classes that hold the activity, then the view
    // references are cleared.
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
  }
}
