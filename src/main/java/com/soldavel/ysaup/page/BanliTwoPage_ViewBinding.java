/*
 * Binds BanliTwoPage's sticky list field and routes debounced clicks on the next button to the
 * page's click method. unbind clears the list reference and the button's listener; a second unbind
 * throws IllegalStateException.
 */
package com.soldavel.ysaup.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BanliTwoPage_ViewBinding implements Unbinder {
  private BanliTwoPage target;

  private View view2131297135;

  @UiThread
  public BanliTwoPage_ViewBinding(BanliTwoPage target) {
    // With one argument, the page itself is searched for the list and the button.
    this(target, target);
  }

  @UiThread
  public BanliTwoPage_ViewBinding(final BanliTwoPage target, View source) {
    this.target = target;

    View view;
    // Throws if the view under id_stick_listview is missing or is not a StickyListHeadersListView.
    target.listview = Utils.findRequiredViewAsType(source, R.id.id_stick_listview, "field 'listview'", StickyListHeadersListView.class);
    view = Utils.findRequiredView(source, R.id.id_two_next_tv, "method 'click'");
    view2131297135 = view;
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
    BanliTwoPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    // Removing the listener stops later clicks from reaching the page once bindings are cleared.
    view2131297135.setOnClickListener(null);
    view2131297135 = null;
  }
}
