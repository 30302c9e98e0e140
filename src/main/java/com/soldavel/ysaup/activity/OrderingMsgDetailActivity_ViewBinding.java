/*
 * Connects OrderingMsgDetailActivity's annotated fields and its click handler to the views in its
 * layout. The constructor looks up each view by id and stores it in the matching activity field.
 * It also gives six clickable views a DebouncingOnClickListener that forwards to target.click.
 * unbind reverses this: it clears every field, detaches the six listeners and drops the stored
 * views, and it may be called only once.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.MyTextView;

public class OrderingMsgDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private OrderingMsgDetailActivity target;

  /**
   * The six clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131296537;

  private View view2131296872;

  private View view2131296540;

  private View view2131296797;

  private View view2131296535;

  private View view2131296843;

  /**
   * Uses the window's decor view as the search root, so every id must be inside the activity's
   * content.
   */
  @UiThread
  public OrderingMsgDetailActivity_ViewBinding(OrderingMsgDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderingMsgDetailActivity_ViewBinding(final OrderingMsgDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.id_item_order_phone, "field 'phoneTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.id_item_order_name, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.id_item_order_time, "field 'timeTv'", TextView.class);
    target.rensuTv = Utils.findRequiredViewAsType(source, R.id.id_item_order_count, "field 'rensuTv'", TextView.class);
    target.beizuTv = Utils.findRequiredViewAsType(source, R.id.id_item_order_beizu, "field 'beizuTv'", TextView.class);
    target.costTv = Utils.findRequiredViewAsType(source, R.id.id_cost_tv, "field 'costTv'", TextView.class);
    target.orderContentListLL = Utils.findRequiredViewAsType(source, R.id.id_order_content_ll, "field 'orderContentListLL'", LinearLayout.class);
    target.openTv = Utils.findRequiredViewAsType(source, R.id.id_open_tv, "field 'openTv'", TextView.class);
    target.roteIv = Utils.findRequiredViewAsType(source, R.id.id_rote_iv, "field 'roteIv'", ImageView.class);
    target.oneStateLayoutLL = Utils.findRequiredViewAsType(source, R.id.id_state_one_ll, "field 'oneStateLayoutLL'", LinearLayout.class);
    target.twoStateLayoutLL = Utils.findRequiredViewAsType(source, R.id.id_state_two_ll, "field 'twoStateLayoutLL'", LinearLayout.class);
    target.readStateTv = Utils.findRequiredViewAsType(source, R.id.id_item_order_read, "field 'readStateTv'", MyTextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.id_order_cardView, "field 'cardView'", CardView.class);
    // Each listener passes the clicked view to click, which tells the buttons apart by id. The
    // debouncing listener drops further clicks until the main thread has handled the current one.
    view = Utils.findRequiredView(source, R.id.id_call_iv, "method 'click'");
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rote_ll, "method 'click'");
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_cancel_tv, "method 'click'");
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ok_tv, "method 'click'");
    view2131296797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_byjd_tv, "method 'click'");
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_qrjd_tv, "method 'click'");
    view2131296843 = view;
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
    OrderingMsgDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references once it is unbound.
    target.phoneTv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.rensuTv = null;
    target.beizuTv = null;
    target.costTv = null;
    target.orderContentListLL = null;
    target.openTv = null;
    target.roteIv = null;
    target.oneStateLayoutLL = null;
    target.twoStateLayoutLL = null;
    target.readStateTv = null;
    target.cardView = null;

    // The listeners are detached so these views no longer call into the activity.
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
  }
}
