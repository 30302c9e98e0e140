/*
 * Wires ZhizhiUploadActivity's views to its fields and routes five clicks (category text, start
 * date, end date, image and submit) to the activity's click(). unbind() reverses this: it clears
 * the fields and detaches the listeners.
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

public class ZhizhiUploadActivity_ViewBinding implements Unbinder {
    private ZhizhiUploadActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners. The submit view is
     * held only here, because the activity has no field for it.
     */
    private View viewZzType;
    private View viewStartTime;
    private View viewZzUp;
    private View viewUploadImage;
    private View viewEndTime;

    @UiThread
    public ZhizhiUploadActivity_ViewBinding(ZhizhiUploadActivity target) {
        // Searches the whole window by using the decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZhizhiUploadActivity_ViewBinding(final ZhizhiUploadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if an ID is absent. The quoted text names the field or method in
        // that error message.
        target.zzNameEdit = Utils.findRequiredViewAsType(source, R.id.is_zz_name_et, "field 'zzNameEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.is_zz_type_tv, "field 'zzTypeTv' and method 'click'");
        target.zzTypeTv = Utils.castView(view, R.id.is_zz_type_tv, "field 'zzTypeTv'", TextView.class);
        viewZzType = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not open two
        // dialogs or send two uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.zzBeizuEdit = Utils.findRequiredViewAsType(source, R.id.is_zz_beizu_et, "field 'zzBeizuEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.is_start_time_tv, "field 'startTiemTv' and method 'click'");
        target.startTiemTv = Utils.castView(view, R.id.is_start_time_tv, "field 'startTiemTv'", TextView.class);
        viewStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.is_end_time_tv, "field 'endTiemTv' and method 'click'");
        target.endTiemTv = Utils.castView(view, R.id.is_end_time_tv, "field 'endTiemTv'", TextView.class);
        viewEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_upload_iv, "field 'imageView' and method 'click'");
        target.imageView = Utils.castView(view, R.id.id_upload_iv, "field 'imageView'", ImageView.class);
        viewUploadImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Submit gets only a click listener and is never assigned to a field on the target.
        view = Utils.findRequiredView(source, R.id.is_zz_up_iv, "method 'click'");
        viewZzUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZhizhiUploadActivity target = this.target;
        // target is nulled on the first call, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zzNameEdit = null;
        target.zzTypeTv = null;
        target.zzBeizuEdit = null;
        target.startTiemTv = null;
        target.endTiemTv = null;
        target.imageView = null;

        // Removing the listeners stops views that outlive the binding from calling back into the
        // activity.
        viewZzType.setOnClickListener(null);
        viewZzType = null;
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewEndTime.setOnClickListener(null);
        viewEndTime = null;
        viewUploadImage.setOnClickListener(null);
        viewUploadImage = null;
        viewZzUp.setOnClickListener(null);
        viewZzUp = null;
    }
}
