/*
 * Connects ExposureActivity's two annotated fields to views in the activity's layout: the
 * pull-to-refresh frame and the list view, each found by id and expected type. No click listeners
 * are attached here. unbind may run once: it nulls both fields and throws if called a second time.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ExposureActivity_ViewBinding implements Unbinder {
  private ExposureActivity target;

  @UiThread
  public ExposureActivity_ViewBinding(ExposureActivity target) {
    // The decor view is the lookup root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExposureActivity_ViewBinding(ExposureActivity target, View source) {
    this.target = target;

    // A required lookup throws with the field name if the id is missing or the view has another
    // type, so the activity never sees a null field here.
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_exposure_ptr, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_exposure_listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExposureActivity target = this.target;
    // This guard makes a repeated unbind fail rather than silently succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrClassicFrameLayout = null;
    target.listView = null;
  }
}
