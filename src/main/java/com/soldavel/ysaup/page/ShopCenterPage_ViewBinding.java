/*
 * Connects a ShopCenterPage to the views in its layout. The constructor looks up each required
 * view by id, stores eleven of them in the page's fields and gives fifteen views a debounced click
 * listener. Every one of those listeners forwards to the page's click method. The listener-bearing
 * views are also kept in this object's own fields, so that unbind, which may run only once after
 * construction, can detach each listener and clear every reference the constructor set.
 */
package com.soldavel.ysaup.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.custom.MyTextView;
import com.gongwen.marqueen.SimpleMarqueeView;

public class ShopCenterPage_ViewBinding implements Unbinder {
  /**
   * Page being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ShopCenterPage target;

  /**
   * Each view field below holds one view that received a click listener. It is kept only so unbind
   * can remove that listener and is read for no other purpose.
   */
  private View view2131296975;

  private View view2131296991;

  private View view2131296974;

  private View view2131296965;

  private View view2131296964;

  private View view2131296966;

  private View view2131296968;

  private View view2131296988;

  private View view2131296994;

  private View view2131296969;

  private View view2131296990;

  private View view2131296993;

  private View view2131296989;

  private View view2131296977;

  private View view2131296992;

  @UiThread
  public ShopCenterPage_ViewBinding(ShopCenterPage target) {
    this(target, target);
  }

  @UiThread
  public ShopCenterPage_ViewBinding(final ShopCenterPage target, View source) {
    this.target = target;

    // Reused for each view that needs either a field and a listener, or only a listener.
    View view;
    target.topView = Utils.findRequiredView(source, R.id.id_shop_login_success_top_bar_rl, "field 'topView'");
    target.logo = Utils.findRequiredViewAsType(source, R.id.id_shop_login_success_logo_iv, "field 'logo'", CircleImageView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.id_shop_login_success_name_tv, "field 'shopNameTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.id_shop_login_success_score_tv, "field 'scoreTv'", TextView.class);
    target.hotTv = Utils.findRequiredViewAsType(source, R.id.id_shop_login_success_rq_tv, "field 'hotTv'", TextView.class);
    // stateTv is looked up once as a plain View, so the same instance is cast into the page field,
    // remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.id_shop_login_success_state_tv, "field 'stateTv' and method 'click'");
    target.stateTv = Utils.castView(view, R.id.id_shop_login_success_state_tv, "field 'stateTv'", MyTextView.class);
    view2131296975 = view;
    // DebouncingOnClickListener drops any click, on this or another debounced view, that arrives
    // before the main thread has run the re-enable step posted after the previous click. This
    // stops a quick double tap from running click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this anonymous listener, so the
        // page stays reachable from the view until unbind removes the listener.
        target.click(p0);
      }
    });
    // simpleMarqueeView, scrollView and funLL are bound as fields only, with no click listener.
    target.simpleMarqueeView = Utils.findRequiredViewAsType(source, R.id.id_shop_pmd, "field 'simpleMarqueeView'", SimpleMarqueeView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.id_shop_page_sc, "field 'scrollView'", ScrollView.class);
    target.funLL = Utils.findRequiredViewAsType(source, R.id.id_fun_ll, "field 'funLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_shop_success_shop_taizhan_ll, "field 'taizhanReal' and method 'click'");
    target.taizhanReal = Utils.castView(view, R.id.id_shop_success_shop_taizhan_ll, "field 'taizhanReal'", RelativeLayout.class);
    view2131296991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.gysTv = Utils.findRequiredViewAsType(source, R.id.id_ygs_tv, "field 'gysTv'", TextView.class);
    // Views from here on are bound only to the click handler, so they are stored just in this
    // object's view fields and not on the page.
    view = Utils.findRequiredView(source, R.id.id_shop_login_success_shop_food_tv, "method 'click'");
    view2131296974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_login_success_dc_tv, "method 'click'");
    view2131296965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_login_success_commen_tv, "method 'click'");
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_login_success_jy_tv, "method 'click'");
    view2131296966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_login_success_mesg_iv, "method 'click'");
    view2131296968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_success_shop_base_info_ll, "method 'click'");
    view2131296988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_success_shop_zhizhi_ll, "method 'click'");
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_login_success_mian_md_tv, "method 'click'");
    view2131296969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_success_shop_supplier_rl, "method 'click'");
    view2131296990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_success_shop_weifa_rl, "method 'click'");
    view2131296993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_success_shop_setting_ll, "method 'click'");
    view2131296989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_shop_login_success_zhibo_set_tv, "method 'click'");
    view2131296977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // unbind dereferences every view field assigned in this constructor. A view field added
    // without being assigned here would therefore make unbind throw NullPointerException.
    view = Utils.findRequiredView(source, R.id.id_shop_success_shop_vr_rl, "method 'click'");
    view2131296992 = view;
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
    // Read into a local before this.target is cleared, so the page's fields can still be nulled
    // below.
    ShopCenterPage target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every page field set in the constructor, so the page no longer references the unbound
    // views.
    target.topView = null;
    target.logo = null;
    target.shopNameTv = null;
    target.scoreTv = null;
    target.hotTv = null;
    target.stateTv = null;
    target.simpleMarqueeView = null;
    target.scrollView = null;
    target.funLL = null;
    target.taizhanReal = null;
    target.gysTv = null;

    // Removing the listener matters because each listener captured the page. Nulling the field
    // then drops this object's own reference to the view.
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
    view2131296991.setOnClickListener(null);
    view2131296991 = null;
    view2131296974.setOnClickListener(null);
    view2131296974 = null;
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131296966.setOnClickListener(null);
    view2131296966 = null;
    view2131296968.setOnClickListener(null);
    view2131296968 = null;
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131296969.setOnClickListener(null);
    view2131296969 = null;
    view2131296990.setOnClickListener(null);
    view2131296990 = null;
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131296977.setOnClickListener(null);
    view2131296977 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
  }
}
