/*
 * Connects a ReportQueryPage to its layout views: it looks up the three text fields and the
 * captcha image by id, and routes taps on the image and the query button to the page's click
 * method. It keeps the two clicked views so unbind can detach their listeners and clear every
 * field it set, after which the binding cannot be used again.
 */
package com.soldavel.ysaup.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

/**
 * Holds the bound page until unbind sets it to null, which marks the binding as cleared.
 */
public class ReportQueryPage_ViewBinding implements Unbinder {
  private ReportQueryPage target;

  /**
   * The captcha image view, kept so unbind can remove its click listener.
   */
  private View view2131296557;

  /**
   * The query button, kept for the same reason. The page has no field for it, so it is looked up
   * only for its click listener.
   */
  private View view2131296842;

  @UiThread
  public ReportQueryPage_ViewBinding(ReportQueryPage target) {
    // Uses the page itself as the root to search, which works because the page's layout was added
    // as its child before binding.
    this(target, target);
  }

  @UiThread
  public ReportQueryPage_ViewBinding(final ReportQueryPage target, View source) {
    this.target = target;

    View view;
    // The lookup is required, so an id missing from the layout fails here instead of leaving a
    // null field.
    target.reportEdit = Utils.findRequiredViewAsType(source, R.id.id_search_report_et, "field 'reportEdit'", EditText.class);
    target.cxmEdit = Utils.findRequiredViewAsType(source, R.id.id_search_cxm_et, "field 'cxmEdit'", EditText.class);
    target.yzmEdit = Utils.findRequiredViewAsType(source, R.id.id_search_yzm_et, "field 'yzmEdit'", EditText.class);
    // One lookup serves both the imageView field and the click handler.
    view = Utils.findRequiredView(source, R.id.id_code_img, "field 'imageView' and method 'click'");
    target.imageView = Utils.castView(view, R.id.id_code_img, "field 'imageView'", ImageView.class);
    view2131296557 = view;
    // The debouncing listener ignores taps that come too quickly after a handled one, so a double
    // tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_qbcx_but, "method 'click'");
    view2131296842 = view;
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
    ReportQueryPage target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportEdit = null;
    target.cxmEdit = null;
    target.yzmEdit = null;
    target.imageView = null;

    // Removing the listeners drops their references to the page held through target.
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296842.setOnClickListener(null);
    view2131296842 = null;
  }
}
