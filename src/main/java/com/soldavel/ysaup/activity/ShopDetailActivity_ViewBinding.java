/*
 * Connects a ShopDetailActivity to its layout. The constructor looks up 29 views into the
 * activity's fields and attaches a debouncing click listener to 21 views, all of which call
 * target.click(View). Three of them, mMoreTueijinLinearlayout, changViedoFxLL and startPlayIv, are
 * both a field and a click source. Each clicked view is also kept in a private field so unbind()
 * can take its listener off. unbind() then nulls every activity field and may run only once,
 * because target is cleared first.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Connects the views of a ShopDetailActivity to its fields and sends every bound click to
 * target.click(View). unbind() clears the fields and removes the listeners.
 */
public class ShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind(), which reads it once and then clears it.
   */
  private ShopDetailActivity target;

  /**
   * Each of these 21 fields keeps one view that got a listener; they are private, so only unbind()
   * uses them, to detach the listener and drop the view.
   */
  private View backCloseIvView;
  private View shopDetailMoreFoodTueijinLinearlayoutView;
  private View lin2View;
  private View lin1View;
  private View lin4View;
  private View lin3View;
  private View callTvView;
  private View commonLoadingTvView;
  private View shopDetailVrView;
  private View shopDetailGysView;
  private View shopBottomDincanLinearLayoutView;
  private View shopDetailChangFxLlView;
  private View shopDetailCodeView;
  private View shopDetailSjzzView;
  private View shopDetailLhdjView;
  private View shopDetailRyjkzView;
  private View shopDetailTsjbView;
  private View daohangTvView;
  private View startIvView;
  private View shopDetailRightRedLinearView;
  private View shopDetailSjcpView;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // Views are looked up under the window's decor view, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    // The parameter is final so the anonymous listeners below can capture it; they call the
    // parameter, not this field.
    this.target = target;

    View view;
    // If any required id is missing, the lookup throws and the constructor stops there: fields
    // assigned so far stay set, and no binding object is returned.
    target.topView = Utils.findRequiredView(source, R.id.id_shop_detail_top_bar_view, "field 'topView'");
    target.loadingView = Utils.findRequiredView(source, R.id.id_shop_loading_view, "field 'loadingView'");
    // AsType lookups also check the view's class and throw on a mismatch, whereas plain
    // findRequiredView lookups such as topView accept any View.
    target.centerContentView = Utils.findRequiredViewAsType(source, R.id.id_shop_detail_center_view, "field 'centerContentView'", LinearLayout.class);
    target.bottomView = Utils.findRequiredView(source, R.id.id_shop_detail_bottom_dc_view, "field 'bottomView'");
    // Found once for both uses: castView checks that it is a LinearLayout for the field, and the
    // same view is kept for unbind() and given the listener.
    view = Utils.findRequiredView(source, R.id.shop_detail_more_food_tueijin_linearlayout, "field 'mMoreTueijinLinearlayout' and method 'click'");
    target.mMoreTueijinLinearlayout = Utils.castView(view, R.id.shop_detail_more_food_tueijin_linearlayout, "field 'mMoreTueijinLinearlayout'", LinearLayout.class);
    shopDetailMoreFoodTueijinLinearlayoutView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap runs click(View) only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All 21 listeners call the same click(View), so the activity has to tell the items apart
        // by the view it receives.
        target.click(v);
      }
    });
    // The field name starts with a capital letter, as declared in the activity; the binding uses
    // it as it stands.
    target.TopMaterialRatingBar = Utils.findRequiredViewAsType(source, R.id.id_top_ratingbar, "field 'TopMaterialRatingBar'", MaterialRatingBar.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingBar'", ProgressBar.class);
    target.errorView = Utils.findRequiredView(source, R.id.id_shop_error_view, "field 'errorView'");
    target.videoView = Utils.findRequiredView(source, R.id.id_shop_detail_video_layout, "field 'videoView'");
    target.shopLogoCv = Utils.findRequiredViewAsType(source, R.id.id_shop_logo_cv, "field 'shopLogoCv'", CircleImageView.class);
    target.shopNametv = Utils.findRequiredViewAsType(source, R.id.id_shop_name_tv, "field 'shopNametv'", TextView.class);
    target.shopZhpfTv = Utils.findRequiredViewAsType(source, R.id.id_shop_zhpf_tv, "field 'shopZhpfTv'", TextView.class);
    target.shopTimeTv = Utils.findRequiredViewAsType(source, R.id.id_shop_time_tv, "field 'shopTimeTv'", TextView.class);
    target.shopHotTv = Utils.findRequiredViewAsType(source, R.id.id_shop_hot_tv, "field 'shopHotTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.id_shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.shopJuliTv = Utils.findRequiredViewAsType(source, R.id.id_shop_juli_tv, "field 'shopJuliTv'", TextView.class);
    target.mTueiJinFoodLinearlayout = Utils.findRequiredViewAsType(source, R.id.id_shop_detail_moren_food_linearlayout, "field 'mTueiJinFoodLinearlayout'", LinearLayout.class);
    // Same pattern as above: one lookup fills changViedoFxLL and the view also becomes a click
    // source.
    view = Utils.findRequiredView(source, R.id.id_shop_detail_chang_fx_ll, "field 'changViedoFxLL' and method 'click'");
    target.changViedoFxLL = Utils.castView(view, R.id.id_shop_detail_chang_fx_ll, "field 'changViedoFxLL'", LinearLayout.class);
    shopDetailChangFxLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.fdIv = Utils.findRequiredViewAsType(source, R.id.id_shop_detail_chang_fx_iv, "field 'fdIv'", ImageView.class);
    target.userCommentTv = Utils.findRequiredViewAsType(source, R.id.id_shop_detail_user_comment_title_tv, "field 'userCommentTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.id_user_comment_xin_pinfen_tv, "field 'scoreTv'", TextView.class);
    target.userCommentLL = Utils.findRequiredViewAsType(source, R.id.id_shop_detail_user_comment_ll, "field 'userCommentLL'", LinearLayout.class);
    target.goodCommentCountTv = Utils.findRequiredViewAsType(source, R.id.id_good_comment_tv, "field 'goodCommentCountTv'", TextView.class);
    target.praiserateTv = Utils.findRequiredViewAsType(source, R.id.id_praiserate_tv, "field 'praiserateTv'", TextView.class);
    target.offLineTv = Utils.findRequiredViewAsType(source, R.id.id_offline_tv, "field 'offLineTv'", TextView.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.id_collect_sc_iv, "field 'collectIv'", ImageView.class);
    // videoPlay and mJzvdStd are two separate video views; both are only fields and get no
    // listener here.
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.cplayView, "field 'videoPlay'", CPlayView.class);
    // startPlayIv is the last view that is both a field and a click source; after mJzvdStd, only
    // click-only views follow.
    view = Utils.findRequiredView(source, R.id.start_iv, "field 'startPlayIv' and method 'click'");
    target.startPlayIv = Utils.castView(view, R.id.start_iv, "field 'startPlayIv'", ImageView.class);
    startIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mJzvdStd = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'mJzvdStd'", CustomVideo.class);
    // Click-only view: there is no activity field, so the private field below is the only
    // reference the binding keeps.
    view = Utils.findRequiredView(source, R.id.back_colse_iv, "method 'click'");
    backCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The four id_lin views are bound in the order 2, 1, 4, 3; the order has no effect because
    // each listener stands alone.
    view = Utils.findRequiredView(source, R.id.id_lin2, "method 'click'");
    lin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_lin1, "method 'click'");
    lin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_lin4, "method 'click'");
    lin4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_lin3, "method 'click'");
    lin3View = view;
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
    view = Utils.findRequiredView(source, R.id.id_common_loading_tv, "method 'click'");
    commonLoadingTvView = view;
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
    view = Utils.findRequiredView(source, R.id.id_shop_detail_gys, "method 'click'");
    shopDetailGysView = view;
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
    view = Utils.findRequiredView(source, R.id.id_shop_detail_code, "method 'click'");
    shopDetailCodeView = view;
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
    view = Utils.findRequiredView(source, R.id.id_shop_detail_tsjb, "method 'click'");
    shopDetailTsjbView = view;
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
    view = Utils.findRequiredView(source, R.id.shop_detail_right_red_linear, "method 'click'");
    shopDetailRightRedLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Last listener; from here on the binding holds all 21 click views until unbind().
    view = Utils.findRequiredView(source, R.id.id_shop_detail_sjcp, "method 'click'");
    shopDetailSjcpView = view;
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
    ShopDetailActivity target = this.target;
    // A second unbind() fails here with a clear message, rather than with a NullPointerException
    // on the view fields nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, which is what lets the check above catch a repeated call.
    this.target = null;

    // Nulling the activity's fields releases the views from it; the activity must not read these
    // fields after unbind().
    target.topView = null;
    target.loadingView = null;
    target.centerContentView = null;
    target.bottomView = null;
    target.mMoreTueijinLinearlayout = null;
    target.TopMaterialRatingBar = null;
    target.loadingBar = null;
    target.errorView = null;
    target.videoView = null;
    target.shopLogoCv = null;
    target.shopNametv = null;
    target.shopZhpfTv = null;
    target.shopTimeTv = null;
    target.shopHotTv = null;
    target.shopAddressTv = null;
    target.shopJuliTv = null;
    target.mTueiJinFoodLinearlayout = null;
    target.changViedoFxLL = null;
    target.fdIv = null;
    target.userCommentTv = null;
    target.scoreTv = null;
    target.userCommentLL = null;
    target.goodCommentCountTv = null;
    target.praiserateTv = null;
    target.offLineTv = null;
    target.collectIv = null;
    target.videoPlay = null;
    target.startPlayIv = null;
    target.mJzvdStd = null;

    // Removing the listener matters because it captures the activity; otherwise the view would
    // keep the listener, and through it the activity, reachable.
    backCloseIvView.setOnClickListener(null);
    backCloseIvView = null;
    // Detaching follows a different order than binding, but each of the 21 views is handled
    // exactly once, and the order does not matter.
    shopDetailMoreFoodTueijinLinearlayoutView.setOnClickListener(null);
    shopDetailMoreFoodTueijinLinearlayoutView = null;
    lin2View.setOnClickListener(null);
    lin2View = null;
    lin1View.setOnClickListener(null);
    lin1View = null;
    lin4View.setOnClickListener(null);
    lin4View = null;
    lin3View.setOnClickListener(null);
    lin3View = null;
    callTvView.setOnClickListener(null);
    callTvView = null;
    commonLoadingTvView.setOnClickListener(null);
    commonLoadingTvView = null;
    shopDetailVrView.setOnClickListener(null);
    shopDetailVrView = null;
    shopDetailGysView.setOnClickListener(null);
    shopDetailGysView = null;
    shopBottomDincanLinearLayoutView.setOnClickListener(null);
    shopBottomDincanLinearLayoutView = null;
    // For the three views that were also fields, the activity field was nulled above; only the
    // listener and the binding's own reference are dropped here.
    shopDetailChangFxLlView.setOnClickListener(null);
    shopDetailChangFxLlView = null;
    shopDetailCodeView.setOnClickListener(null);
    shopDetailCodeView = null;
    shopDetailSjzzView.setOnClickListener(null);
    shopDetailSjzzView = null;
    shopDetailLhdjView.setOnClickListener(null);
    shopDetailLhdjView = null;
    shopDetailRyjkzView.setOnClickListener(null);
    shopDetailRyjkzView = null;
    shopDetailTsjbView.setOnClickListener(null);
    shopDetailTsjbView = null;
    daohangTvView.setOnClickListener(null);
    daohangTvView = null;
    startIvView.setOnClickListener(null);
    startIvView = null;
    shopDetailRightRedLinearView.setOnClickListener(null);
    shopDetailRightRedLinearView = null;
    // After this the binding holds no views and no target, so it cannot be reused; binding again
    // needs a new instance.
    shopDetailSjcpView.setOnClickListener(null);
    shopDetailSjcpView = null;
  }
}
