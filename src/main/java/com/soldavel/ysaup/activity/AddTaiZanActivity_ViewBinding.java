/*
 * Butter Knife binder for AddTaiZanActivity. The constructor looks up each bound view in the
 * source view, casts it into the matching activity field and attaches click listeners that forward
 * to the activity's click method. A missing view or a view of the wrong type fails at bind time,
 * and the error message names the field or method. The five clickable views are kept in fields so
 * unbind can detach their listeners and clear every reference it set.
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

public class AddTaiZanActivity_ViewBinding implements Unbinder {
  private AddTaiZanActivity target;

  /**
   * These five fields hold the clickable views, kept so unbind can remove their listeners.
   */
  private View viewCateTv;

  private View viewGysTv;

  private View viewStartTime;

  private View viewEndTime;

  private View viewCommit;

  @UiThread
  public AddTaiZanActivity_ViewBinding(AddTaiZanActivity target) {
    // Binds against the window's decor view, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTaiZanActivity_ViewBinding(final AddTaiZanActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw, quoting the given description, when the id is absent or the
    // view has another type.
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.id_gridview, "field 'myGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.id_cate_tv, "field 'cateTv' and method 'click'");
    target.cateTv = Utils.castView(view, R.id.id_cate_tv, "field 'cateTv'", TextView.class);
    // A view that serves as both a field and a click target is looked up once, cast for the field
    // and kept here for unbind.
    viewCateTv = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches click
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_gys_tv, "field 'gysTv' and method 'click'");
    target.gysTv = Utils.castView(view, R.id.id_gys_tv, "field 'gysTv'", TextView.class);
    viewGysTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_start_time, "field 'startTimeTv' and method 'click'");
    target.startTimeTv = Utils.castView(view, R.id.id_start_time, "field 'startTimeTv'", TextView.class);
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_end_time, "field 'endTimeTv' and method 'click'");
    target.endTimeTv = Utils.castView(view, R.id.id_end_time, "field 'endTimeTv'", TextView.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.goodsNameEdit = Utils.findRequiredViewAsType(source, R.id.id_goods_name_edit, "field 'goodsNameEdit'", EditText.class);
    target.goodsCountEdit = Utils.findRequiredViewAsType(source, R.id.id_goods_count_edit, "field 'goodsCountEdit'", EditText.class);
    target.goodsSpecEdit = Utils.findRequiredViewAsType(source, R.id.id_spec_edit, "field 'goodsSpecEdit'", EditText.class);
    target.goodsPriceEdit = Utils.findRequiredViewAsType(source, R.id.id_goods_price_edit, "field 'goodsPriceEdit'", EditText.class);
    target.produceNameEdit = Utils.findRequiredViewAsType(source, R.id.id_produce__edit, "field 'produceNameEdit'", EditText.class);
    target.pihaoEdit = Utils.findRequiredViewAsType(source, R.id.id_pihao_edit, "field 'pihaoEdit'", EditText.class);
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.id_user_edit, "field 'userNameEdit'", EditText.class);
    target.beizuEdit = Utils.findRequiredViewAsType(source, R.id.id_beizu_edit, "field 'beizuEdit'", EditText.class);
    // The commit button has no activity field, only the click handler, so it is looked up without
    // a cast.
    view = Utils.findRequiredView(source, R.id.commit, "method 'click'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTaiZanActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields and removing the listeners drops the links between the views and
    // the activity.
    target.myGridView = null;
    target.cateTv = null;
    target.gysTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.goodsNameEdit = null;
    target.goodsCountEdit = null;
    target.goodsSpecEdit = null;
    target.goodsPriceEdit = null;
    target.produceNameEdit = null;
    target.pihaoEdit = null;
    target.userNameEdit = null;
    target.beizuEdit = null;

    viewCateTv.setOnClickListener(null);
    viewCateTv = null;
    viewGysTv.setOnClickListener(null);
    viewGysTv = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
