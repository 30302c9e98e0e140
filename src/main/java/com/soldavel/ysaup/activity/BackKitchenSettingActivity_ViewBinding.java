/*
 * Wires BackKitchenSettingActivity's grid, hint text and scan view to its fields and click method,
 * and undoes that in unbind.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class BackKitchenSettingActivity_ViewBinding implements Unbinder {
  private BackKitchenSettingActivity target;

  private View view2131296659;

  @UiThread
  public BackKitchenSettingActivity_ViewBinding(BackKitchenSettingActivity target) {
    // Uses the window's decor view as the root, so the views are found anywhere in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackKitchenSettingActivity_ViewBinding(final BackKitchenSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.id_back_kitchen_gridview, "field 'gridView'", GridView.class);
    target.notifyTv = Utils.findRequiredViewAsType(source, R.id.id_msg_noti_tv, "field 'notifyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_hc_saomiao_tv, "method 'click'");
    // The clicked view is kept so unbind can remove its listener.
    view2131296659 = view;
    // The debouncing listener ignores repeat clicks in quick succession before calling click.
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
    BackKitchenSettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.notifyTv = null;

    view2131296659.setOnClickListener(null);
    view2131296659 = null;
  }
}
