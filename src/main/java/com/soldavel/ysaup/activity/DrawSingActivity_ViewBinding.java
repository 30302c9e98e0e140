/*
 * Connects DrawSingActivity's annotated fields and its click handler to views in the activity's
 * layout. The constructor finds the draw view and the clear button by id and expected type. It
 * also gives the save and close views debouncing click listeners that forward to the activity's
 * click method, and keeps those two views in fields so the listeners can be removed later. unbind
 * may run once: it nulls the activity's view fields, detaches both listeners, and throws if called
 * again.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.byox.drawview.views.DrawView;
import com.soldavel.ysaup.R;

public class DrawSingActivity_ViewBinding implements Unbinder {
  private DrawSingActivity target;

  private View view2131297585;

  private View view2131296322;

  @UiThread
  public DrawSingActivity_ViewBinding(DrawSingActivity target) {
    // This uses the window's decor view as the lookup root, so it only finds the views once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawSingActivity_ViewBinding(final DrawSingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is absent or the view
    // has a different type, rather than leaving the field null.
    target.mDrawView = Utils.findRequiredViewAsType(source, R.id.draw_view, "field 'mDrawView'", DrawView.class);
    target.mFabClearDraw = Utils.findRequiredViewAsType(source, R.id.fab_clear, "field 'mFabClearDraw'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.save_qm_tv, "method 'click'");
    view2131297585 = view;
    // The debouncing listener drops a second click that arrives before the first one is handled,
    // so a quick double tap does not call click twice, for example opening the save dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_colse_view, "method 'click'");
    view2131296322 = view;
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
    DrawSingActivity target = this.target;
    // This guard makes a second unbind fail loudly instead of dereferencing the already cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawView = null;
    target.mFabClearDraw = null;

    view2131297585.setOnClickListener(null);
    view2131297585 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
  }
}
