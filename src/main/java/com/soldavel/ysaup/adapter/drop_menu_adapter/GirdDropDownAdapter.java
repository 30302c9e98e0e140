/*
 * Renders category rows for a drop-down filter. It reuses the parent adapter's list, selected
 * position and colours, but builds left-aligned rows with side padding. The selected row is marked
 * by colour and a trailing check mark rather than by a background change.
 */
package com.soldavel.ysaup.adapter.drop_menu_adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldavel.ysaup.utils.UIUtils;

import java.util.List;

/**
 * 分类列表：左对齐文字，选中行变色并在右侧打勾。
 */
public class GirdDropDownAdapter extends ListDropDownAdapter {

    public GirdDropDownAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        // A recycled row keeps its gravity and padding, so those are set only when a new TextView
        // is made.
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            int padding = UIUtils.dp2px(15);
            textView.setPadding(padding, UIUtils.dp2px(12), padding, UIUtils.dp2px(12));
        }
        boolean checked = position == checkItemPosition;
        textView.setText(list.get(position));
        textView.setTextColor(checked ? CHECK_COLOR : NORMAL_COLOR);
        if (checked) {
            // Appending after setText keeps a recycled row from carrying a stale mark, because
            // setText has already replaced the old text.
            textView.append("  \u2713");
        }
        return textView;
    }
}
