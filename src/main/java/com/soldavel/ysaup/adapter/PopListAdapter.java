/*
 * Lists strings in a popup-style AdapterView and highlights one chosen row with different
 * background and text-color selectors. The constructor resolves both text ColorStateLists once;
 * getView then picks the pressed or normal pair for each row by comparing its position with
 * clickItemPosition. Callers set the chosen row through setClickItemPosition, and the change shows
 * only when the rows are next drawn.
 */
package com.soldavel.ysaup.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldavel.ysaup.R;

import java.util.List;

public class PopListAdapter extends BaseAdapter {
    private List<String> list;
    private LayoutInflater inflater;

    /**
     * Text colors for ordinary rows and for the chosen row, loaded once in the constructor.
     */
    private ColorStateList textColorNormalSelector;
    private ColorStateList textColorPressSelector;
    private int itemNormalSelector; //item的背景selector
    private int itemPressAndCheckSelector; //item选中的背景selector
    /**
     * -1 matches no row, since positions start at 0, so nothing is highlighted until a position is
     * set.
     */
    private int clickItemPosition = -1; //选中的item下标

    @SuppressLint("ResourceType")
    public PopListAdapter(Context context, List<String> list, int itemNormalSelector, int itemPressAndCheckSelector, int textColorNormalSelectorId, int textColorPressSelectorId) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.itemNormalSelector = itemNormalSelector;
        this.itemPressAndCheckSelector = itemPressAndCheckSelector;
        // When both color ids are 0, both rows use pop_item_tv_normal_color, so the chosen row
        // differs from the others only by its background.
        if (textColorNormalSelectorId == 0 && textColorPressSelectorId == 0) {
            textColorNormalSelector = context.getResources().getColorStateList(R.drawable.pop_item_tv_normal_color);
            textColorPressSelector = context.getResources().getColorStateList(R.drawable.pop_item_tv_normal_color);
        } else {
            textColorNormalSelector = context.getResources().getColorStateList(textColorNormalSelectorId);
            textColorPressSelector = context.getResources().getColorStateList(textColorPressSelectorId);
        }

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
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // The holder caches the row's single TextView in the tag so recycled rows skip
        // findViewById.
        if (converView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.pop_cyfl_list_item, null);
            holder.textView = (TextView) view.findViewById(R.id.pop_cyfl_list_item_title);
            view.setTag(holder);
        } else {
            view = converView;
            holder = (ViewHolder) view.getTag();
        }
        String text = list.get(position);
        holder.textView.setText(text);
        // Both background and text color are set in either branch, because a recycled row may
        // still carry the other state; for example, with clickItemPosition 2, row 2 gets the press
        // selectors and every other row the normal ones.
        if (clickItemPosition == position) {
            holder.textView.setBackgroundResource(itemPressAndCheckSelector);
            holder.textView.setTextColor(textColorPressSelector);
        } else {
            holder.textView.setBackgroundResource(itemNormalSelector);
            holder.textView.setTextColor(textColorNormalSelector);
        }
        return view;
    }

    class ViewHolder {
        TextView textView;
    }

    /**
     * Stores the index only; rows already on screen keep their look until getView runs again, for
     * instance after notifyDataSetChanged.
     */
    public void setClickItemPosition(int clickItemPosition) {
        this.clickItemPosition = clickItemPosition;
    }
}
