/*
 * Binds the QR image view of ShopQrCodeActivity into its imageView field and sends taps on it to
 * the activity's click method; unbind, allowed once, clears the field and removes the listener.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class ShopQrCodeActivity_ViewBinding implements Unbinder {
  private ShopQrCodeActivity target;

  private View imageViewView;

  @UiThread
  public ShopQrCodeActivity_ViewBinding(ShopQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopQrCodeActivity_ViewBinding(final ShopQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the quoted text names both for
    // the missing-view error.
    view = Utils.findRequiredView(source, R.id.id_iv, "field 'imageView' and method 'click'");
    // castView throws, naming the field, if the view is not an ImageView.
    target.imageView = Utils.castView(view, R.id.id_iv, "field 'imageView'", ImageView.class);
    imageViewView = view;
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
    ShopQrCodeActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    imageViewView.setOnClickListener(null);
    imageViewView = null;
  }
}
