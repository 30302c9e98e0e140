/*
 * Connects the activity to its layout by finding the list view and two clickable views under a
 * root view. Clicks on those views go through debouncing listeners to click() and clicl(View), and
 * the views are kept so unbind can detach them. unbind may run only once, because it nulls target
 * and a second call throws.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class NewAddFoodCateActivity_ViewBinding implements Unbinder {
  private NewAddFoodCateActivity target;

  private View view7f090041;

  private View view7f0900ec;

  @UiThread
  public NewAddFoodCateActivity_ViewBinding(NewAddFoodCateActivity target) {
    // Without an explicit root view, the search covers the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAddFoodCateActivity_ViewBinding(final NewAddFoodCateActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with the quoted field or method name if the id is absent from the
    // layout.
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_add_food_cate_lv, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.id_addcate_ll, "method 'click'");
    view7f0900ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_colse_ll, "method 'clicl'");
    view7f090041 = view;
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
    NewAddFoodCateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    // Clearing the listeners drops their references to the activity so the views no longer call
    // into it.
    view7f0900ec.setOnClickListener(null);
    view7f0900ec = null;
    view7f090041.setOnClickListener(null);
    view7f090041 = null;
  }
}
