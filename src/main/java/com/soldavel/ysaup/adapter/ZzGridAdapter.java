/*
 * Shows uploaded pictures in a grid. Each cell shows the picture, its name and its review status.
 * The close icon shows only for pending or failed items. Tapping a picture opens
 * ImageDetailActivity with the separate imgs list and the tapped index, so imgs is expected to
 * follow the same order as zhizhiBeanList.
 */
package com.soldavel.ysaup.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ImageDetailActivity;
import com.soldavel.ysaup.bean.ZhizhiBean;

import java.util.ArrayList;
import java.util.List;

public class ZzGridAdapter extends BaseAdapter{
    private Activity activity;
    public List<ZhizhiBean> zhizhiBeanList;
    /**
     * Passed straight to the image viewer. The grid position is used as an index into it.
     */
    private ArrayList<String> imgs;

    public ZzGridAdapter(Activity activity, List<ZhizhiBean> zhizhiBeanList, ArrayList<String> imgs) {
        this.activity = activity;
        this.zhizhiBeanList = zhizhiBeanList;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        return zhizhiBeanList.size();
    }

    @Override
    public ZhizhiBean getItem(int position) {
        return zhizhiBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder =new ViewHolder();
            convertView=LayoutInflater.from(activity).inflate(R.layout.upload_grid_item,null);
            holder.uploadIv= (ImageView) convertView.findViewById(R.id.id_upload_iv);
            holder.colseIv= (ImageView) convertView.findViewById(R.id.id_upload_colse_iv);
            holder.picNameTv= (TextView) convertView.findViewById(R.id.id_upload_pic_name_tv);
            holder.shStatusTv= (TextView) convertView.findViewById(R.id.id_upload_pic_status_tv);
            // Saved once at inflation, before any setTextColor, so the failed status can restore
            // the layout's own text colors on a recycled cell.
            holder.shStatusColors=holder.shStatusTv.getTextColors();

            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        ZhizhiBean zhizhiBean = zhizhiBeanList.get(position);
        //设置图片数据
        Glide.with(activity)
                .load(zhizhiBean.img)
                .placeholder(R.mipmap.two_iv)
                .error(R.mipmap.two_iv)
                .into(holder.uploadIv);
        // Hidden first on every bind. Only statuses 0 and -1 show it again, so a recycled cell
        // does not keep it visible.
        holder.colseIv.setVisibility(View.GONE);
        holder.uploadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(activity, ImageDetailActivity.class);
                // The index assumes imgs has the same order as zhizhiBeanList.
                it.putExtra("position", position);
                it.putStringArrayListExtra("imgs", imgs);
                activity.startActivity(it);
                activity.overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
            }
        });

        // Status 0 gives gray text with the close icon, 1 gives blue text without it, and -1 gives
        // the saved colors with the close icon. Any other value leaves the text and color from the
        // cell's previous binding.
        switch (zhizhiBean.status){
            case 0://审核
                holder.shStatusTv.setText("审核中");
                holder.shStatusTv.setTextColor(Color.GRAY);
                holder.colseIv.setVisibility(View.VISIBLE);
                break;
            case 1://成功
                holder.shStatusTv.setText("审核通过");
                holder.shStatusTv.setTextColor(Color.BLUE);
                break;
            case -1://失败
                holder.shStatusTv.setText("审核失败");
                holder.shStatusTv.setTextColor(holder.shStatusColors);
                holder.colseIv.setVisibility(View.VISIBLE);
                break;
        }
        // Set on every bind whatever the status, so a recycled cell always shows this item's name.
        holder.picNameTv.setText(zhizhiBean.name);

        return convertView;
    }

    class ViewHolder {
        ImageView uploadIv,colseIv;
        TextView picNameTv,shStatusTv;
        ColorStateList shStatusColors;
    }
}
