/*
 * Binds a ComplaintPage to the views in its layout through ButterKnife, and undoes that binding
 * later. The two-argument constructor finds each required view by id under source, casts it and
 * stores it in a field of the target. Six text views and the submit button also get a debouncing
 * click listener that forwards to target.click. This binder keeps its own reference to each
 * clicked view so that unbind can remove their listeners. unbind clears the target's fields and
 * those listeners, and it may run only once per binder.
 */
package com.soldavel.ysaup.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.MyGridView;

public class ComplaintPage_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as cleared, so a second unbind throws
   * instead of reaching the listener views below.
   */
  private ComplaintPage target;

  /**
   * These hold every view that got a click listener. The submit button has no field on the target,
   * so submitClickView is the only way unbind can reach it.
   */
  private View jblxClickView;
  private View jblbClickView;
  private View areaClickView;
  private View jbhjClickView;
  private View zjlxClickView;
  private View jbdwClickView;
  private View submitClickView;

  @UiThread
  public ComplaintPage_ViewBinding(ComplaintPage target) {
    // The target is also the root for every lookup, so it must be a View whose tree already holds
    // all the ids below.
    this(target, target);
  }

  @UiThread
  public ComplaintPage_ViewBinding(final ComplaintPage target, View source) {
    this.target = target;

    View view;
    // A missing id makes the required lookup throw, and the quoted description names the field in
    // the error. A view of the wrong type fails in the cast.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.id_page_comlaintpage, "field 'gridView'", MyGridView.class);
    // This view is stored in jblxTv and is also made clickable, which is why its description names
    // both a field and a method.
    view = Utils.findRequiredView(source, R.id.complaint_jblx_tv, "field 'jblxTv' and method 'click'");
    target.jblxTv = Utils.castView(view, R.id.complaint_jblx_tv, "field 'jblxTv'", TextView.class);
    jblxClickView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a burst of taps reaches target.click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same click method. The clicked view it receives is the
        // only thing that tells the calls apart.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint_jblb_tv, "field 'jblbTv' and method 'click'");
    target.jblbTv = Utils.castView(view, R.id.complaint_jblb_tv, "field 'jblbTv'", TextView.class);
    jblbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint_area_tv, "field 'areaTv' and method 'click'");
    target.areaTv = Utils.castView(view, R.id.complaint_area_tv, "field 'areaTv'", TextView.class);
    areaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint_jbhj_tv, "field 'jbhjTv' and method 'click'");
    target.jbhjTv = Utils.castView(view, R.id.complaint_jbhj_tv, "field 'jbhjTv'", TextView.class);
    jbhjClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint_zjlx_tv, "field 'zjlxTv' and method 'click'");
    target.zjlxTv = Utils.castView(view, R.id.complaint_zjlx_tv, "field 'zjlxTv'", TextView.class);
    zjlxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint_jbdw_tv, "field 'jbdwTv' and method 'click'");
    target.jbdwTv = Utils.castView(view, R.id.complaint_jbdw_tv, "field 'jbdwTv'", TextView.class);
    jbdwClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These inputs get no listener, so unbind only has to null their fields.
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.complaint_detail_address_et, "field 'addressEdit'", EditText.class);
    target.constactNameEdit = Utils.findRequiredViewAsType(source, R.id.complaint_constact_name_et, "field 'constactNameEdit'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.id_radio_gropp_sex, "field 'radioGroup'", RadioGroup.class);
    target.constactPhoneEdit = Utils.findRequiredViewAsType(source, R.id.complaint_page_tel_et, "field 'constactPhoneEdit'", EditText.class);
    target.zjEdit = Utils.findRequiredViewAsType(source, R.id.complaint_zj_et, "field 'zjEdit'", EditText.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.complaint_content_et, "field 'contentEdit'", EditText.class);
    // The submit button is looked up only for its click, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.id_aty_complaint_but, "method 'click'");
    submitClickView = view;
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
    ComplaintPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The page reference is dropped first, so the binder no longer holds the page while the rest
    // of the teardown runs.
    this.target = null;

    target.gridView = null;
    target.jblxTv = null;
    target.jblbTv = null;
    target.areaTv = null;
    target.jbhjTv = null;
    target.zjlxTv = null;
    target.jbdwTv = null;
    target.addressEdit = null;
    target.constactNameEdit = null;
    target.radioGroup = null;
    target.constactPhoneEdit = null;
    target.zjEdit = null;
    target.contentEdit = null;

    // Removing each listener also drops the anonymous listener's captured reference to target, so
    // a view that outlives the page does not keep the page reachable.
    jblxClickView.setOnClickListener(null);
    jblxClickView = null;
    jblbClickView.setOnClickListener(null);
    jblbClickView = null;
    areaClickView.setOnClickListener(null);
    areaClickView = null;
    jbhjClickView.setOnClickListener(null);
    jbhjClickView = null;
    zjlxClickView.setOnClickListener(null);
    zjlxClickView = null;
    jbdwClickView.setOnClickListener(null);
    jbdwClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
