/*
 * Binds views from a detail screen's layout to fields of FactoryDetailActivity, and routes taps on
 * fifteen views to that activity's click method. The constructor looks up each view by resource id
 * in a source view tree and stores it in an activity field. For views that take clicks, it also
 * keeps the view in a field of this binder and attaches a debouncing listener. unbind() reverses
 * this: it nulls the activity fields, detaches the listeners and drops the held views, and may be
 * called only once.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.video.CustomVideo;
import com.sdk.CPlayView;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep this object from binding time and
 * release all bindings through one unbind() call.
 */
public class FactoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null afterwards, which is how a second unbind() is
   * detected.
   */
  private FactoryDetailActivity target;

  /**
   * Views that carry click listeners are kept here so unbind() can clear those listeners; views
   * bound only to fields need no entry.
   */
  private View startIvView;
  private View backCloseIvView;
  private View lin1View;
  private View daohangTvView;
  private View callTvView;
  private View lin2View;
  private View shopDetailChangFxLlView;
  private View shopBottomDincanLinearLayoutView;
  private View shopDetailRightRedLinearView;
  private View commonLoadingTvView;
  private View shopDetailSjzzView;
  private View shopDetailLhdjView;
  private View shopDetailRyjkzView;
  private View shopDetailVrView;
  private View shopDetailTsjbView;

  @UiThread
  public FactoryDetailActivity_ViewBinding(FactoryDetailActivity target) {
    // Uses the window's decor view as the search root, so any id inflated into the activity's
    // content can be found; the window must already hold the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The ids searched for must exist in source. Utils.findRequiredView throws IllegalStateException
   * naming the field or method when an id is missing, and findRequiredViewAsType also throws when
   * the found view is not of the requested class.
   */
  @UiThread
  public FactoryDetailActivity_ViewBinding(final FactoryDetailActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: it is assigned, copied into its binder
    // field, and then given a listener.
    View view;
    target.topView = Utils.findRequiredView(source, R.id.id_shop_detail_top_bar_view, "field 'topView'");
    target.videoView = Utils.findRequiredView(source, R.id.id_shop_detail_video_layout, "field 'videoView'");
    target.centerContentView = Utils.findRequiredViewAsType(source, R.id.id_shop_detail_center_view, "field 'centerContentView'", LinearLayout.class);
    target.errorView = Utils.findRequiredView(source, R.id.id_shop_error_view, "field 'errorView'");
    target.loadingView = Utils.findRequiredView(source, R.id.id_shop_loading_view, "field 'loadingView'");
    target.bottomView = Utils.findRequiredView(source, R.id.id_shop_detail_bottom_dc_view, "field 'bottomView'");
    // The CPlayView, CircleImageView and CustomVideo lookups only succeed if the layout declares
    // views of those custom types, or subclasses of them, under these ids.
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.cplayView, "field 'videoPlay'", CPlayView.class);
    target.fdIv = Utils.findRequiredViewAsType(source, R.id.id_shop_detail_chang_fx_iv, "field 'fdIv'", ImageView.class);
    target.shopLogoCv = Utils.findRequiredViewAsType(source, R.id.id_shop_logo_cv, "field 'shopLogoCv'", CircleImageView.class);
    target.shopNametv = Utils.findRequiredViewAsType(source, R.id.id_shop_name_tv, "field 'shopNametv'", TextView.class);
    target.shopZhpfTv = Utils.findRequiredViewAsType(source, R.id.id_shop_zhpf_tv, "field 'shopZhpfTv'", TextView.class);
    target.shopTimeTv = Utils.findRequiredViewAsType(source, R.id.id_shop_time_tv, "field 'shopTimeTv'", TextView.class);
    target.shopHotTv = Utils.findRequiredViewAsType(source, R.id.id_shop_hot_tv, "field 'shopHotTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.id_shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.shopJuliTv = Utils.findRequiredViewAsType(source, R.id.id_shop_juli_tv, "field 'shopJuliTv'", TextView.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.id_collect_sc_iv, "field 'collectIv'", ImageView.class);
    // start_iv is both a field and a click source, so it is found once and then cast separately
    // with castView; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.start_iv, "field 'startPlayIv' and method 'click'");
    target.startPlayIv = Utils.castView(view, R.id.start_iv, "field 'startPlayIv'", ImageView.class);
    startIvView = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled in the same main-thread pass. That gate is shared across listeners, so fast
    // taps on two of these views let only the first through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener captures the final constructor parameter rather than the field, so it
        // keeps calling this activity even after unbind() clears this.target, until the listener
        // itself is removed.
        target.click(v);
      }
    });
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.offLineTv = Utils.findRequiredViewAsType(source, R.id.id_offline_tv, "field 'offLineTv'", TextView.class);
    target.mJzvdStd = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'mJzvdStd'", CustomVideo.class);
    // This view has no activity field; its only binding is the click route, which is why the
    // description mentions only the method.
    view = Utils.findRequiredView(source, R.id.back_colse_iv, "method 'click'");
    backCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // All click sources below forward to the same target.click(View). The activity must therefore
    // tell them apart by the clicked view's id, and a new clickable id needs a matching branch
    // there.
    view = Utils.findRequiredView(source, R.id.id_lin1, "method 'click'");
    lin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_daohang_tv, "method 'click'");
    daohangTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_call_tv, "method 'click'");
    callTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_lin2, "method 'click'");
    lin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_detail_chang_fx_ll, "method 'click'");
    shopDetailChangFxLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_bottom_dincan_linearlayout, "method 'click'");
    shopBottomDincanLinearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_detail_right_red_linear, "method 'click'");
    shopDetailRightRedLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_common_loading_tv, "method 'click'");
    commonLoadingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_detail_sjzz, "method 'click'");
    shopDetailSjzzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_detail_lhdj, "method 'click'");
    shopDetailLhdjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_detail_ryjkz, "method 'click'");
    shopDetailRyjkzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_detail_vr, "method 'click'");
    shopDetailVrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_detail_tsjb, "method 'click'");
    shopDetailTsjbView = view;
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
    FactoryDetailActivity target = this.target;
    // A second call finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so an exception thrown later in this
    // method still leaves the binder marked as unbound.
    this.target = null;

    // Nulls exactly the 21 fields that the constructor assigned, so the activity holds no views
    // after this point; activity code that runs later must not dereference them.
    target.topView = null;
    target.videoView = null;
    target.centerContentView = null;
    target.errorView = null;
    target.loadingView = null;
    target.bottomView = null;
    target.videoPlay = null;
    target.fdIv = null;
    target.shopLogoCv = null;
    target.shopNametv = null;
    target.shopZhpfTv = null;
    target.shopTimeTv = null;
    target.shopHotTv = null;
    target.shopAddressTv = null;
    target.shopJuliTv = null;
    target.collectIv = null;
    target.startPlayIv = null;
    target.loadingBar = null;
    target.mWebView = null;
    target.offLineTv = null;
    target.mJzvdStd = null;

    // Removing each listener drops the anonymous instance that holds a strong reference to the
    // activity. Without this, a view that outlives the binding would keep the activity reachable.
    startIvView.setOnClickListener(null);
    startIvView = null;
    backCloseIvView.setOnClickListener(null);
    backCloseIvView = null;
    lin1View.setOnClickListener(null);
    lin1View = null;
    daohangTvView.setOnClickListener(null);
    daohangTvView = null;
    callTvView.setOnClickListener(null);
    callTvView = null;
    lin2View.setOnClickListener(null);
    lin2View = null;
    shopDetailChangFxLlView.setOnClickListener(null);
    shopDetailChangFxLlView = null;
    shopBottomDincanLinearLayoutView.setOnClickListener(null);
    shopBottomDincanLinearLayoutView = null;
    shopDetailRightRedLinearView.setOnClickListener(null);
    shopDetailRightRedLinearView = null;
    commonLoadingTvView.setOnClickListener(null);
    commonLoadingTvView = null;
    shopDetailSjzzView.setOnClickListener(null);
    shopDetailSjzzView = null;
    shopDetailLhdjView.setOnClickListener(null);
    shopDetailLhdjView = null;
    shopDetailRyjkzView.setOnClickListener(null);
    shopDetailRyjkzView = null;
    shopDetailVrView.setOnClickListener(null);
    shopDetailVrView = null;
    // The last of the fifteen pairs; each clickable field added to the constructor needs the same
    // clear-then-null pair here, or unbind() leaves its listener in place.
    shopDetailTsjbView.setOnClickListener(null);
    shopDetailTsjbView = null;
  }
}
