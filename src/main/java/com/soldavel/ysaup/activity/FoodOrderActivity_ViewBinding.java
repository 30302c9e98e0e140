/*
 * Connects a FoodOrderActivity to its layout. The constructor looks up twelve views under a source
 * view and stores them in the activity's fields. It then gives four views click listeners that all
 * pass the tapped view to the activity's single click method. The four clickable views are also
 * kept here, because unbind needs them to detach the listeners. unbind reverses the binding and
 * may run only once: it clears the activity fields, removes the listeners and drops the kept
 * views.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.CircleImageView;
import com.flipboard.bottomsheet.BottomSheetLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FoodOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared to null by unbind; a null value is how unbind detects a
   * second call.
   */
  private FoodOrderActivity target;

  /**
   * Kept only so unbind can remove this view's listener. The other three View fields below serve
   * the same purpose, and three of those views have no field in the activity at all.
   */
  private View imgCartView;

  private View daohanTvView;

  private View phoneTvView;

  private View yddcTvView;

  @UiThread
  public FoodOrderActivity_ViewBinding(FoodOrderActivity target) {
    // Searches the whole window, so setContentView must already have run; otherwise the required
    // lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodOrderActivity_ViewBinding(final FoodOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException, quoting the given description, if
    // the id is absent or the view is not of the requested type.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ViewGroup.class);
    target.shopLogo = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'shopLogo'", CircleImageView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.id_roder_shop_name, "field 'shopNameTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.id_roder_shop_address, "field 'shopAddressTv'", TextView.class);
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.id_left_listview, "field 'leftListView'", ListView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.id_right_listview, "field 'rightListView'", ListView.class);
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_food_oreder_ptr, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    // The view is looked up once and then cast, so the same instance is both the activity's
    // imgCart field and the click source.
    view = Utils.findRequiredView(source, R.id.imgCart, "field 'imgCart' and method 'click'");
    target.imgCart = Utils.castView(view, R.id.imgCart, "field 'imgCart'", FrameLayout.class);
    imgCartView = view;
    // Passes the tapped view to target.click, so click must tell the four sources apart by the
    // view it receives. The debouncing base class drops a rapid repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.countTv = Utils.findRequiredViewAsType(source, R.id.id_count_tv, "field 'countTv'", TextView.class);
    target.costTv = Utils.findRequiredViewAsType(source, R.id.id_price_tv, "field 'costTv'", TextView.class);
    target.popFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_order_pop_framelayout, "field 'popFrameLayout'", FrameLayout.class);
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomsheet, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    // Bound for its click only; this view has no activity field.
    view = Utils.findRequiredView(source, R.id.id_order_daohan_tv, "method 'click'");
    daohanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_order_phone_tv, "method 'click'");
    phoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_show_food_yddc_tv, "method 'click'");
    yddcTvView = view;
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
    FoodOrderActivity target = this.target;
    // Clearing target before the cleanup means a second unbind fails here instead of touching
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.shopLogo = null;
    target.shopNameTv = null;
    target.shopAddressTv = null;
    target.leftListView = null;
    target.rightListView = null;
    target.ptrClassicFrameLayout = null;
    target.imgCart = null;
    target.countTv = null;
    target.costTv = null;
    target.popFrameLayout = null;
    target.bottomSheetLayout = null;

    // Removing each listener drops the anonymous objects that hold the activity, so the views no
    // longer reach it.
    imgCartView.setOnClickListener(null);
    imgCartView = null;
    daohanTvView.setOnClickListener(null);
    daohanTvView = null;
    phoneTvView.setOnClickListener(null);
    phoneTvView = null;
    yddcTvView.setOnClickListener(null);
    yddcTvView = null;
  }
}
