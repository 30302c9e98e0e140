/*
 * Connects AllCommentActivity's bound fields and its retry click to views found under a source
 * view, and clears them again on unbind. The one-argument constructor uses the activity's decor
 * view as that source. Every lookup is a required one, so a missing id fails at bind time rather
 * than leaving a field null.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AllCommentActivity_ViewBinding implements Unbinder {
  private AllCommentActivity target;

  /**
   * Held so unbind can detach the click listener it installed.
   */
  private View view2131296580;

  @UiThread
  public AllCommentActivity_ViewBinding(AllCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCommentActivity_ViewBinding(final AllCommentActivity target, View source) {
    this.target = target;

    View view;
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.id_all_comment_ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_all_comment_lv, "field 'listView'", ListView.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.id_all_comment_edit, "field 'commentEdit'", EditText.class);
    target.successView = Utils.findRequiredView(source, R.id.id_all_comment_success_view, "field 'successView'");
    target.loadingView = Utils.findRequiredView(source, R.id.id_all_comment_loading_view, "field 'loadingView'");
    target.errorView = Utils.findRequiredView(source, R.id.id_all_comment_error_view, "field 'errorView'");
    target.emptyView = Utils.findRequiredView(source, R.id.id_all_comment_empty_view, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.id_common_loading_tv, "method 'click'");
    view2131296580 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of taps
    // calls click once.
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
    AllCommentActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references so the activity no longer holds them after unbinding.
    target.mPtrFrame = null;
    target.listView = null;
    target.commentEdit = null;
    target.successView = null;
    target.loadingView = null;
    target.errorView = null;
    target.emptyView = null;

    view2131296580.setOnClickListener(null);
    view2131296580 = null;
  }
}
