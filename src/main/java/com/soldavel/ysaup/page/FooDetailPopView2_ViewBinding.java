/*
 * Binds the views of a FooDetailPopView2 to its @BindView fields and routes clicks on the close
 * area and the add button to clicl, in the ButterKnife Unbinder form. Construction must come after
 * the layout is inflated into the source view, because each lookup fails when an id is absent.
 * unbind undoes the assignments and listeners and may run at most once.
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
import com.soldavel.ysaup.custom.MyTextView;

public class FooDetailPopView2_ViewBinding implements Unbinder {
  private FooDetailPopView2 target;

  private View joinView;

  private View backCloseView;

  @UiThread
  public FooDetailPopView2_ViewBinding(FooDetailPopView2 target) {
    // The pop view is a FrameLayout, so it serves as its own search root.
    this(target, target);
  }

  @UiThread
  public FooDetailPopView2_ViewBinding(final FooDetailPopView2 target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_tab_ysa_top_vp, "field 'viewPager'", ViewPager.class);
    target.linearLayoutPointView = Utils.findRequiredViewAsType(source, R.id.id_tab_ysa_top_point_ll, "field 'linearLayoutPointView'", LinearLayout.class);
    target.foodNameTv = Utils.findRequiredViewAsType(source, R.id.id_food_show_name_tv, "field 'foodNameTv'", TextView.class);
    target.foodPriceTv = Utils.findRequiredViewAsType(source, R.id.id_food_show_price_tv, "field 'foodPriceTv'", TextView.class);
    target.typeTvl = Utils.findRequiredViewAsType(source, R.id.id_food_show_type1_tv, "field 'typeTvl'", TextView.class);
    target.typeTv2 = Utils.findRequiredViewAsType(source, R.id.id_food_show_type2_tv, "field 'typeTv2'", TextView.class);
    target.typeTv3 = Utils.findRequiredViewAsType(source, R.id.id_food_show_type3_tv, "field 'typeTv3'", TextView.class);
    // The add button is both a bound field and a click source, so one lookup serves both, and
    // castView checks it is a MyTextView before it is assigned to addCartTv.
    view = Utils.findRequiredView(source, R.id.id_foood_show_jion_tv, "field 'addCartTv' and method 'clicl'");
    target.addCartTv = Utils.castView(view, R.id.id_foood_show_jion_tv, "field 'addCartTv'", MyTextView.class);
    joinView = view;
    // Debounced, so a click arriving in the same frame as another is dropped before reaching
    // clicl.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_colse_view, "method 'clicl'");
    backCloseView = view;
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
    FooDetailPopView2 target = this.target;
    // Guards against a second unbind, since the target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.linearLayoutPointView = null;
    target.foodNameTv = null;
    target.foodPriceTv = null;
    target.typeTvl = null;
    target.typeTv2 = null;
    target.typeTv3 = null;
    target.addCartTv = null;

    // Clearing the listeners releases the anonymous classes' hold on the target.
    joinView.setOnClickListener(null);
    joinView = null;
    backCloseView.setOnClickListener(null);
    backCloseView = null;
  }
}
