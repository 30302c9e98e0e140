/*
 * Returns nothing and keeps no reference to the AlertDialog it shows.
 */
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for Kongzue Dialog v2 SelectDialog: an AlertDialog with an ok and a cancel button.
 */
public class SelectDialog {

    public static void show(Context context, String title, String content, String okButtonCaption,
                            DialogInterface.OnClickListener onOkButtonClickListener,
                            String cancelButtonCaption,
                            DialogInterface.OnClickListener onCancelButtonClickListener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(okButtonCaption, onOkButtonClickListener)
                .setNegativeButton(cancelButtonCaption, onCancelButtonClickListener).show();
    }
}
