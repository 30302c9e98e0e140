/*
 * Connects FactoryEntryActivity's view fields to views found by id in a layout, and sends taps on
 * seven of those views to the activity's single click(View) method, following Butter Knife's
 * Unbinder contract. The constructor does all lookups and listener wiring at once, so the layout
 * must already be inflated. unbind later reverses this by nulling the activity's fields and
 * detaching every listener. The view fields kept here let unbind reach each clickable view,
 * including three that the activity does not store. unbind may run only once per binding.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class FactoryEntryActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value marks the binding as
     * already released.
     */
    private FactoryEntryActivity target;

    /**
     * Each of these keeps one clickable view only so that unbind can remove its listener; for the
     * three views not stored on the activity, they are the only reference this binding holds.
     */
    private View view7f0800b1;
    private View view7f08010e;
    private View view7f080103;
    private View view7f080102;
    private View view7f080118;
    private View view7f08011b;
    private View view7f08011a;

    @UiThread
    public FactoryEntryActivity_ViewBinding(FactoryEntryActivity target) {
        // Uses the window's decor view as the search root, so the activity must have set its
        // content view before this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FactoryEntryActivity_ViewBinding(final FactoryEntryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text only names the member in that error message.
        target.agreeIv = Utils.findRequiredViewAsType(source, R.id.id_shop_entry_agree_iv, "field 'agreeIv'", ImageView.class);
        target.shopNameEt = Utils.findRequiredViewAsType(source, R.id.id_rz_shop_name_et, "field 'shopNameEt'", EditText.class);
        target.fullNameEt = Utils.findRequiredViewAsType(source, R.id.id_rz_fullname_et, "field 'fullNameEt'", EditText.class);
        target.yyzzEt = Utils.findRequiredViewAsType(source, R.id.id_rz_yyzz_et, "field 'yyzzEt'", EditText.class);
        // A view that is both stored and clickable is looked up once as a plain View and then cast
        // for the field, and the same reference is kept for listener removal.
        view = Utils.findRequiredView(source, R.id.id_rz_dinwei_tv, "field 'dinweiTv' and method 'click'");
        target.dinweiTv = Utils.castView(view, R.id.id_rz_dinwei_tv, "field 'dinweiTv'", TextView.class);
        view7f08010e = view;
        // DebouncingOnClickListener suppresses rapid repeat taps; every listener here forwards to
        // the same target.click, which must tell the sources apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.streetEt = Utils.findRequiredViewAsType(source, R.id.id_rz_street_et, "field 'streetEt'", EditText.class);
        target.youNameEt = Utils.findRequiredViewAsType(source, R.id.id_rz_name_et, "field 'youNameEt'", EditText.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.id_rz_phone_et, "field 'phoneEt'", EditText.class);
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.id_rz_code_et, "field 'codeEt'", EditText.class);
        target.reasonEt = Utils.findRequiredViewAsType(source, R.id.id_rz_reason_et, "field 'reasonEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.id_shop_entry_getcode_tv, "field 'mSendCodeTv' and method 'click'");
        target.mSendCodeTv = Utils.castView(view, R.id.id_shop_entry_getcode_tv, "field 'mSendCodeTv'", TextView.class);
        view7f080102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ssjgs_tv, "field 'sjjgsTv' and method 'click'");
        target.sjjgsTv = Utils.castView(view, R.id.id_ssjgs_tv, "field 'sjjgsTv'", TextView.class);
        view7f080118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_sjtype_tv, "field 'shopTypeTv' and method 'click'");
        target.shopTypeTv = Utils.castView(view, R.id.id_sjtype_tv, "field 'shopTypeTv'", TextView.class);
        view7f08011a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // This view and the two after it only trigger click and are not stored on the activity.
        view = Utils.findRequiredView(source, R.id.agree_ll2, "method 'click'");
        view7f080103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_shop_entry_agreement_tv, "method 'click'");
        view7f08011b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_shop_entry_agree_but, "method 'click'");
        view7f0800b1 = view;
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
        FactoryEntryActivity target = this.target;
        // A second call throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the teardown so the binding no longer holds the activity.
        this.target = null;

        // Nulls every field the constructor assigned, so the activity no longer keeps these views;
        // code in the activity must not use these fields after unbind.
        target.agreeIv = null;
        target.shopNameEt = null;
        target.fullNameEt = null;
        target.yyzzEt = null;
        target.dinweiTv = null;
        target.streetEt = null;
        target.youNameEt = null;
        target.phoneEt = null;
        target.codeEt = null;
        target.reasonEt = null;
        target.mSendCodeTv = null;
        target.sjjgsTv = null;
        target.shopTypeTv = null;

        // Detaching each listener drops the anonymous class that captures the activity, and
        // nulling the field releases the view itself.
        view7f08010e.setOnClickListener(null);
        view7f08010e = null;
        view7f080102.setOnClickListener(null);
        view7f080102 = null;
        view7f080118.setOnClickListener(null);
        view7f080118 = null;
        view7f08011a.setOnClickListener(null);
        view7f08011a = null;
        view7f080103.setOnClickListener(null);
        view7f080103 = null;
        view7f08011b.setOnClickListener(null);
        view7f08011b = null;
        view7f0800b1.setOnClickListener(null);
        view7f0800b1 = null;
    }
}
