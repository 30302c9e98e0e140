/*
 * Attaches SetVideoKitchenActivity's click handlers to the QR image and the complete button, both
 * forwarding to its click method. The two views are kept so that unbind can remove their
 * listeners.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class SetVideoKitchenActivity_ViewBinding implements Unbinder {
  private SetVideoKitchenActivity target;

  private View view2131297614;

  private View view2131297612;

  @UiThread
  public SetVideoKitchenActivity_ViewBinding(SetVideoKitchenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetVideoKitchenActivity_ViewBinding(final SetVideoKitchenActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.set_video_qr_code_img, "method 'click'");
    view2131297614 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // double tap does not start two permission checks or scans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_video_complete_tv, "method 'click'");
    view2131297612 = view;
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
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297614.setOnClickListener(null);
    view2131297614 = null;
    view2131297612.setOnClickListener(null);
    view2131297612 = null;
  }
}
