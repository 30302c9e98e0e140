/*
 * Binds ArticleDetailActivity's twelve view fields to its layout and hooks three clickable views
 * to the activity's click(View). The collect icon is both a field and a click source, so it is
 * found once and cast. The retry text and the share button are only click sources, held here for
 * unbinding. unbind nulls all twelve fields and detaches the three listeners, and it may run only
 * once.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  /**
   * These references are kept only so unbind can remove their listeners; the activity holds
   * collectIv itself, but not the retry text or share view.
   */
  private View collectIvView;
  private View loadingTvView;
  private View shareView;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // Uses the decor view as root, so setContentView must already have run or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.id_article_detail_webview, "field 'mWebView'", WebView.class);
    target.mLinearLayoutNewsLL = Utils.findRequiredViewAsType(source, R.id.id_article_detail_news_ll, "field 'mLinearLayoutNewsLL'", LinearLayout.class);
    target.mLinearLayoutAllCommentsLL = Utils.findRequiredViewAsType(source, R.id.id_article_detail_all_comment_ll, "field 'mLinearLayoutAllCommentsLL'", LinearLayout.class);
    target.tlxwTv = Utils.findRequiredViewAsType(source, R.id.id_tlxw_tv, "field 'tlxwTv'", TextView.class);
    target.syplTv = Utils.findRequiredViewAsType(source, R.id.id_sypl_tv, "field 'syplTv'", TextView.class);
    target.radioLike = Utils.findRequiredViewAsType(source, R.id.radio_like, "field 'radioLike'", RadioButton.class);
    target.radioUnLike = Utils.findRequiredViewAsType(source, R.id.radio_un_like, "field 'radioUnLike'", RadioButton.class);
    // The view is looked up once and then cast to ImageView, failing with a message naming
    // collectIv if the layout holds another type. The same view object then gets the debounced
    // click listener.
    view = Utils.findRequiredView(source, R.id.id_article_detail_right_xin, "field 'collectIv' and method 'click'");
    target.collectIv = Utils.castView(view, R.id.id_article_detail_right_xin, "field 'collectIv'", ImageView.class);
    collectIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.id_article_detail_comment_edit, "field 'commentEdit'", EditText.class);
    // The three state views are bound as plain View, so any view type works; the activity only
    // toggles their visibility.
    target.successView = Utils.findRequiredView(source, R.id.id_success_view, "field 'successView'");
    target.errorView = Utils.findRequiredView(source, R.id.id_error_view, "field 'errorView'");
    target.loadingView = Utils.findRequiredView(source, R.id.id_loading_view, "field 'loadingView'");
    view = Utils.findRequiredView(source, R.id.id_common_loading_tv, "method 'click'");
    loadingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_article_detail_share, "method 'click'");
    shareView = view;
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
    ArticleDetailActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of touching view fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLinearLayoutNewsLL = null;
    target.mLinearLayoutAllCommentsLL = null;
    target.tlxwTv = null;
    target.syplTv = null;
    target.radioLike = null;
    target.radioUnLike = null;
    target.collectIv = null;
    target.commentEdit = null;
    target.successView = null;
    target.errorView = null;
    target.loadingView = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // anonymous listeners and, through them, the activity.
    collectIvView.setOnClickListener(null);
    collectIvView = null;
    loadingTvView.setOnClickListener(null);
    loadingTvView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
