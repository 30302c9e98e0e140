/*
 * Supplies the rows of a category list: each row shows a GoodsCate name. The row whose position
 * equals selectTypeId is drawn in the selected colour, and every other row uses the normal colour.
 * Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.soldavel.ysaup.adapter.orderfood;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.bean.ordering.GoodsCate;

import java.util.List;

public class LeftListAdapter extends BaseAdapter {
    private List<GoodsCate> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds a row position, not a category id, because getView compares it with the position. A
     * new value shows only after the rows are bound again, for example after notifyDataSetChanged.
     */
    public int selectTypeId;

    public LeftListAdapter(List<GoodsCate> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GoodsCate getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate
                    (R.layout.item_left_lv_type, null);
            vh = new ViewHolder();
            vh.hotIv = (ImageView) convertView.findViewById(R.id.id_left_ivIcon);
            vh.typeTv = (TextView) convertView.findViewById(R.id.id_left_tvCount);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        GoodsCate type = list.get(position);
        vh.typeTv.setText(type.name);

        // Both branches set a colour, so a recycled row that was highlighted before does not keep
        // the red colour.
        if (position == selectTypeId) {
            vh.typeTv.setTextColor(context.getResources().getColor(R.color.red_select_color));
        } else {
            vh.typeTv.setTextColor(context.getResources().getColor(R.color.normal_select_color));
        }

        return convertView;
    }


    class ViewHolder {
        ImageView hotIv;
        TextView typeTv;
    }
}
