/*
 * Binds WeiFaDetailActivity's views and clicks: the constructor looks up each id in the source
 * view, assigns the matching fields, and wires four views to the activity's click method, and
 * unbind reverses all of that. The fields are usable only after the constructor returns, and
 * unbind may run only once.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class WeiFaDetailActivity_ViewBinding implements Unbinder {
  private WeiFaDetailActivity target;

  private View img2View;
  private View checkLlView;
  private View submitJgTv0View;
  private View submitJgTvView;

  @UiThread
  public WeiFaDetailActivity_ViewBinding(WeiFaDetailActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeiFaDetailActivity_ViewBinding(final WeiFaDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field in its message, if the id is
    // missing or the view has another type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.id_wf_del_title_tv, "field 'mTitleTv'", TextView.class);
    target.yyzzFarenTv = Utils.findRequiredViewAsType(source, R.id.id_wf_del_yyzzFaren_tv, "field 'yyzzFarenTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.id_wf_del_desc_tv, "field 'mDescTv'", TextView.class);
    target.mFileNameTv = Utils.findRequiredViewAsType(source, R.id.id_wf_del_file_name_tv, "field 'mFileNameTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.id_wf_del_webview, "field 'mWebView'", WebView.class);
    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.id_wf_del_check_iv, "field 'mCheckIv'", ImageView.class);
    target.mJgryImage = Utils.findRequiredViewAsType(source, R.id.id_wf_del_img1, "field 'mJgryImage'", ImageView.class);
    // id_wf_del_img2 is both a field and a click target, so it is found once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.id_wf_del_img2, "field 'mFarenImage' and method 'click'");
    target.mFarenImage = Utils.castView(view, R.id.id_wf_del_img2, "field 'mFarenImage'", ImageView.class);
    img2View = view;
    // DebouncingOnClickListener ignores a tap that arrives before its reset runs, so a rapid
    // double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.zxfyNameTv = Utils.findRequiredViewAsType(source, R.id.id_wf_del_zfry_tv, "field 'zxfyNameTv'", TextView.class);
    target.zfNumberTv = Utils.findRequiredViewAsType(source, R.id.id_wf_del_zfbh_tv, "field 'zfNumberTv'", TextView.class);
    target.farenNameEdit = Utils.findRequiredViewAsType(source, R.id.id_wf_del_frxm_et, "field 'farenNameEdit'", EditText.class);
    target.farenSfzhEdit = Utils.findRequiredViewAsType(source, R.id.id_wf_del_sfzh_et, "field 'farenSfzhEdit'", EditText.class);
    target.centerNameTv = Utils.findRequiredViewAsType(source, R.id.id_wf_del_zfry_tv0, "field 'centerNameTv'", TextView.class);
    target.centerNumberTv = Utils.findRequiredViewAsType(source, R.id.id_wf_del_zfbh_tv0, "field 'centerNumberTv'", TextView.class);
    // The check row and both submit views have no field; they are found only to attach the click
    // listener and kept for unbind.
    view = Utils.findRequiredView(source, R.id.id_wf_del_check_ll, "method 'click'");
    checkLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_jg_tv0, "method 'click'");
    submitJgTv0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_jg_tv, "method 'click'");
    submitJgTvView = view;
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
    WeiFaDetailActivity target = this.target;
    // A second call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.yyzzFarenTv = null;
    target.mDescTv = null;
    target.mFileNameTv = null;
    target.mWebView = null;
    target.mCheckIv = null;
    target.mJgryImage = null;
    target.mFarenImage = null;
    target.zxfyNameTv = null;
    target.zfNumberTv = null;
    target.farenNameEdit = null;
    target.farenSfzhEdit = null;
    target.centerNameTv = null;
    target.centerNumberTv = null;

    // Listeners are removed so these views stop holding the anonymous listeners, which reference
    // the activity.
    img2View.setOnClickListener(null);
    img2View = null;
    checkLlView.setOnClickListener(null);
    checkLlView = null;
    submitJgTv0View.setOnClickListener(null);
    submitJgTv0View = null;
    submitJgTvView.setOnClickListener(null);
    submitJgTvView = null;
  }
}
