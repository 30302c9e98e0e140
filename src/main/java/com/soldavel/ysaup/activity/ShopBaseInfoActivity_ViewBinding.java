/*
 * Connects ShopBaseInfoActivity's annotated fields and its click handler to the layout. The
 * constructor looks up each required view by id, casts it and stores it on the activity, and gives
 * five tappable views a debouncing listener that forwards to click. Those five views are also kept
 * in private fields so that unbind can detach their listeners. unbind then clears the activity's
 * view fields, and it may run only once per binding.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.custom.MyTextView;

public class ShopBaseInfoActivity_ViewBinding implements Unbinder {
    private ShopBaseInfoActivity target;

    @UiThread
    public ShopBaseInfoActivity_ViewBinding(ShopBaseInfoActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopBaseInfoActivity_ViewBinding(final ShopBaseInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, and the message names the field and
        // method. A renamed id therefore fails at bind time, not at first use.
        view = Utils.findRequiredView(source, R.id.id_shop_info_logo, "field 'logo' and method 'click'");
        target.logo = Utils.castView(view, R.id.id_shop_info_logo, "field 'logo'", CircleImageView.class);
        // Kept so unbind can remove this listener later.
        view2131296954 = view;
        // DebouncingOnClickListener drops a second tap that arrives before the first is handled. A
        // quick double tap therefore reaches click only once and cannot, for example, open
        // EditPhoneActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.shopNameEt = Utils.findRequiredViewAsType(source, R.id.id_shop_info_name_et, "field 'shopNameEt'", EditText.class);
        target.yyzzEt = Utils.findRequiredViewAsType(source, R.id.id_shop_info_yyzz_et, "field 'yyzzEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.id_shop_info_choose_area_tv, "field 'dingweiAreaTv' and method 'click'");
        target.dingweiAreaTv = Utils.castView(view, R.id.id_shop_info_choose_area_tv, "field 'dingweiAreaTv'", TextView.class);
        view2131296952 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.jiedaoEt = Utils.findRequiredViewAsType(source, R.id.id_shop_info_choose_jiedao_et, "field 'jiedaoEt'", EditText.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.id_shop_info_phone_tv, "field 'phoneEt'", EditText.class);
        target.tsdhPhoneEt = Utils.findRequiredViewAsType(source, R.id.id_activity_shop_base_info_tsdh_et, "field 'tsdhPhoneEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.id_shop_info_before_tv, "field 'startTimeTv' and method 'click'");
        target.startTimeTv = Utils.castView(view, R.id.id_shop_info_before_tv, "field 'startTimeTv'", TextView.class);
        view2131296951 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_shop_info_after_tv, "field 'endTimeTv' and method 'click'");
        target.endTimeTv = Utils.castView(view, R.id.id_shop_info_after_tv, "field 'endTimeTv'", TextView.class);
        view2131296950 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.saveText = Utils.findRequiredViewAsType(source, R.id.id_shop_base_info_save_setting_tv, "field 'saveText'", MyTextView.class);
        // This view has no field, only the click handler, so it is looked up and kept just for its
        // listener.
        view = Utils.findRequiredView(source, R.id.id_shop_info_modify_phone_tv, "method 'click'");
        view2131296955 = view;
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
        ShopBaseInfoActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so the binding no longer refers to the activity.
        this.target = null;

        target.logo = null;
        target.shopNameEt = null;
        target.yyzzEt = null;
        target.dingweiAreaTv = null;
        target.jiedaoEt = null;
        target.phoneEt = null;
        target.tsdhPhoneEt = null;
        target.startTimeTv = null;
        target.endTimeTv = null;
        target.saveText = null;

        // Removing the listeners stops these views from holding the listener objects and, through
        // them, the activity.
        view2131296954.setOnClickListener(null);
        view2131296954 = null;
        view2131296952.setOnClickListener(null);
        view2131296952 = null;
        view2131296951.setOnClickListener(null);
        view2131296951 = null;
        view2131296950.setOnClickListener(null);
        view2131296950 = null;
        view2131296955.setOnClickListener(null);
        view2131296955 = null;
    }

    /**
     * Set in the constructor and cleared in unbind; each holds one view that received a click
     * listener.
     */
    private View view2131296954;
    private View view2131296952;
    private View view2131296951;
    private View view2131296950;
    private View view2131296955;
}
