/*
 * Binds QualityItem entries to rows showing a round image, a title, a formatted creation time and
 * a description. Callers append with addData or replace everything with refreshData; both edit the
 * list passed to the constructor and then redraw.
 */
package com.soldavel.ysaup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.bean.rights.QualityItem;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.utils.UIUtils;

import java.util.List;

public class RightsListAdapter extends BaseAdapter {
    private Context context;
    private List<QualityItem> list;
    private LayoutInflater inflater;
    public RightsListAdapter(Context context, List<QualityItem> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list is used without a null check, so callers must pass a non-null list.
        return list.size();
    }

    public void addData(List<QualityItem> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void refreshData(List<QualityItem> list){
        this.list.clear();
        // Clearing first and then reusing addData means a replace sends only one change
        // notification.
        addData(list);
    }

    @Override
    public QualityItem getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for new rows; recycled rows reuse the holder
        // stored in the tag.
        if (view==null) {
            view =inflater.inflate(R.layout.tab_rights_zzpj,null);
            holder = new ViewHolder();
            holder.logo = (CircleImageView) view.findViewById(R.id.id_tab_rights_zzpj_logo);
            holder.titleTv = (TextView) view.findViewById(R.id.id_tab_rights_zzpj_title);
            holder.timeTv = (TextView) view.findViewById(R.id.id_tab_rights_zzpj_time);
            holder.descTv = (TextView) view.findViewById(R.id.id_tab_rights_zzpj_jinjie);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        QualityItem item = list.get(i);
        Glide.with(context).load(item.img)
                .placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv)
                .into(holder.logo);
        holder.titleTv.setText(item.title);
        // create_time is turned into a string before UIUtils.timedate formats it for display.
        holder.timeTv.setText(UIUtils.timedate(String.valueOf(item.create_time)));
        holder.descTv.setText(item.description);


        return view;
    }
    class ViewHolder {
        CircleImageView logo;
        TextView titleTv,timeTv,descTv;
    }
}
