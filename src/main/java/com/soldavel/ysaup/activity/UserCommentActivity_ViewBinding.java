/*
 * Binds UserCommentActivity's edit text, rating bar and grid fields and its submit click by
 * looking each view up in a given root. The one-argument constructor uses the window's decor view
 * as that root. unbind clears the fields, detaches the click listener and may be called only once.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.MyGridView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class UserCommentActivity_ViewBinding implements Unbinder {
  private UserCommentActivity target;

  /**
   * Kept so unbind can remove the click listener it set on the submit view.
   */
  private View view2131296574;

  @UiThread
  public UserCommentActivity_ViewBinding(UserCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCommentActivity_ViewBinding(final UserCommentActivity target, View source) {
    this.target = target;

    View view;
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.id_comment_edit, "field 'contentEdit'", EditText.class);
    target.materialRatingBar = Utils.findRequiredViewAsType(source, R.id.id_user_commen_ratingbar, "field 'materialRatingBar'", MaterialRatingBar.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.id_commen_gridview, "field 'myGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.id_comment_submit, "method 'click'");
    view2131296574 = view;
    // DebouncingOnClickListener ignores further taps that arrive right after one is handled,
    // limiting duplicate submits from fast repeated taps.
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
    UserCommentActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEdit = null;
    target.materialRatingBar = null;
    target.myGridView = null;

    view2131296574.setOnClickListener(null);
    view2131296574 = null;
  }
}
