/*
 * Backs a drop-down filter menu with a plain list of strings, one centred TextView per entry. One
 * position is held as selected; setCheckItem moves it and asks the list to redraw. getView paints
 * that row with the check colour on a light grey background, and every other row in the normal
 * colour on white.
 */
package com.soldavel.ysaup.adapter.drop_menu_adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldavel.ysaup.utils.UIUtils;

import java.util.List;

/**
 * 筛选菜单里的文字列表，选中行文字变色。
 */
public class ListDropDownAdapter extends BaseAdapter {
    /**
     * Opaque ARGB colours (alpha byte FF). They are package-private so GirdDropDownAdapter can
     * read them.
     */
    static final int CHECK_COLOR = 0xFFE8453C;
    static final int NORMAL_COLOR = 0xFF333333;

    protected Context context;
    protected List<String> list;
    /**
     * Defaults to 0, so the first entry shows as selected before any call to setCheckItem. A value
     * outside the list marks no row.
     */
    protected int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        // Without this call the visible rows keep their old colours until they are next rebuilt.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, UIUtils.dp2px(12), 0, UIUtils.dp2px(12));
        }
        textView.setText(list.get(position));
        // Colour and background are both set on every call, because a recycled view may come from
        // a row that was selected before.
        textView.setTextColor(position == checkItemPosition ? CHECK_COLOR : NORMAL_COLOR);
        textView.setBackgroundColor(position == checkItemPosition ? 0xFFF5F5F5 : Color.WHITE);
        return textView;
    }
}
