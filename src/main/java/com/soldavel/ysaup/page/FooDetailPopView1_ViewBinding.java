/*
 * Wires the views of a FooDetailPopView1 into its fields and routes two clicks to its clicl
 * method, in the ButterKnife Unbinder form. The constructor looks up each required view by id
 * under the source view and assigns it, then attaches debouncing click listeners. unbind reverses
 * all of this. The only state is the held target and the two clickable views, and unbind may run
 * at most once after construction.
 */
package com.soldavel.ysaup.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class FooDetailPopView1_ViewBinding implements Unbinder {
  private FooDetailPopView1 target;

  /**
   * Kept only so unbind can detach its click listener, since this view is not stored on the
   * target.
   */
  private View backCloseView;

  private View joinView;

  @UiThread
  public FooDetailPopView1_ViewBinding(FooDetailPopView1 target) {
    // Uses the target itself as the search root, which compiles only because FooDetailPopView1 is
    // a View.
    this(target, target);
  }

  @UiThread
  public FooDetailPopView1_ViewBinding(final FooDetailPopView1 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or of another type, and the quoted text names the
    // field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_tab_ysa_top_vp, "field 'viewPager'", ViewPager.class);
    target.linearLayoutPointView = Utils.findRequiredViewAsType(source, R.id.id_tab_ysa_top_point_ll, "field 'linearLayoutPointView'", LinearLayout.class);
    target.foodNameTv = Utils.findRequiredViewAsType(source, R.id.id_food_show_name_tv, "field 'foodNameTv'", TextView.class);
    target.foodPriceTv = Utils.findRequiredViewAsType(source, R.id.id_food_show_price_tv, "field 'foodPriceTv'", TextView.class);
    target.typeTvl = Utils.findRequiredViewAsType(source, R.id.id_food_show_type1_tv, "field 'typeTvl'", TextView.class);
    target.typeTv2 = Utils.findRequiredViewAsType(source, R.id.id_food_show_type2_tv, "field 'typeTv2'", TextView.class);
    target.typeTv3 = Utils.findRequiredViewAsType(source, R.id.id_food_show_type3_tv, "field 'typeTv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_colse_view, "method 'clicl'");
    backCloseView = view;
    // Debounced, so a click arriving in the same frame as another is dropped before reaching
    // clicl.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_foood_show_jion_tv, "method 'clicl'");
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicl(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FooDetailPopView1 target = this.target;
    // A second call fails here because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.linearLayoutPointView = null;
    target.foodNameTv = null;
    target.foodPriceTv = null;
    target.typeTvl = null;
    target.typeTv2 = null;
    target.typeTv3 = null;

    // Removing the listeners drops the anonymous classes' references to the target.
    backCloseView.setOnClickListener(null);
    backCloseView = null;
    joinView.setOnClickListener(null);
    joinView = null;
  }
}
