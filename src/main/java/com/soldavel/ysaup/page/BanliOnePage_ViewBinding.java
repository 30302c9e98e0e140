/*
 * Connects BanliOnePage's annotated fields to views found under a source view, and routes clicks
 * on four of those views to the page's click method. The one-argument constructor uses the page
 * itself as the source. Each clickable view is also kept in a private field so that unbind() can
 * detach its listener and then clear every reference it set.
 */
package com.soldavel.ysaup.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class BanliOnePage_ViewBinding implements Unbinder {
  private BanliOnePage target;

  private View view2131296805;

  private View view2131296800;

  private View view2131296806;

  private View view2131296799;

  @UiThread
  public BanliOnePage_ViewBinding(BanliOnePage target) {
    this(target, target);
  }

  @UiThread
  public BanliOnePage_ViewBinding(final BanliOnePage target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the id is absent,
    // and castView checks the view's type. The debouncing listener filters out repeated clicks
    // that come in quick succession before forwarding to click().
    view = Utils.findRequiredView(source, R.id.id_one_page_yw_type_tv, "field 'ywTypeTv' and method 'click'");
    target.ywTypeTv = Utils.castView(view, R.id.id_one_page_yw_type_tv, "field 'ywTypeTv'", TextView.class);
    view2131296805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_one_page_area_tv, "field 'areaTv' and method 'click'");
    target.areaTv = Utils.castView(view, R.id.id_one_page_area_tv, "field 'areaTv'", TextView.class);
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_one_page_zj_type_tv, "field 'zjTypeTv' and method 'click'");
    target.zjTypeTv = Utils.castView(view, R.id.id_one_page_zj_type_tv, "field 'zjTypeTv'", TextView.class);
    view2131296806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views bound only as fields get no click listener.
    target.shopNameEdit = Utils.findRequiredViewAsType(source, R.id.id_one_page_shopname_edit, "field 'shopNameEdit'", EditText.class);
    target.shopAddressEdit = Utils.findRequiredViewAsType(source, R.id.id_one_page_shopaddress_edit, "field 'shopAddressEdit'", EditText.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.id_one_page_name_edit, "field 'nameEdit'", EditText.class);
    target.numberEdit = Utils.findRequiredViewAsType(source, R.id.id_one_page_number_edit, "field 'numberEdit'", EditText.class);
    target.checkParentLinear = Utils.findRequiredViewAsType(source, R.id.id_check_parent_ll, "field 'checkParentLinear'", LinearLayout.class);
    target.checkBoxDevice = Utils.findRequiredViewAsType(source, R.id.id_check_divece, "field 'checkBoxDevice'", CheckBox.class);
    target.checkBoxFood = Utils.findRequiredViewAsType(source, R.id.id_check_food, "field 'checkBoxFood'", CheckBox.class);
    target.checkBoxWine = Utils.findRequiredViewAsType(source, R.id.id_check_wine, "field 'checkBoxWine'", CheckBox.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.id_radio_group, "field 'radioGroup'", RadioGroup.class);
    // The next button is bound only for its click, so it has no field on the page, only the
    // private reference used by unbind().
    view = Utils.findRequiredView(source, R.id.id_one_next_tv, "method 'click'");
    view2131296799 = view;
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
    BanliOnePage target = this.target;
    // A second call throws, because target is cleared on the first call before anything else is
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ywTypeTv = null;
    target.areaTv = null;
    target.zjTypeTv = null;
    target.shopNameEdit = null;
    target.shopAddressEdit = null;
    target.nameEdit = null;
    target.numberEdit = null;
    target.checkParentLinear = null;
    target.checkBoxDevice = null;
    target.checkBoxFood = null;
    target.checkBoxWine = null;
    target.radioGroup = null;

    // The listeners are removed so the views no longer hold callbacks into the page once the
    // bindings are cleared.
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
    view2131296806.setOnClickListener(null);
    view2131296806 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
  }
}
