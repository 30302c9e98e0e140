/*
 * Binds MapActivity's ViewPager and MapView fields to views under a root view and routes clicks on
 * the search icon to target.click through a debouncing listener. unbind clears those fields and
 * the listener, and a second unbind throws because the target is nulled on the first.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.soldavel.ysaup.R;

public class MapActivity_ViewBinding implements Unbinder {
    private MapActivity target;

    /**
     * Keeps the search icon view so unbind can remove its click listener.
     */
    private View view2131296728;

    @UiThread
    public MapActivity_ViewBinding(MapActivity target) {
        // Uses the activity window's decor view as the root for finding views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapActivity_ViewBinding(final MapActivity target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_map_vp, "field 'mViewPager'", ViewPager.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.id_map_search_iv, "method 'click'");
        view2131296728 = view;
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
        MapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mMapView = null;

        view2131296728.setOnClickListener(null);
        view2131296728 = null;
    }
}
