/*
 * Looks up the three text views of OrderCommitSuccActivity under a source view and routes clicks
 * on four views to its click method, each through a debouncing listener. The clickable views are
 * kept in fields only so that unbind can detach their listeners. unbind also nulls the target's
 * text fields and throws if it is called a second time.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class OrderCommitSuccActivity_ViewBinding implements Unbinder {
  private OrderCommitSuccActivity target;

  private View backCloseView;
  private View backShopView;
  private View backHomeView;
  private View copyView;

  @UiThread
  public OrderCommitSuccActivity_ViewBinding(OrderCommitSuccActivity target) {
    // Defaults the lookup root to the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCommitSuccActivity_ViewBinding(final OrderCommitSuccActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.id_order_succ_number_tv, "field 'numberTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.id_order_succ_time_tv, "field 'timeTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.id_order_succ_phone_tv, "field 'phoneTv'", TextView.class);
    // None of the clickable views becomes a target field; they are reachable only through this
    // class.
    view = Utils.findRequiredView(source, R.id.back_colse_ll, "method 'click'");
    backCloseView = view;
    // Every listener forwards to the same click method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_back_shop_tv, "method 'click'");
    backShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_back_home_tv, "method 'click'");
    backHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_copy_tv, "method 'click'");
    copyView = view;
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
    OrderCommitSuccActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws rather than touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberTv = null;
    target.timeTv = null;
    target.phoneTv = null;

    // Removing the listeners drops the anonymous classes, which hold the target activity.
    backCloseView.setOnClickListener(null);
    backCloseView = null;
    backShopView.setOnClickListener(null);
    backShopView = null;
    backHomeView.setOnClickListener(null);
    backHomeView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
