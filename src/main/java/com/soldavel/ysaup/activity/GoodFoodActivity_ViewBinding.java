/*
 * Assigns GoodFoodActivity's frame and title views by looking them up under a source view. unbind,
 * which may be called only once, clears both fields again.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class GoodFoodActivity_ViewBinding implements Unbinder {
  private GoodFoodActivity target;

  @UiThread
  public GoodFoodActivity_ViewBinding(GoodFoodActivity target) {
    // The decor view covers the whole window, so this form works only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodFoodActivity_ViewBinding(GoodFoodActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.id_good_food_frame, "field 'frameLayout'", FrameLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodFoodActivity target = this.target;
    // A null target means unbind has already run, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.mTitleTv = null;
  }
}
