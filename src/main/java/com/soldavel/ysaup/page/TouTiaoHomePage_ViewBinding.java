/*
 * Connects TouTiaoHomePage to its inflated views. The constructor looks up each bound id under
 * source, assigns it to the page's field, and attaches a debouncing click listener to each of the
 * seven shortcut views that forwards to the page's clicl method. unbind undoes all of this once,
 * clearing the fields and listeners, and a second call throws. Construction must happen after the
 * layout has been added, since every lookup is required and fails when an id is missing.
 */
package com.soldavel.ysaup.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TouTiaoHomePage_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private TouTiaoHomePage target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View zzblLl;
    private View zyldLl;
    private View ldxxLl;
    private View networkLl;
    private View sazsLl;
    private View moreLl;
    private View tsjbLl;

    @UiThread
    public TouTiaoHomePage_ViewBinding(TouTiaoHomePage target) {
        // Searches the page's own children, since the page is also the root view.
        this(target, target);
    }

    @UiThread
    public TouTiaoHomePage_ViewBinding(final TouTiaoHomePage target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message.
        target.mScrollview = Utils.findRequiredViewAsType(source, R.id.id_tt_home_scrollview, "field 'mScrollview'", ScrollView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.id_tt_home_ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_tt_vp_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mVpTitleTv = Utils.findRequiredViewAsType(source, R.id.id_tt_vp_article_title_tv, "field 'mVpTitleTv'", TextView.class);
        target.mVpIntroduceTv = Utils.findRequiredViewAsType(source, R.id.id_tt_vp_article_intrduce_tv, "field 'mVpIntroduceTv'", TextView.class);
        target.mLinearLayoutPointsLL = Utils.findRequiredViewAsType(source, R.id.id_tt_vp_points_ll, "field 'mLinearLayoutPointsLL'", LinearLayout.class);
        target.mLinearListLL = Utils.findRequiredViewAsType(source, R.id.id_tt_home_list_linear, "field 'mLinearListLL'", LinearLayout.class);
        target.topBannerView = Utils.findRequiredView(source, R.id.id_tt_vp_cardView, "field 'topBannerView'");
        target.mTttopWzLinearLayout = Utils.findRequiredViewAsType(source, R.id.id_tt_home_wz_ll, "field 'mTttopWzLinearLayout'", LinearLayout.class);
        target.zndtView = Utils.findRequiredView(source, R.id.id_zndt_view, "field 'zndtView'");
        // The description names the bound method for the error message when the view is missing.
        view = Utils.findRequiredView(source, R.id.id_tt_zzbl_ll, "method 'clicl'");
        zzblLl = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
        // debounced, so a quick double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicl(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tt_zyld_ll, "method 'clicl'");
        zyldLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicl(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tt_ldxx_ll, "method 'clicl'");
        ldxxLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicl(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tt_network_ll, "method 'clicl'");
        networkLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicl(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tt_sazs_ll, "method 'clicl'");
        sazsLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicl(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tt_more_ll, "method 'clicl'");
        moreLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicl(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tt_tsjb_ll, "method 'clicl'");
        tsjbLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicl(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TouTiaoHomePage target = this.target;
        // A second unbind fails fast instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The page's view fields are cleared so it no longer holds any of the bound views.
        target.mScrollview = null;
        target.mPtrFrame = null;
        target.mViewPager = null;
        target.mVpTitleTv = null;
        target.mVpIntroduceTv = null;
        target.mLinearLayoutPointsLL = null;
        target.mLinearListLL = null;
        target.topBannerView = null;
        target.mTttopWzLinearLayout = null;
        target.zndtView = null;

        // Listeners are removed so the views stop holding the anonymous classes that reference
        // target.
        zzblLl.setOnClickListener(null);
        zzblLl = null;
        zyldLl.setOnClickListener(null);
        zyldLl = null;
        ldxxLl.setOnClickListener(null);
        ldxxLl = null;
        networkLl.setOnClickListener(null);
        networkLl = null;
        sazsLl.setOnClickListener(null);
        sazsLl = null;
        moreLl.setOnClickListener(null);
        moreLl = null;
        tsjbLl.setOnClickListener(null);
        tsjbLl = null;
    }
}
