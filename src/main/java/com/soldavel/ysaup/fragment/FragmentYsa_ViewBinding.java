/*
 * Binds FragmentYsa's view fields and its click method to views found by id in the source layout,
 * and undoes that in unbind. The constructor assigns seventeen fields and puts debouncing click
 * listeners on twelve views, each forwarding the clicked view to target.click. The search
 * RelativeLayout is both a field and a click source, while the other eleven click views are held
 * only here. unbind clears target first, then nulls the fields and detaches all twelve listeners.
 */
package com.soldavel.ysaup.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.MyLayoutStateView;
import com.soldavel.ysaup.custom.MyScrollView;
import com.gongwen.marqueen.MarqueeView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FragmentYsa_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
     */
    private FragmentYsa target;

    /**
     * This field and the eleven below each hold one click view, only so unbind can remove its
     * listener and let go of it.
     */
    private View view2131297075;

    private View view2131297074;

    private View view2131296466;

    private View view2131296749;

    private View view2131297082;

    private View view2131297085;

    private View view2131297086;

    private View view2131297087;

    private View view2131297088;

    private View view2131297089;

    private View view2131297083;

    private View view2131297084;

    @UiThread
    public FragmentYsa_ViewBinding(final FragmentYsa target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // is not of the given class, naming the field in the message.
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.id_tab_ysa_ptrrefresh, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.myScrollView = Utils.findRequiredViewAsType(source, R.id.id_tab_ysa_scrollview, "field 'myScrollView'", MyScrollView.class);
        target.topSearchView = Utils.findRequiredView(source, R.id.id_tab_ysa_top_view, "field 'topSearchView'");
        // The description names both the field and the method, so a missing view reports both uses
        // in its error.
        view = Utils.findRequiredView(source, R.id.id_tab_ysa_top_search_relativelayout, "field 'searchRelativeLayout' and method 'click'");
        // castView checks the same view's type against RelativeLayout, so this view is looked up
        // only once for its field and its listener.
        target.searchRelativeLayout = Utils.castView(view, R.id.id_tab_ysa_top_search_relativelayout, "field 'searchRelativeLayout'", RelativeLayout.class);
        view2131297075 = view;
        // Each listener forwards to the one click method, which tells the sources apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The remaining field lookups run before the click-only views are bound, but a missing id
        // fails the whole constructor either way.
        target.myLayoutStateView = Utils.findRequiredViewAsType(source, R.id.id_ysa_layout_state_view, "field 'myLayoutStateView'", MyLayoutStateView.class);
        target.mLocationAddressTv = Utils.findRequiredViewAsType(source, R.id.home_top_current_address_tv, "field 'mLocationAddressTv'", TextView.class);
        target.mTopViewPagwe = Utils.findRequiredViewAsType(source, R.id.id_tab_ysa_top_vp, "field 'mTopViewPagwe'", ViewPager.class);
        target.linearLayoutPointView = Utils.findRequiredViewAsType(source, R.id.id_tab_ysa_top_point_ll, "field 'linearLayoutPointView'", LinearLayout.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.id_tab_ysa_rqb_scrollview, "field 'horizontalScrollView'", HorizontalScrollView.class);
        target.mYsaTueijinLinearlayout = Utils.findRequiredViewAsType(source, R.id.id_tab_ysa_tueijin_ll, "field 'mYsaTueijinLinearlayout'", LinearLayout.class);
        target.mDinweiInfoTv = Utils.findRequiredViewAsType(source, R.id.id_tab_ysa_tueijin_address_tv, "field 'mDinweiInfoTv'", TextView.class);
        target.mYsaServiceDtViewPager = Utils.findRequiredViewAsType(source, R.id.id_tab_ysa_fwdt_viewpager, "field 'mYsaServiceDtViewPager'", ViewPager.class);
        target.wqalTitleTv = Utils.findRequiredViewAsType(source, R.id.id_tab_ysa_wqal_title_tv, "field 'wqalTitleTv'", TextView.class);
        target.wqalMsgTv = Utils.findRequiredViewAsType(source, R.id.id_tab_ysa_wqal_msg_tv, "field 'wqalMsgTv'", TextView.class);
        target.wqalIv = Utils.findRequiredViewAsType(source, R.id.id_tab_ysa_wqal_logo, "field 'wqalIv'", ImageView.class);
        target.mFwPointsLinarll = Utils.findRequiredViewAsType(source, R.id.id_tab_ysa_fwdt_points_ll, "field 'mFwPointsLinarll'", LinearLayout.class);
        // From here on the views get listeners only and are not assigned to fragment fields.
        view = Utils.findRequiredView(source, R.id.id_tab_ysa_top_saoyisao_iv, "method 'click'");
        view2131297074 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_top_rela_right, "method 'click'");
        view2131296466 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_moren_bd_view_ll, "method 'click'");
        view2131296749 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The type_tv views bound here are ids 1, 3, 4, 7, 8, 9, 10 and 11; each one gets its own
        // listener and holding field.
        view = Utils.findRequiredView(source, R.id.id_tab_ysa_type_tv1, "method 'click'");
        view2131297082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tab_ysa_type_tv3, "method 'click'");
        view2131297085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tab_ysa_type_tv4, "method 'click'");
        view2131297086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tab_ysa_type_tv7, "method 'click'");
        view2131297087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tab_ysa_type_tv8, "method 'click'");
        view2131297088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tab_ysa_type_tv9, "method 'click'");
        view2131297089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tab_ysa_type_tv10, "method 'click'");
        view2131297083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tab_ysa_type_tv11, "method 'click'");
        view2131297084 = view;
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
        FragmentYsa target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        // All seventeen fields set by the constructor are nulled here so the fragment no longer
        // holds its views.
        target.mPtrFrame = null;
        target.myScrollView = null;
        target.topSearchView = null;
        target.searchRelativeLayout = null;
        target.myLayoutStateView = null;
        target.mLocationAddressTv = null;
        target.mTopViewPagwe = null;
        target.linearLayoutPointView = null;
        target.marqueeView = null;
        target.horizontalScrollView = null;
        target.mYsaTueijinLinearlayout = null;
        target.mDinweiInfoTv = null;
        target.mYsaServiceDtViewPager = null;
        target.wqalTitleTv = null;
        target.wqalMsgTv = null;
        target.wqalIv = null;
        target.mFwPointsLinarll = null;

        // Removing each listener drops its reference to target; the holding field is then nulled
        // so this binding keeps no views either.
        view2131297075.setOnClickListener(null);
        view2131297075 = null;
        view2131297074.setOnClickListener(null);
        view2131297074 = null;
        view2131296466.setOnClickListener(null);
        view2131296466 = null;
        view2131296749.setOnClickListener(null);
        view2131296749 = null;
        view2131297082.setOnClickListener(null);
        view2131297082 = null;
        view2131297085.setOnClickListener(null);
        view2131297085 = null;
        view2131297086.setOnClickListener(null);
        view2131297086 = null;
        view2131297087.setOnClickListener(null);
        view2131297087 = null;
        view2131297088.setOnClickListener(null);
        view2131297088 = null;
        view2131297089.setOnClickListener(null);
        view2131297089 = null;
        view2131297083.setOnClickListener(null);
        view2131297083 = null;
        view2131297084.setOnClickListener(null);
        view2131297084 = null;
    }
}
