/*
 * Binds the views of a ShopMoreCommentActivity layout into the activity's fields and wires five
 * type tabs to its click method, then undoes all of it in unbind. The constructor looks up each
 * required view by id under the source view and stores the refresh layout, list and title. It
 * attaches a debouncing click listener to each of the five type views, then looks up the same five
 * ids again as MyTextView to fill the myTextViews array. unbind may run only once per binding; it
 * clears the activity's fields and detaches every listener so the views no longer call back into
 * the activity.
 */
package com.soldavel.ysaup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.custom.MyTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ShopMoreCommentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private ShopMoreCommentActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the other four typeTv fields do the same
   * for their ids.
   */
  private View typeTv1View;

  private View typeTv2View;

  private View typeTv3View;

  private View typeTv4View;

  private View typeTv5View;

  @UiThread
  public ShopMoreCommentActivity_ViewBinding(ShopMoreCommentActivity target) {
    // The decor view is the root of the activity's whole window, so every lookup below covers
    // everything set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopMoreCommentActivity_ViewBinding(final ShopMoreCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_shop_more_ptrframelayout, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_shop_more_recycleview, "field 'recyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.id_shop_more_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_type_tv1, "method 'click'");
    typeTv1View = view;
    // All five tabs call the same click method, which has to tell them apart by the view it
    // receives; the debouncing listener filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_type_tv2, "method 'click'");
    typeTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_type_tv3, "method 'click'");
    typeTv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_type_tv4, "method 'click'");
    typeTv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_type_tv5, "method 'click'");
    typeTv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The array follows lookup order, so tv1 to tv5 become indexes 0 to 4; a layout where any of
    // these ids is not a MyTextView fails here.
    target.myTextViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.id_type_tv1, "field 'myTextViews'", MyTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.id_type_tv2, "field 'myTextViews'", MyTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.id_type_tv3, "field 'myTextViews'", MyTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.id_type_tv4, "field 'myTextViews'", MyTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.id_type_tv5, "field 'myTextViews'", MyTextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMoreCommentActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrClassicFrameLayout = null;
    target.recyclerView = null;
    target.titleTv = null;
    target.myTextViews = null;

    // Each listener is cleared before its field is nulled, because that field is this binding's
    // only handle to the view.
    typeTv1View.setOnClickListener(null);
    typeTv1View = null;
    typeTv2View.setOnClickListener(null);
    typeTv2View = null;
    typeTv3View.setOnClickListener(null);
    typeTv3View = null;
    typeTv4View.setOnClickListener(null);
    typeTv4View = null;
    typeTv5View.setOnClickListener(null);
    typeTv5View = null;
  }
}
