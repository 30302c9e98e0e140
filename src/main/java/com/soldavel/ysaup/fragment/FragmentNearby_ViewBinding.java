/*
 * Binds FragmentNearby's annotated fields to views in its inflated layout. It also routes clicks
 * on the up arrow and the city area to the fragment's clicl() method. The constructor does all
 * lookups and listener setup; unbind() clears the fields and listeners and may run only once per
 * binding.
 */
package com.soldavel.ysaup.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

public class FragmentNearby_ViewBinding implements Unbinder {
  private FragmentNearby target;

  /**
   * Both clickable views are kept so unbind() can detach their listeners.
   */
  private View viewUpIv;
  private View viewHomeTopRelaLeft;

  @UiThread
  public FragmentNearby_ViewBinding(final FragmentNearby target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: the description string names the field or method in the error
    // reported when the id is not found in source.
    target.topView = Utils.findRequiredView(source, R.id.id_tab_nearby_top_view, "field 'topView'");
    target.searchShopEdit = Utils.findRequiredViewAsType(source, R.id.id_nearby_top_search_edit, "field 'searchShopEdit'", EditText.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.id_tab_nearby_tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_tab_nearby_viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.id_tab_nearby_up_iv, "method 'clicl'");
    viewUpIv = view;
    // The debouncing listener guards against repeated rapid clicks before it forwards the view to
    // clicl().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clicl(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_top_rela_left, "method 'clicl'");
    viewHomeTopRelaLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clicl(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNearby target = this.target;
    // target is nulled on the first call, so a second unbind() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.searchShopEdit = null;
    target.mTablayout = null;
    target.mViewPager = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the fragment.
    viewUpIv.setOnClickListener(null);
    viewUpIv = null;
    viewHomeTopRelaLeft.setOnClickListener(null);
    viewHomeTopRelaLeft = null;
  }
}
