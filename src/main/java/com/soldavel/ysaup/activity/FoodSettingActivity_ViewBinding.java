/*
 * Binds a FoodSettingActivity to its layout. Five views are looked up under a source view and
 * assigned to the activity's fields. Three views get debounced click listeners that pass the
 * tapped view to the activity's click method. The clickable views are kept here so that unbind,
 * which may run only once, can detach their listeners after clearing the fields.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.MyGridView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FoodSettingActivity_ViewBinding implements Unbinder {
  private FoodSettingActivity target;

  private View foodCateView;

  private View addLabelIvView;

  private View bottomTvView;

  @UiThread
  public FoodSettingActivity_ViewBinding(FoodSettingActivity target) {
    // Uses the decor view as the search root, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodSettingActivity_ViewBinding(final FoodSettingActivity target, View source) {
    this.target = target;

    View view;
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.id_f_s_gridview, "field 'myGridView'", MyGridView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_f_s_flowlayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.mFoodNameEdit = Utils.findRequiredViewAsType(source, R.id.id_f_s_fn_edit, "field 'mFoodNameEdit'", EditText.class);
    target.mFoodPriceEdit = Utils.findRequiredViewAsType(source, R.id.id_f_s_price_edit, "field 'mFoodPriceEdit'", EditText.class);
    // One lookup serves both the foodCateTv field and the listener; castView throws if the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.id_f_s_choose_tv, "field 'foodCateTv' and method 'click'");
    target.foodCateTv = Utils.castView(view, R.id.id_f_s_choose_tv, "field 'foodCateTv'", TextView.class);
    foodCateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The add-label and bottom views are bound for clicks only and have no activity field, so the
    // kept references are the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.id_f_s_add_lable_iv, "method 'click'");
    addLabelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_f_s_bottom_tv, "method 'click'");
    bottomTvView = view;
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
    FoodSettingActivity target = this.target;
    // target is set to null before the cleanup, so a repeated unbind throws rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myGridView = null;
    target.tagFlowLayout = null;
    target.mFoodNameEdit = null;
    target.mFoodPriceEdit = null;
    target.foodCateTv = null;

    // Detaching the listeners releases the anonymous callbacks that capture the activity.
    foodCateView.setOnClickListener(null);
    foodCateView = null;
    addLabelIvView.setOnClickListener(null);
    addLabelIvView = null;
    bottomTvView.setOnClickListener(null);
    bottomTvView = null;
  }
}
