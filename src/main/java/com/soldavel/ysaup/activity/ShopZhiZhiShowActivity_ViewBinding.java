/*
 * Binds the tab bar and pager fields of ShopZhiZhiShowActivity and routes clicks on the bottom
 * text to its click method. When only the activity is given, views come from its decor view. Each
 * view is required, so a missing id fails at bind time.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class ShopZhiZhiShowActivity_ViewBinding implements Unbinder {
  private ShopZhiZhiShowActivity target;

  private View view7f0900c0;

  @UiThread
  public ShopZhiZhiShowActivity_ViewBinding(ShopZhiZhiShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopZhiZhiShowActivity_ViewBinding(final ShopZhiZhiShowActivity target, View source) {
    this.target = target;

    View view;
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.id_zzsc_tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_zzsc_viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.id_sjzz_bottom_tv, "method 'click'");
    view7f0900c0 = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick burst of taps normally
    // calls click only once.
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
    // unbind works once: it clears the fields, detaches the click listener and releases the stored
    // view. A second call throws.
    ShopZhiZhiShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mViewPager = null;

    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
  }
}
