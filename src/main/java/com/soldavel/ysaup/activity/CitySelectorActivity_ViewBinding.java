/*
 * Binds five views of the CitySelectorActivity layout, two lists and three text views, to the
 * activity's fields and sets them to null again on unbind. The one-argument constructor searches
 * the window's decor view; the two-argument one accepts any root view.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class CitySelectorActivity_ViewBinding implements Unbinder {
  private CitySelectorActivity target;

  @UiThread
  public CitySelectorActivity_ViewBinding(CitySelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitySelectorActivity_ViewBinding(CitySelectorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with the id or the view is not of the
    // given class, so a layout missing any of these five ids fails here.
    target.cityListView = Utils.findRequiredViewAsType(source, R.id.city_listview, "field 'cityListView'", ListView.class);
    target.xinListView = Utils.findRequiredViewAsType(source, R.id.city_xin_listview, "field 'xinListView'", ListView.class);
    target.topTueijingCityTv = Utils.findRequiredViewAsType(source, R.id.top_tj_city_tv, "field 'topTueijingCityTv'", TextView.class);
    target.chooesCityNameTv = Utils.findRequiredViewAsType(source, R.id.activity_chooes_cityname_tv, "field 'chooesCityNameTv'", TextView.class);
    target.supportProvinceTv = Utils.findRequiredViewAsType(source, R.id.city_bottom_tv_tisi, "field 'supportProvinceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectorActivity target = this.target;
    // Unbind can run once only. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityListView = null;
    target.xinListView = null;
    target.topTueijingCityTv = null;
    target.chooesCityNameTv = null;
    target.supportProvinceTv = null;
  }
}
