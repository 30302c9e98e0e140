/*
 * Binds SearchActivity's four view fields and the clear button's click handler to the views of a
 * layout, and undoes all of it in unbind.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The clear button, kept so unbind can detach its listener.
   */
  private View view2131296552;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Binds against the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type.
    target.mSerachEdit = Utils.findRequiredViewAsType(source, R.id.id_search_top_search_edit, "field 'mSerachEdit'", EditText.class);
    target.mHistoryFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_search_flowlayout, "field 'mHistoryFlowLayout'", TagFlowLayout.class);
    target.mTueijinFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_tueijin_flowlayout, "field 'mTueijinFlowLayout'", TagFlowLayout.class);
    target.flyFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_fly_fl, "field 'flyFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.id_clear_tv, "method 'click'");
    view2131296552 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then calls
    // SearchActivity.click.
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
    SearchActivity target = this.target;
    // A second unbind throws; the fields are nulled so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSerachEdit = null;
    target.mHistoryFlowLayout = null;
    target.mTueijinFlowLayout = null;
    target.flyFrameLayout = null;

    view2131296552.setOnClickListener(null);
    view2131296552 = null;
  }
}
