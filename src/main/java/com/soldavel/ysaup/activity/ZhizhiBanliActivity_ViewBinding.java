/*
 * Binds ZhizhiBanliActivity's title view, tab layout and pager by id in the constructor and clears
 * them in unbind, with no click bindings. Each lookup throws IllegalStateException if its id is
 * absent or the view has another type. Calling unbind a second time throws because target is
 * already cleared.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.NoSrcollViewPage;

public class ZhizhiBanliActivity_ViewBinding implements Unbinder {
  private ZhizhiBanliActivity target;

  @UiThread
  public ZhizhiBanliActivity_ViewBinding(ZhizhiBanliActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhizhiBanliActivity_ViewBinding(ZhizhiBanliActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.id_top_view_title, "field 'mTitleTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.id_bl_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_bl_vp, "field 'viewPager'", NoSrcollViewPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhizhiBanliActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
