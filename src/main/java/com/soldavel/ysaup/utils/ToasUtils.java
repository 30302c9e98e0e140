/*
 * Shows short messages through one Toast created on first use with the application context; later
 * calls swap its text and show it again, so a new message replaces the current one.
 */
package com.soldavel.ysaup.utils;

import android.widget.Toast;

/**
 * Toas工具类
 */

public class ToasUtils {
    private static Toast mToast;

    private ToasUtils() {
    }

    public static void showToastMessage(String message) {
        if (mToast == null) {
            synchronized (ToasUtils.class) {
                mToast = Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT);
            }
        }
        mToast.setText(message);
        mToast.show();
    }

}
