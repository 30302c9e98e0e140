/*
 * Wires SettingActivity to its layout: the constructor looks up five views into the activity's
 * fields and hooks four clickable items to target.click(View), keeping each clicked view in a
 * private field. unbind() nulls the activity fields, takes the four listeners off and drops the
 * kept views; it throws if called twice, because target is cleared first.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.MyTextView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds SettingActivity's views and sends its four clickable items to target.click(View).
 * unbind() clears the fields and removes the listeners.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Keeps the log-out view so unbind() can remove its listener; the next three fields do the same
   * for the clear, about and check-update items.
   */
  private View view2131297700;

  private View view2131297701;

  private View view2131297702;

  private View view2131297703;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks views up in the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mCacheTv = Utils.findRequiredViewAsType(source, R.id.id_setting_cache_tv, "field 'mCacheTv'", TextView.class);
    // One lookup serves both the loginOutTv field and the listener; castView then checks that the
    // view is a MyTextView.
    view = Utils.findRequiredView(source, R.id.id_setting_login_out_tv, "field 'loginOutTv' and method 'click'");
    target.loginOutTv = Utils.castView(view, R.id.id_setting_login_out_tv, "field 'loginOutTv'", MyTextView.class);
    view2131297700 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap runs click(View) only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.id_setting_logo, "field 'logoIv'", RoundedImageView.class);
    target.appNameTv = Utils.findRequiredViewAsType(source, R.id.id_setting_app_name_tv, "field 'appNameTv'", TextView.class);
    target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.id_setting_app_version_tv, "field 'versionNameTv'", TextView.class);
    // This item has no activity field: only its listener is bound, and its view is kept for
    // unbind().
    view = Utils.findRequiredView(source, R.id.id_setting_clear, "method 'click'");
    view2131297701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_setting_adout_me, "method 'click'");
    view2131297702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_check_update_rl, "method 'click'");
    view2131297703 = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so a second call fails at the check above with a clear message
    // rather than a NullPointerException on the views nulled below.
    this.target = null;

    target.mCacheTv = null;
    target.loginOutTv = null;
    target.logoIv = null;
    target.appNameTv = null;
    target.versionNameTv = null;

    // Taking the listener off matters because the anonymous listener captures target; otherwise
    // the view would keep the activity reachable.
    view2131297700.setOnClickListener(null);
    view2131297700 = null;
    view2131297701.setOnClickListener(null);
    view2131297701 = null;
    view2131297702.setOnClickListener(null);
    view2131297702 = null;
    view2131297703.setOnClickListener(null);
    view2131297703 = null;
  }
}
