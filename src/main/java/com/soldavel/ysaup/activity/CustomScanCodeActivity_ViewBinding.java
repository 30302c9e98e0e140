/*
 * Attaches bottomItemClick to the flash, gallery and close views of CustomScanCodeActivity, and
 * removes those listeners on unbind. Each view is kept in its own field so unbind can reach it.
 * DebouncingOnClickListener ignores rapid repeat taps, so a double tap cannot toggle the flash
 * twice or open the gallery twice.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class CustomScanCodeActivity_ViewBinding implements Unbinder {
  private CustomScanCodeActivity target;

  private View view2131296404;

  private View view2131296405;

  private View view2131296322;

  @UiThread
  public CustomScanCodeActivity_ViewBinding(CustomScanCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomScanCodeActivity_ViewBinding(final CustomScanCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so all three ids must exist under source.
    view = Utils.findRequiredView(source, R.id.custom_light_ll, "method 'bottomItemClick'");
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_xc_ll, "method 'bottomItemClick'");
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_colse_view, "method 'bottomItemClick'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Runs once only. Afterwards the three views no longer call into the activity, and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
  }
}
