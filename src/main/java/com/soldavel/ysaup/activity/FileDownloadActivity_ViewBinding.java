/*
 * Binds FileDownloadActivity's title, tab strip, pager and question views from a layout, and sends
 * taps on the question view to the activity's click(View). The constructor does the lookups and
 * listener wiring; unbind, allowed once, nulls those fields and removes the listener.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class FileDownloadActivity_ViewBinding implements Unbinder {
  private FileDownloadActivity target;

  /**
   * Holds the question view so that unbind can detach its listener.
   */
  private View view7f080118;

  @UiThread
  public FileDownloadActivity_ViewBinding(FileDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileDownloadActivity_ViewBinding(final FileDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.id_top_view_title, "field 'mTitleTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.id_fd_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_fd_vp, "field 'viewPager'", ViewPager.class);
    // Looked up as a plain View so the same reference serves both the cast field and listener
    // removal.
    view = Utils.findRequiredView(source, R.id.id_question_tv, "field 'questionTv' and method 'click'");
    target.questionTv = Utils.castView(view, R.id.id_question_tv, "field 'questionTv'", TextView.class);
    view7f080118 = view;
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
    FileDownloadActivity target = this.target;
    // A second call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.questionTv = null;

    // Removing the listener drops the anonymous class that captures the activity.
    view7f080118.setOnClickListener(null);
    view7f080118 = null;
  }
}
