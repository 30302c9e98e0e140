/*
 * Binds OrderingYuYueActivity's tabLayout and viewPager fields to their views, searching the
 * window's decor view by default. unbind clears both fields, and a second unbind throws
 * IllegalStateException.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class OrderingYuYueActivity_ViewBinding implements Unbinder {
  private OrderingYuYueActivity target;

  @UiThread
  public OrderingYuYueActivity_ViewBinding(OrderingYuYueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderingYuYueActivity_ViewBinding(OrderingYuYueActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.id_my_order_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_my_order_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderingYuYueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
