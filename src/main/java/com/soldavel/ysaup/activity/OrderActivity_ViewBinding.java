/*
 * Binds the views of an OrderActivity layout into the activity's fields and routes clicks from
 * four views to the activity's single click(View) method. The constructor looks up every view
 * under one root, storing some as fields and keeping the four clickable ones in private fields.
 * unbind() reverses this: it nulls the activity fields, detaches the four listeners and can run
 * only once per instance.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.CircleImageView;
import com.flipboard.bottomsheet.BottomSheetLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * Keeps the cart view whose listener unbind() must detach; the other three View fields below
   * serve the same purpose for their own clickable views.
   */
  private View view2131297216;

  private View view2131297007;

  private View view2131296817;

  private View view2131296824;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent under source or the view is of another
    // type; the quoted text names the field in that failure message.
    target.shopLogo = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'shopLogo'", CircleImageView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.id_roder_shop_name, "field 'shopNameTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.id_roder_shop_address, "field 'shopAddressTv'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ViewGroup.class);
    target.leftRecycleView = Utils.findRequiredViewAsType(source, R.id.id_left_recycleview, "field 'leftRecycleView'", RecyclerView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.id_right_stickylist, "field 'rightListView'", StickyListHeadersListView.class);
    // The cart view is looked up once and used twice: it is cast into the imgCart field and it
    // also receives a click listener.
    view = Utils.findRequiredView(source, R.id.imgCart, "field 'imgCart' and method 'click'");
    target.imgCart = Utils.castView(view, R.id.imgCart, "field 'imgCart'", FrameLayout.class);
    view2131297216 = view;
    // All four listeners call the same target.click(View), so that method must tell the views
    // apart by id; each anonymous listener also holds a reference to target.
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
    // This view and the next two have no field on the activity; only the private field here keeps
    // them reachable for unbind().
    view = Utils.findRequiredView(source, R.id.id_order_daohan_tv, "method 'click'");
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_order_phone_tv, "method 'click'");
    view2131296824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_show_food_yddc_tv, "method 'click'");
    view2131297007 = view;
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
    OrderActivity target = this.target;
    // target is nulled before anything else, so a second unbind() call reaches this check and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopLogo = null;
    target.shopNameTv = null;
    target.shopAddressTv = null;
    target.rootView = null;
    target.leftRecycleView = null;
    target.rightListView = null;
    target.imgCart = null;
    target.countTv = null;
    target.costTv = null;
    target.popFrameLayout = null;
    target.bottomSheetLayout = null;

    // Detaching each listener drops the anonymous listener objects that still reference the
    // activity.
    view2131297216.setOnClickListener(null);
    view2131297216 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
  }
}
