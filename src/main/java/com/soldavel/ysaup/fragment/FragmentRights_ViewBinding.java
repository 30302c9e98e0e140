/*
 * Looks up the fragment's views by id, assigns them to its fields, and wires five clickable views
 * to its click method. unbind reverses both steps and may run only once.
 */
package com.soldavel.ysaup.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavel.ysaup.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FragmentRights_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also marks the bindings as cleared.
   */
  private FragmentRights target;

  /**
   * One field per click target, kept so unbind can detach its listener.
   */
  private View view2131297185;

  private View view2131297187;

  private View view2131297186;

  private View view2131297043;

  private View view2131297041;

  @UiThread
  public FragmentRights_ViewBinding(final FragmentRights target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is absent from the
    // layout.
    target.topView = Utils.findRequiredView(source, R.id.id_tab_rights_topview, "field 'topView'");
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.id_tab_rights_wqal_horizontalscrollview, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_tab_rights_hhb_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mZlpjinearLayoutLL = Utils.findRequiredViewAsType(source, R.id.id_tab_rights_zlpj_ll, "field 'mZlpjinearLayoutLL'", LinearLayout.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.id_tab_rights_ptrframelayout, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mFwPointsLinarll = Utils.findRequiredViewAsType(source, R.id.id_rights_points_ll, "field 'mFwPointsLinarll'", LinearLayout.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.id_tab_rights_scrollview, "field 'myScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.id_wq_search_11, "method 'click'");
    view2131297185 = view;
    // The debouncing wrapper drops a repeated tap that arrives before the previous click is done,
    // then passes the view to click, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_wq_zuisu_11, "method 'click'");
    view2131297187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_wq_tsjb_11, "method 'click'");
    view2131297186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tab_rights_serach, "method 'click'");
    view2131297043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tab_rights_qrcode, "method 'click'");
    view2131297041 = view;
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
    FragmentRights target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after they are released.
    target.topView = null;
    target.mHorizontalScrollView = null;
    target.mViewPager = null;
    target.mZlpjinearLayoutLL = null;
    target.mPtrFrame = null;
    target.mFwPointsLinarll = null;
    target.myScrollView = null;

    // Detaching each listener means the views no longer point back to the fragment through the
    // anonymous listeners.
    view2131297185.setOnClickListener(null);
    view2131297185 = null;
    view2131297187.setOnClickListener(null);
    view2131297187 = null;
    view2131297186.setOnClickListener(null);
    view2131297186 = null;
    view2131297043.setOnClickListener(null);
    view2131297043 = null;
    view2131297041.setOnClickListener(null);
    view2131297041 = null;
  }
}
