/*
 * Connects the views of AptitudeBanliActivity's layout to the activity. The constructor looks up
 * the marquee view and nine clickable views in the given root. It sends every click to the
 * activity's single click(View) method and keeps the clickable views in fields so unbind can
 * detach them. Binding happens once per instance and unbind may follow at most once. After unbind
 * the activity's marqueeView is null and none of the nine views calls back into the activity.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.gongwen.marqueen.MarqueeView;

public class AptitudeBanliActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released, which unbind checks to reject a second call.
   */
  private AptitudeBanliActivity target;

  private View zzblL1View;
  private View zzblL2View;
  private View zzblL3View;
  private View myblLlView;
  private View downLlView;
  private View blfwLlView;
  private View questionLlView;
  private View xgzcLlView;
  private View lxptLlView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs, otherwise the required lookups below fail.
   */
  @UiThread
  public AptitudeBanliActivity_ViewBinding(AptitudeBanliActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AptitudeBanliActivity_ViewBinding(final AptitudeBanliActivity target, View source) {
    this.target = target;

    // Every lookup here uses a required find, which throws if the id is missing from the layout,
    // so all ten ids must exist. All nine click views share target.click, which tells them apart
    // by view id. The debouncing listener ignores taps that arrive in quick succession.
    View view;
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.id_banli_marqueeView, "field 'marqueeView'", MarqueeView.class);
    view = Utils.findRequiredView(source, R.id.zzbl_l1, "method 'click'");
    zzblL1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zzbl_l2, "method 'click'");
    zzblL2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zzbl_l3, "method 'click'");
    zzblL3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_mybl_ll, "method 'click'");
    myblLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_down_ll, "method 'click'");
    downLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_blfw_ll, "method 'click'");
    blfwLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_question_ll, "method 'click'");
    questionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_xgzc_ll, "method 'click'");
    xgzcLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_lxpt_ll, "method 'click'");
    lxptLlView = view;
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
    AptitudeBanliActivity target = this.target;
    // The target is read and cleared first, so a second unbind fails with IllegalStateException
    // instead of dereferencing view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marqueeView = null;

    // Each listener is removed before its reference is dropped. The views may outlive this object,
    // and this stops them from holding the anonymous listeners and, through them, the activity.
    zzblL1View.setOnClickListener(null);
    zzblL1View = null;
    zzblL2View.setOnClickListener(null);
    zzblL2View = null;
    zzblL3View.setOnClickListener(null);
    zzblL3View = null;
    myblLlView.setOnClickListener(null);
    myblLlView = null;
    downLlView.setOnClickListener(null);
    downLlView = null;
    blfwLlView.setOnClickListener(null);
    blfwLlView = null;
    questionLlView.setOnClickListener(null);
    questionLlView = null;
    xgzcLlView.setOnClickListener(null);
    xgzcLlView = null;
    lxptLlView.setOnClickListener(null);
    lxptLlView = null;
  }
}
