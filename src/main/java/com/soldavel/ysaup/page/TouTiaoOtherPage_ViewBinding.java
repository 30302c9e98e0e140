/*
 * Links each annotated field of TouTiaoOtherPage to its view by looking up its id under a source
 * view and checking its type, and sets those fields back to null on unbind.
 */
package com.soldavel.ysaup.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TouTiaoOtherPage_ViewBinding implements Unbinder {
  /**
   * The page being bound; a null here means unbind has already run.
   */
  private TouTiaoOtherPage target;

  @UiThread
  public TouTiaoOtherPage_ViewBinding(TouTiaoOtherPage target) {
    // Searches from the page itself, which works because init adds the inflated layout as a child
    // before binding.
    this(target, target);
  }

  @UiThread
  public TouTiaoOtherPage_ViewBinding(TouTiaoOtherPage target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.id_tt_other_ptrclassframelayout, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.id_tt_other_scrollview, "field 'mScrollview'", ScrollView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_tt_vp_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mVpTitleTv = Utils.findRequiredViewAsType(source, R.id.id_tt_vp_article_title_tv, "field 'mVpTitleTv'", TextView.class);
    target.mVpIntroduceTv = Utils.findRequiredViewAsType(source, R.id.id_tt_vp_article_intrduce_tv, "field 'mVpIntroduceTv'", TextView.class);
    target.mLinearLayoutPointsLL = Utils.findRequiredViewAsType(source, R.id.id_tt_vp_points_ll, "field 'mLinearLayoutPointsLL'", LinearLayout.class);
    target.mLinearListContentLL = Utils.findRequiredViewAsType(source, R.id.id_tt_other_ll, "field 'mLinearListContentLL'", LinearLayout.class);
    // topBannerView is a plain View, so only its presence is checked.
    target.topBannerView = Utils.findRequiredView(source, R.id.id_tt_vp_cardView, "field 'topBannerView'");
    target.topArticleViewLL = Utils.findRequiredViewAsType(source, R.id.id_tt_home_wz_ll, "field 'topArticleViewLL'", LinearLayout.class);
  }

  /**
   * A second call throws because target is already null; nulling the fields lets the views be
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    TouTiaoOtherPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mScrollview = null;
    target.mViewPager = null;
    target.mVpTitleTv = null;
    target.mVpIntroduceTv = null;
    target.mLinearLayoutPointsLL = null;
    target.mLinearListContentLL = null;
    target.topBannerView = null;
    target.topArticleViewLL = null;
  }
}
