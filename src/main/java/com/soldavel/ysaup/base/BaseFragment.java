/*
 * Base for the home tabs, giving them a helper that hides the soft keyboard from whichever view of
 * the host activity has focus.
 */
package com.soldavel.ysaup.base;

import android.app.Fragment;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 首页各个tab的基类
 */
public class BaseFragment extends Fragment {

    protected void closeSoftware() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus. getActivity() must not be null, so call this only
        // while the fragment is attached.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
