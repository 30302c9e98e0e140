/*
 * Connects ShopXgZhizhiActivity's annotated fields to their views and releases them again. The
 * one-argument constructor looks the views up in the activity's decor view. Both lookups are
 * required, so a layout missing either id fails at bind time. unbind may run once: it drops the
 * target and nulls both fields, and a second call throws.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.MyGridView;

public class ShopXgZhizhiActivity_ViewBinding implements Unbinder {
  private ShopXgZhizhiActivity target;

  @UiThread
  public ShopXgZhizhiActivity_ViewBinding(ShopXgZhizhiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopXgZhizhiActivity_ViewBinding(ShopXgZhizhiActivity target, View source) {
    this.target = target;

    target.myGridView = Utils.findRequiredViewAsType(source, R.id.id_xg_zz_gridview, "field 'myGridView'", MyGridView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.id_activity_zz_title, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopXgZhizhiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myGridView = null;
    target.titleTv = null;
  }
}
