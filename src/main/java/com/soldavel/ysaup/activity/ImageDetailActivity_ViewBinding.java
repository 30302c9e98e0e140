/*
 * Looks up ImageDetailActivity's pager, counter, top bar and title views under a source view and
 * stores them in the activity. unbind clears those four fields and can run only once.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class ImageDetailActivity_ViewBinding implements Unbinder {
  private ImageDetailActivity target;

  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
    // Searching from the decor view means the layout must already be set; otherwise a required
    // lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target, View source) {
    this.target = target;

    // The description string is what the error message names when the id is missing or the view
    // has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_img_detail_vp, "field 'viewPager'", ViewPager.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.id_img_detail_count, "field 'countTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.id_img_detail_topview, "field 'topView'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.id_img_detail_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any later unbind into an exception.
    this.target = null;

    target.viewPager = null;
    target.countTv = null;
    target.topView = null;
    target.mTitleTv = null;
  }
}
