/*
 * Binds recommended-shop beans to rows with a centre-cropped image, name, distance, rating,
 * average spend, popularity count and up to two labels. addData appends to the list given in the
 * constructor and refreshData replaces its contents; both redraw.
 */
package com.soldavel.ysaup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.bean.YsaTueijinShopBean;

import java.util.List;

public class ShopListAdapter extends BaseAdapter {
    private Context mContext;
    private List<YsaTueijinShopBean> list;

    public ShopListAdapter(Context context, List<YsaTueijinShopBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }
    public void addData(List<YsaTueijinShopBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public void refreshData(List<YsaTueijinShopBean> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public YsaTueijinShopBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // A row is inflated only when no recycled view is offered; the holder filled here is
            // stored as the view tag and reused on later binds.
            view = LayoutInflater.from(mContext).inflate(R.layout.tab_ysa_tueijin_item, null);
            holder.logoIv = (ImageView) view.findViewById(R.id.id_tab_ysa_tueijin_iv);
            holder.shopNameTv = (TextView) view.findViewById(R.id.id_tab_ysa_shopname_tv);
            holder.distanceIv = (TextView) view.findViewById(R.id.id_tab_ysa_shop_distance_tv);
            holder.zhpfTv = (TextView) view.findViewById(R.id.id_tab_ysa_shop_pf_tv);
            holder.moneyTv = (TextView) view.findViewById(R.id.id_tab_ysa_money_tv);
            holder.renquTv = (TextView) view.findViewById(R.id.id_tab_ysa_shop_renqu_tv);
            holder.typetv1 = (TextView) view.findViewById(R.id.id_tab_ysa_shop_type_tv);
            holder.typeTv2 = (TextView) view.findViewById(R.id.id_tab_ysa_shop_denji_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        YsaTueijinShopBean bean = list.get(i);
        Glide.with(mContext).load(bean.imgUrl).centerCrop()
                .placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv).into(holder.logoIv);
        holder.shopNameTv.setText(bean.shopName);
        // Distance gets a leading less-than sign and a metre suffix; e.g. 300 becomes "<300m".
        holder.distanceIv.setText("<" + bean.distance+"m");
        // Concatenating with an empty string turns the numeric rating into text for setText.
        holder.zhpfTv.setText(""+bean.zhpf);
        holder.moneyTv.setText("人均"+bean.money+"元");
        holder.renquTv.setText(bean.renquCount+"人气值");
        // types must hold at least two entries: index 0 is the first label and index 1 the credit
        // grade.
        holder.typetv1.setText(bean.types.get(0).toString());
        // An empty grade hides the second label; otherwise it is made visible again, which matters
        // for recycled rows, and the grade is placed inside the credit text, e.g. "3" shows as
        // level 3.
        if (TextUtils.isEmpty(bean.types.get(1)))
            holder.typeTv2.setVisibility(View.GONE);
        else {
            holder.typeTv2.setVisibility(View.VISIBLE);
            holder.typeTv2.setText("企业信用" + bean.types.get(1) + "级");
        }

        return view;
    }

    class ViewHolder {
        ImageView logoIv;
        TextView shopNameTv;
        TextView distanceIv;
        TextView zhpfTv;
        TextView moneyTv;
        TextView renquTv;
        TextView typetv1;
        TextView typeTv2;
    }
}
