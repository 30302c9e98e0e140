/*
 * Toggles whether the EditText can take focus by touch or keypad, then requests focus for it.
 */
package com.soldavel.ysaup.utils;

import android.widget.EditText;

/**
 * 设置EditText是否可点击输入
 */

public class EditTextUtils {
    public static void setIsClickEnable(EditText et,boolean isEnable){
        et.setFocusableInTouchMode(isEnable);
        et.setFocusable(isEnable);
        et.requestFocus();
    }
}
