/*
 * Connects NormalCenterPage to its layout. The constructor looks up each required view inside
 * source and assigns the four annotated fields on the target. It attaches a
 * DebouncingOnClickListener to each of the twelve clickable ids, and each listener forwards to
 * target.click. Every clickable view is also kept in its own field so that unbind can detach its
 * listener. unbind clears the target reference and the page's fields and listeners, and it may run
 * only once per binding.
 */
package com.soldavel.ysaup.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NormalCenterPage_ViewBinding implements Unbinder {
  /**
   * Holds the page until unbind; null afterwards marks the binding as already cleared.
   */
  private NormalCenterPage target;

  private View view2131296779;

  private View view2131296781;

  private View view2131296793;

  private View view2131296788;

  private View view2131296786;

  private View view2131296792;

  private View view2131296789;

  private View view2131296791;

  private View view2131296790;

  private View view2131296780;

  private View view2131296782;

  private View view2131296785;

  @UiThread
  public NormalCenterPage_ViewBinding(NormalCenterPage target) {
    // Uses the page itself as the root to search, which only finds the ids after the inflated
    // layout has been added as a child.
    this(target, target);
  }

  @UiThread
  public NormalCenterPage_ViewBinding(final NormalCenterPage target, View source) {
    this.target = target;

    View view;
    // The logo view is both a bound field and a click source, so it is found once, cast for the
    // field and then given a listener; castView fails if the view is not a RoundedImageView.
    view = Utils.findRequiredView(source, R.id.id_normal_page_logo, "field 'logoIv' and method 'click'");
    target.logoIv = Utils.castView(view, R.id.id_normal_page_logo, "field 'logoIv'", RoundedImageView.class);
    view2131296779 = view;
    // The debouncing listener ignores a second click that arrives before the first has been handed
    // off, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // from the layout or has the wrong type.
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.id_normal_page_nickname_tv, "field 'nicknameTv'", TextView.class);
    target.zhishuTv = Utils.findRequiredViewAsType(source, R.id.id_normal_page_zhishu_tv, "field 'zhishuTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.id_normal_page_sc, "field 'scrollView'", ScrollView.class);
    // The remaining ids are click-only: no field on the page receives them, and they are stored
    // here only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.id_normal_page_my_collect_tv, "method 'click'");
    view2131296781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_normal_user_xx_rl, "method 'click'");
    view2131296793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_normal_user_commen_rl, "method 'click'");
    view2131296788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_normal_page_yuyue_tv, "method 'click'");
    view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_normal_user_setting_rl, "method 'click'");
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_normal_user_jszc_rl, "method 'click'");
    view2131296789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_normal_user_sazs_rl, "method 'click'");
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_normal_user_lxpt_rl, "method 'click'");
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_normal_page_msg, "method 'click'");
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_normal_page_my_msg_tv, "method 'click'");
    view2131296782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_normal_page_tsjb_tv, "method 'click'");
    view2131296785 = view;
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
    NormalCenterPage target = this.target;
    // A second unbind fails here, before any cleared view field would be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later unbind call hits the check above.
    this.target = null;

    // Nulling the page's fields drops its references to the bound views.
    target.logoIv = null;
    target.nicknameTv = null;
    target.zhishuTv = null;
    target.scrollView = null;

    // Removing each listener releases the anonymous listener that captures the target page.
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
    view2131296781.setOnClickListener(null);
    view2131296781 = null;
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
    view2131296788.setOnClickListener(null);
    view2131296788 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
  }
}
