/*
 * ButterKnife binding for ShopFoodActivity. The constructor looks up four views into the
 * activity's fields and routes clicks on two buttons to its click method; unbind reverses all of
 * it. The activity's bound fields are null after unbind.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ShopFoodActivity_ViewBinding implements Unbinder {
  private ShopFoodActivity target;

  /**
   * Kept so unbind can detach the add-item button's listener; view2131296488 does the same for the
   * add-category button.
   */
  private View view2131296884;

  private View view2131296488;

  @UiThread
  public ShopFoodActivity_ViewBinding(ShopFoodActivity target) {
    // Searches the window's decor view, which holds the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopFoodActivity_ViewBinding(final ShopFoodActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_shop_food_ptrrefresh, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_s_f_listview, "field 'listView'", ListView.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.id_s_f_edit, "field 'mSearchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_s_f_bottom_tv, "method 'click'");
    view2131296884 = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_add_fod_cate_tv, "method 'click'");
    view2131296488 = view;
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
    ShopFoodActivity target = this.target;
    // A second unbind fails at once; target is nulled before the views are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.ptrClassicFrameLayout = null;
    target.listView = null;
    target.mSearchEdit = null;

    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
  }
}
