/*
 * Grid cells for a drop-down filter. Each entry in list becomes a centred TextView whose fill,
 * border and text colour depend on whether its position is checkItemPosition.
 */
package com.soldavel.ysaup.adapter.drop_menu_adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldavel.ysaup.custom.DrawableUtils;
import com.soldavel.ysaup.utils.UIUtils;

import java.util.List;

/**
 * 筛选宫格：每格一个带边框的标签，选中格填充底色。
 */
public class ConstellationAdapter extends ListDropDownAdapter {

    public ConstellationAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        // New cells get their gravity and padding once; reused cells keep them and only have state
        // and text reset below.
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, UIUtils.dp2px(8), 0, UIUtils.dp2px(8));
        }
        boolean checked = position == checkItemPosition;
        // A fresh drawable is made each time, so the stroke set for one state never carries over
        // to a reused cell.
        GradientDrawable background = DrawableUtils.getGadientDrawabe(checked ? CHECK_COLOR : Color.WHITE, UIUtils.dp2px(3));
        background.setStroke(1, checked ? CHECK_COLOR : 0xFFCCCCCC);
        textView.setBackgroundDrawable(background);
        textView.setText(list.get(position));
        textView.setTextColor(checked ? Color.WHITE : NORMAL_COLOR);
        return textView;
    }
}
