/*
 * Attaches ConversationListActivity's back-click handler to a view found under a given root and
 * detaches it in unbind; no fields are bound, so unbinding clears only the listener and the
 * target.
 */
package com.soldavel.ysaup.activity.rongcloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class ConversationListActivity_ViewBinding implements Unbinder {
  private ConversationListActivity target;

  private View view2131296514;

  @UiThread
  public ConversationListActivity_ViewBinding(ConversationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationListActivity_ViewBinding(final ConversationListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the root has no back view, so the list layout must contain it.
    view = Utils.findRequiredView(source, R.id.id_back_ll, "method 'click'");
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationListActivity target = this.target;
    // A second unbind call throws here, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view2131296514.setOnClickListener(null);
    view2131296514 = null;
  }
}
