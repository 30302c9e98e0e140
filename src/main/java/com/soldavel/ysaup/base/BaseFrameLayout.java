/*
 * Base for frame layouts hosted by LoginActivity, giving subclasses a helper that hides the soft
 * keyboard.
 */
package com.soldavel.ysaup.base;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.soldavel.ysaup.activity.LoginActivity;

public class BaseFrameLayout extends FrameLayout {
    protected LoginActivity mLoginActivity;

    public BaseFrameLayout(Context context) {
        super(context);
        // The context must be a LoginActivity; any other context makes this cast throw
        // ClassCastException.
        mLoginActivity = (LoginActivity) context;
    }

    protected void closeSoftware() {
        InputMethodManager imm = (InputMethodManager) mLoginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists; otherwise it does nothing.
        if (imm.isActive() && mLoginActivity.getCurrentFocus() != null) {
            if (mLoginActivity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(mLoginActivity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
