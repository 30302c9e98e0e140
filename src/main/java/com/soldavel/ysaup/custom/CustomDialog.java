/*
 * A modal loading indicator built entirely in code. The constructor drops the title, makes the
 * window transparent, and sets a padded vertical layout on a rounded, translucent dark background.
 * The layout holds a spinner and a white label.
 */
package com.soldavel.ysaup.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldavel.ysaup.utils.UIUtils;

/**
 * 进度对话框：深色圆角块里一个转圈和“加载中...”。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, which the constructor calls last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = UIUtils.dp2px(20);
        content.setPadding(padding, padding, padding, padding);
        // Alpha CC is 204 of 255, about 80 percent opaque, so the screen shows faintly through the
        // block.
        content.setBackgroundDrawable(DrawableUtils.getGadientDrawabe(0xCC000000, UIUtils.dp2px(8)));
        content.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(Color.WHITE);
        content.addView(textView);
        setContentView(content);
    }
}
