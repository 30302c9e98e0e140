/*
 * Fills the activity's pull-to-refresh layout, list view and date label from the view tree, and
 * sends clicks on the date label and the add label to the activity's click method through
 * debouncing listeners. unbind clears the target first, then nulls the three fields and detaches
 * both listeners, so a second call throws IllegalStateException.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ShopTaiZhanActivity_ViewBinding implements Unbinder {
  private ShopTaiZhanActivity target;

  /**
   * The date label, kept so unbind can remove its listener.
   */
  private View view2131296900;

  /**
   * The add label, kept for the same reason.
   */
  private View view2131296491;

  @UiThread
  public ShopTaiZhanActivity_ViewBinding(ShopTaiZhanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopTaiZhanActivity_ViewBinding(final ShopTaiZhanActivity target, View source) {
    this.target = target;

    View view;
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_shop_ttaizan_ptr, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_shop_ttaizan_listview, "field 'listView'", ListView.class);
    // One lookup serves both the field and the click binding. castView then checks that the view
    // really is a TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.id_select_time_tv, "field 'selectTiemTv' and method 'click'");
    target.selectTiemTv = Utils.castView(view, R.id.id_select_time_tv, "field 'selectTiemTv'", TextView.class);
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_add_tz_tv, "method 'click'");
    view2131296491 = view;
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
    ShopTaiZhanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.ptrClassicFrameLayout = null;
    target.listView = null;
    target.selectTiemTv = null;

    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
  }
}
