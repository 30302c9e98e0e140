/*
 * Finds the detail screen's views by id and stores them in the activity's fields, then wires 21
 * views to the activity's single click handler. The constructor does all lookups at once, and any
 * missing or wrongly typed view stops binding with an exception. Each clicked view is also kept in
 * a viewSource field. unbind relies on those fields to detach the listeners, and it clears the
 * activity's view fields so the activity no longer holds its view tree. The target field is shared
 * by both methods, and its being null is how a second unbind is detected.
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
import com.sdk.CPlayView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ProductTnterpriseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this class fills. unbind sets it to null, and a null value here
   * marks the bindings as already cleared.
   */
  private ProductTnterpriseDetailActivity target;

  /**
   * viewSource through viewSource20 hold the 21 views that get click listeners. They are kept only
   * so unbind can detach those listeners, and nothing else in this class reads them.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  private View viewSource7;

  private View viewSource8;

  private View viewSource9;

  private View viewSource10;

  private View viewSource11;

  private View viewSource12;

  private View viewSource13;

  private View viewSource14;

  private View viewSource15;

  private View viewSource16;

  private View viewSource17;

  private View viewSource18;

  private View viewSource19;

  private View viewSource20;

  @UiThread
  public ProductTnterpriseDetailActivity_ViewBinding(ProductTnterpriseDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout. The content view must already be set, or the required lookups find nothing and
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductTnterpriseDetailActivity_ViewBinding(final ProductTnterpriseDetailActivity target,
      View source) {
    this.target = target;

    // view is reused for each clickable lookup. It gets the plain View, is cast into an activity
    // field when one exists, and is then saved in the matching viewSource field.
    View view;
    // Each findRequired call throws IllegalStateException, naming the quoted field or method, if
    // the id is absent under source. The typed variants also throw if the view has another class,
    // so a layout change fails here rather than as a later null or cast error.
    target.mTueiJinFoodLinearlayout = Utils.findRequiredViewAsType(source, R.id.id_shop_detail_moren_food_linearlayout, "field 'mTueiJinFoodLinearlayout'", LinearLayout.class);
    // The description names both the field and the click method because this one view feeds both
    // bindings.
    view = Utils.findRequiredView(source, R.id.shop_detail_more_food_tueijin_linearlayout, "field 'mMoreTueijinLinearlayout' and method 'click'");
    target.mMoreTueijinLinearlayout = Utils.castView(view, R.id.shop_detail_more_food_tueijin_linearlayout, "field 'mMoreTueijinLinearlayout'", LinearLayout.class);
    viewSource = view;
    // Every listener in this constructor forwards to the same target.click, so that method must
    // tell the views apart by id. ButterKnife's DebouncingOnClickListener drops a click that
    // arrives before the previous click's re-enable has been posted to the main thread, and that
    // gate is shared by all its instances.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // topView, videoView, errorView, loadingView, bottomView, tjView and commentView are bound as
    // plain View, so no type check happens for them.
    target.topView = Utils.findRequiredView(source, R.id.id_shop_detail_top_bar_view, "field 'topView'");
    target.videoView = Utils.findRequiredView(source, R.id.id_shop_detail_video_layout, "field 'videoView'");
    target.centerContentView = Utils.findRequiredViewAsType(source, R.id.id_shop_detail_center_view, "field 'centerContentView'", LinearLayout.class);
    target.errorView = Utils.findRequiredView(source, R.id.id_shop_error_view, "field 'errorView'");
    target.loadingView = Utils.findRequiredView(source, R.id.id_shop_loading_view, "field 'loadingView'");
    target.bottomView = Utils.findRequiredView(source, R.id.id_shop_detail_bottom_dc_view, "field 'bottomView'");
    // Only the class of the found view is checked against CPlayView here; nothing about the player
    // is set up.
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.cplayView, "field 'videoPlay'", CPlayView.class);
    target.fdIv = Utils.findRequiredViewAsType(source, R.id.id_shop_detail_chang_fx_iv, "field 'fdIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_shop_detail_chang_fx_ll, "field 'changViedoFxLL' and method 'click'");
    target.changViedoFxLL = Utils.castView(view, R.id.id_shop_detail_chang_fx_ll, "field 'changViedoFxLL'", LinearLayout.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.shopLogoCv = Utils.findRequiredViewAsType(source, R.id.id_shop_logo_cv, "field 'shopLogoCv'", CircleImageView.class);
    target.shopNametv = Utils.findRequiredViewAsType(source, R.id.id_shop_name_tv, "field 'shopNametv'", TextView.class);
    target.shopZhpfTv = Utils.findRequiredViewAsType(source, R.id.id_shop_zhpf_tv, "field 'shopZhpfTv'", TextView.class);
    target.shopTimeTv = Utils.findRequiredViewAsType(source, R.id.id_shop_time_tv, "field 'shopTimeTv'", TextView.class);
    target.shopHotTv = Utils.findRequiredViewAsType(source, R.id.id_shop_hot_tv, "field 'shopHotTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.id_shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.shopJuliTv = Utils.findRequiredViewAsType(source, R.id.id_shop_juli_tv, "field 'shopJuliTv'", TextView.class);
    target.userCommentLL = Utils.findRequiredViewAsType(source, R.id.id_shop_detail_user_comment_ll, "field 'userCommentLL'", LinearLayout.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.id_collect_sc_iv, "field 'collectIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start_iv, "field 'startPlayIv' and method 'click'");
    target.startPlayIv = Utils.castView(view, R.id.start_iv, "field 'startPlayIv'", ImageView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingBar'", ProgressBar.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.id_user_comment_xin_pinfen_tv, "field 'scoreTv'", TextView.class);
    target.TopMaterialRatingBar = Utils.findRequiredViewAsType(source, R.id.id_top_ratingbar, "field 'TopMaterialRatingBar'", MaterialRatingBar.class);
    target.userCommentTv = Utils.findRequiredViewAsType(source, R.id.id_shop_detail_user_comment_title_tv, "field 'userCommentTv'", TextView.class);
    target.goodCommentCountTv = Utils.findRequiredViewAsType(source, R.id.id_good_comment_tv, "field 'goodCommentCountTv'", TextView.class);
    target.praiserateTv = Utils.findRequiredViewAsType(source, R.id.id_praiserate_tv, "field 'praiserateTv'", TextView.class);
    target.tjView = Utils.findRequiredView(source, R.id.id_tj_view, "field 'tjView'");
    target.commentView = Utils.findRequiredView(source, R.id.id_comment_view, "field 'commentView'");
    target.offLineTv = Utils.findRequiredViewAsType(source, R.id.id_offline_tv, "field 'offLineTv'", TextView.class);
    // From here on the views only carry the click binding. No activity field refers to them, so
    // the viewSource fields are their only references in this class.
    view = Utils.findRequiredView(source, R.id.back_colse_iv, "method 'click'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_lin1, "method 'click'");
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_daohang_tv, "method 'click'");
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_call_tv, "method 'click'");
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_lin2, "method 'click'");
    viewSource7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_lin3, "method 'click'");
    viewSource8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_lin4, "method 'click'");
    viewSource9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_bottom_dincan_linearlayout, "method 'click'");
    viewSource10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_detail_right_red_linear, "method 'click'");
    viewSource11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_common_loading_tv, "method 'click'");
    viewSource12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_detail_code, "method 'click'");
    viewSource13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_detail_sjzz, "method 'click'");
    viewSource14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_detail_lhdj, "method 'click'");
    viewSource15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_detail_ryjkz, "method 'click'");
    viewSource16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_detail_gys, "method 'click'");
    viewSource17 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_detail_sjcp, "method 'click'");
    viewSource18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_detail_vr, "method 'click'");
    viewSource19 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_detail_tsjb, "method 'click'");
    viewSource20 = view;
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
    ProductTnterpriseDetailActivity target = this.target;
    // Because target is cleared before anything else, a second call reaches this check and throws
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 30 view fields so the activity drops its references to the view tree. Any
    // activity code that runs after unbind and touches these fields will see null.
    target.mTueiJinFoodLinearlayout = null;
    target.mMoreTueijinLinearlayout = null;
    target.topView = null;
    target.videoView = null;
    target.centerContentView = null;
    target.errorView = null;
    target.loadingView = null;
    target.bottomView = null;
    target.videoPlay = null;
    target.fdIv = null;
    target.changViedoFxLL = null;
    target.shopLogoCv = null;
    target.shopNametv = null;
    target.shopZhpfTv = null;
    target.shopTimeTv = null;
    target.shopHotTv = null;
    target.shopAddressTv = null;
    target.shopJuliTv = null;
    target.userCommentLL = null;
    target.collectIv = null;
    target.startPlayIv = null;
    target.loadingBar = null;
    target.scoreTv = null;
    target.TopMaterialRatingBar = null;
    target.userCommentTv = null;
    target.goodCommentCountTv = null;
    target.praiserateTv = null;
    target.tjView = null;
    target.commentView = null;
    target.offLineTv = null;

    // Detaching each listener removes the anonymous objects that capture target. These calls need
    // every viewSource to be non-null, which holds once the constructor has completed.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;
    viewSource7.setOnClickListener(null);
    viewSource7 = null;
    viewSource8.setOnClickListener(null);
    viewSource8 = null;
    viewSource9.setOnClickListener(null);
    viewSource9 = null;
    viewSource10.setOnClickListener(null);
    viewSource10 = null;
    viewSource11.setOnClickListener(null);
    viewSource11 = null;
    viewSource12.setOnClickListener(null);
    viewSource12 = null;
    viewSource13.setOnClickListener(null);
    viewSource13 = null;
    viewSource14.setOnClickListener(null);
    viewSource14 = null;
    viewSource15.setOnClickListener(null);
    viewSource15 = null;
    viewSource16.setOnClickListener(null);
    viewSource16 = null;
    viewSource17.setOnClickListener(null);
    viewSource17 = null;
    viewSource18.setOnClickListener(null);
    viewSource18 = null;
    viewSource19.setOnClickListener(null);
    viewSource19 = null;
    viewSource20.setOnClickListener(null);
    viewSource20 = null;
  }
}
