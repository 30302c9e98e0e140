/*
 * Binds TransparentFactoryActivity's title field to the required top-bar text view, taken from the
 * decor view when only the activity is given, and clears it on unbind. A missing view fails at
 * bind time. Calling unbind a second time throws because the target has already been dropped.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class TransparentFactoryActivity_ViewBinding implements Unbinder {
  private TransparentFactoryActivity target;

  @UiThread
  public TransparentFactoryActivity_ViewBinding(TransparentFactoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransparentFactoryActivity_ViewBinding(TransparentFactoryActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.id_top_view_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransparentFactoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
  }
}
