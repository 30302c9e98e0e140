/*
 * Looks up containerLayout by id in the window's decor view, or in a given root, and assigns it to
 * the activity. unbind clears that field and the stored activity reference, so calling it a second
 * time throws IllegalStateException.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class ReportResultActivity_ViewBinding implements Unbinder {
  private ReportResultActivity target;

  @UiThread
  public ReportResultActivity_ViewBinding(ReportResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportResultActivity_ViewBinding(ReportResultActivity target, View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.page_reportresult_layout_linearlayout, "field 'containerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
  }
}
