/*
 * Binds the order detail activity's view fields and click handler to the views under a root view,
 * and later releases them. The one-argument constructor uses the activity window's decor view as
 * that root. The two-argument constructor looks up each view by id and casts it to its field's
 * type; a missing or wrong-typed view fails the binding. Four clickable views get a debouncing
 * listener that forwards to clicl, and they are kept so unbind can detach their listeners. unbind
 * may run only once.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.MyTextView;

public class NormalYuyueDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private NormalYuyueDetailActivity target;

    /**
     * These four fields hold the views given click listeners; they are read again only in unbind.
     */
    private View view2131296795;
    private View view2131296872;
    private View view2131296540;
    private View view2131296538;

    @UiThread
    public NormalYuyueDetailActivity_ViewBinding(NormalYuyueDetailActivity target) {
        // Uses the whole window content as the search root, so every bound id must exist somewhere
        // in that window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NormalYuyueDetailActivity_ViewBinding(final NormalYuyueDetailActivity target, View source) {
        this.target = target;

        View view;
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.id_m_yy_number, "field 'numberTv'", TextView.class);
        target.yyStatusTv = Utils.findRequiredViewAsType(source, R.id.id_m_yy_status, "field 'yyStatusTv'", TextView.class);
        target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.id_m_yy_shopname, "field 'shopNameTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.id_m_yy_time, "field 'timeTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.id_m_yy_tel, "field 'phoneTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.id_yuyue_detail_address, "field 'addressTv'", TextView.class);
        target.distanceTv = Utils.findRequiredViewAsType(source, R.id.id_yuyue_detail_distance, "field 'distanceTv'", TextView.class);
        target.roteIv = Utils.findRequiredViewAsType(source, R.id.id_rote_iv, "field 'roteIv'", ImageView.class);
        target.orderListLinearLayout = Utils.findRequiredViewAsType(source, R.id.id_order_content_ll, "field 'orderListLinearLayout'", LinearLayout.class);
        target.costTv = Utils.findRequiredViewAsType(source, R.id.id_cost_tv, "field 'costTv'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.id_order_cardView, "field 'cardView'", CardView.class);
        target.openTv = Utils.findRequiredViewAsType(source, R.id.id_open_tv, "field 'openTv'", TextView.class);
        // The cancel view is both a field and a click source, so it is looked up once and then
        // cast to MyTextView.
        view = Utils.findRequiredView(source, R.id.id_cancel_tv, "field 'deleteButTv' and method 'clicl'");
        target.deleteButTv = Utils.castView(view, R.id.id_cancel_tv, "field 'deleteButTv'", MyTextView.class);
        view2131296540 = view;
        // The debouncing listener filters rapid repeated clicks, so a fast double tap reaches
        // clicl once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicl(p0);
            }
        });
        // The navigation, expand and call views are only click sources, so they get no field in
        // the activity.
        view = Utils.findRequiredView(source, R.id.id_o_d_daohan_tv, "method 'clicl'");
        view2131296795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicl(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_rote_ll, "method 'clicl'");
        view2131296872 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicl(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_call_tv, "method 'clicl'");
        view2131296538 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicl(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalYuyueDetailActivity target = this.target;
        // A second unbind throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.numberTv = null;
        target.yyStatusTv = null;
        target.shopNameTv = null;
        target.timeTv = null;
        target.phoneTv = null;
        target.addressTv = null;
        target.distanceTv = null;
        target.roteIv = null;
        target.orderListLinearLayout = null;
        target.costTv = null;
        target.cardView = null;
        target.openTv = null;
        target.deleteButTv = null;

        // Detaching the listeners stops the views from calling into the activity after unbind.
        view2131296540.setOnClickListener(null);
        view2131296540 = null;
        view2131296795.setOnClickListener(null);
        view2131296795 = null;
        view2131296872.setOnClickListener(null);
        view2131296872 = null;
        view2131296538.setOnClickListener(null);
        view2131296538 = null;
    }
}
