/*
 * Binds LoginActivity's six view fields from a source view and gives the two radio buttons
 * debounced click listeners. These listeners pass the tapped view to the activity's click method.
 * The radio views are also kept here so that unbind, which may run only once, can detach those
 * listeners after clearing the fields.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View radio1View;

  private View radio2View;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root for every lookup, so setContentView has to come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // backView and bottomView are plain View fields, so findRequiredView needs no cast; it still
    // throws if the id is absent.
    target.backView = Utils.findRequiredView(source, R.id.back_colse_view, "field 'backView'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_login_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_login_vp, "field 'mViewPager'", ViewPager.class);
    // Looked up once and then cast, so the same RadioButton is both the radio1 field and the click
    // source; click tells the two radios apart by the view's id.
    view = Utils.findRequiredView(source, R.id.id_logo_radio1, "field 'radio1' and method 'click'");
    target.radio1 = Utils.castView(view, R.id.id_logo_radio1, "field 'radio1'", RadioButton.class);
    radio1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_logo_radio2, "field 'radio2' and method 'click'");
    target.radio2 = Utils.castView(view, R.id.id_logo_radio2, "field 'radio2'", RadioButton.class);
    radio2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.bottomView = Utils.findRequiredView(source, R.id.id_login_rights_tv, "field 'bottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.radio1 = null;
    target.radio2 = null;
    target.bottomView = null;

    radio1View.setOnClickListener(null);
    radio1View = null;
    radio2View.setOnClickListener(null);
    radio2View = null;
  }
}
