/*
 * Connects FragmentTt's bound fields and its click method to views found by id in an inflated
 * layout, and undoes that in unbind. The constructor assigns seven fields and puts debouncing
 * listeners on the search bar and the loading text, both forwarding to target.click. Those two
 * views are kept so unbind can detach their listeners.
 */
package com.soldavel.ysaup.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class FragmentTt_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
     */
    private FragmentTt target;

    /**
     * Kept only so unbind can remove the search bar's click listener.
     */
    private View view2131297052;

    private View view2131296580;

    @UiThread
    public FragmentTt_ViewBinding(final FragmentTt target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the field when the id is absent
        // from source, so a layout mismatch fails during binding.
        target.topView = Utils.findRequiredView(source, R.id.id_tab_tt_top_view, "field 'topView'");
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.id_tab_tt_tablayout, "field 'mTablayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_tab_tt_viewpager, "field 'mViewPager'", ViewPager.class);
        target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.id_top_tv, "field 'topTitleTv'", TextView.class);
        target.mSuccessView = Utils.findRequiredViewAsType(source, R.id.id_success_view, "field 'mSuccessView'", LinearLayout.class);
        target.mErrorView = Utils.findRequiredView(source, R.id.id_common_error_view, "field 'mErrorView'");
        target.mLoadingView = Utils.findRequiredView(source, R.id.id_common_loading_view, "field 'mLoadingView'");
        view = Utils.findRequiredView(source, R.id.id_tab_tt_top_search_relativelayout, "method 'click'");
        view2131297052 = view;
        // The debouncing listener drops rapid repeat clicks, so click runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_common_loading_tv, "method 'click'");
        view2131296580 = view;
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
        FragmentTt target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topView = null;
        target.mTablayout = null;
        target.mViewPager = null;
        target.topTitleTv = null;
        target.mSuccessView = null;
        target.mErrorView = null;
        target.mLoadingView = null;

        // Detaching the listeners drops their reference to target.
        view2131297052.setOnClickListener(null);
        view2131297052 = null;
        view2131296580.setOnClickListener(null);
        view2131296580 = null;
    }
}
