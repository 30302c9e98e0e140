/*
 * Binds WebViewActivity's WebView, title text and state view fields by looking each up in a given
 * root, which the one-argument constructor takes from the window's decor view. There are no click
 * handlers, so unbind only nulls the three fields after checking it has not run already.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.MyLayoutStateView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the activity's decor view as the search root, so the views must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.id_exposure_detail, "field 'mWebView'", WebView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.id_title_tv, "field 'titleTv'", TextView.class);
    target.myLayoutStateView = Utils.findRequiredViewAsType(source, R.id.id_statuelayout, "field 'myLayoutStateView'", MyLayoutStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // Clearing target first makes any later unbind call throw rather than act twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.titleTv = null;
    target.myLayoutStateView = null;
  }
}
