package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for AlertView (com.bigkoo.alertview), built on android.app.AlertDialog. Button
 * positions: the destructive buttons from 0, then the others; the cancel button is
 * CANCELPOSITION (-1). Alert style shows the first two as positive and neutral buttons;
 * ActionSheet lists them all, at the bottom of the screen. A click closes the dialog.
 */
public class AlertView {
    public static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet, Alert
    }

    private final AlertDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        List<String> buttons = new ArrayList<>();
        if (destructive != null) {
            buttons.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            buttons.addAll(Arrays.asList(others));
        }
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                int position = which == DialogInterface.BUTTON_NEGATIVE ? CANCELPOSITION
                        : which == DialogInterface.BUTTON_POSITIVE ? 0
                        : which == DialogInterface.BUTTON_NEUTRAL ? 1 : which;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        if (style == Style.ActionSheet) {
            builder.setItems(buttons.toArray(new String[0]), click);
        } else {
            builder.setMessage(msg);
            if (buttons.size() > 0) {
                builder.setPositiveButton(buttons.get(0), click);
            }
            // In Alert style, any buttons after the first two are never shown here, whereas the
            // library's AlertView lists every button once there are more than fit in one row.
            if (buttons.size() > 1) {
                builder.setNeutralButton(buttons.get(1), click);
            }
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, click);
        }
        dialog = builder.create();
        if (style == Style.ActionSheet) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public AlertView addExtView(View extView) {
        dialog.setView(extView);
        return this;
    }

    /**
     * Raises the dialog by marginBottom pixels.
     */
    public void setMarginBottom(int marginBottom) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.y = -marginBottom;
        dialog.getWindow().setAttributes(params);
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
