/*
 * show() builds and shows the dialog at once; setCanCancel changes it afterwards through the kept
 * AlertDialog.
 */
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for Kongzue Dialog v2 MessageDialog: an AlertDialog with one button.
 */
public class MessageDialog {
    private final AlertDialog dialog;

    private MessageDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static MessageDialog show(Context context, String title, String content, String buttonCaption,
                                     DialogInterface.OnClickListener onOkButtonClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(buttonCaption, onOkButtonClickListener).show();
        return new MessageDialog(dialog);
    }

    public void setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
    }
}
