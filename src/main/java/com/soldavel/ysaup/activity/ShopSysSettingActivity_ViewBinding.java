/*
 * Connects the logout button in the given view tree to the activity's click method through a
 * debouncing listener, and removes that connection on unbind. The one-argument constructor
 * searches from the window's decor view. unbind clears the target first, so calling it a second
 * time throws IllegalStateException.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class ShopSysSettingActivity_ViewBinding implements Unbinder {
  private ShopSysSettingActivity target;

  /**
   * Holds the logout button so unbind can detach its listener.
   */
  private View view2131296600;

  @UiThread
  public ShopSysSettingActivity_ViewBinding(ShopSysSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSysSettingActivity_ViewBinding(final ShopSysSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_shop_loginout_but, "method 'click'");
    view2131296600 = view;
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
    ShopSysSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}
