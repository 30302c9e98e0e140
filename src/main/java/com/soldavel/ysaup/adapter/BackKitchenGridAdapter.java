/*
 * Fills a grid with one cell per camera, labelling each with its channel ID and showing a status
 * icon chosen from the camera's enStatus. Cells are recycled through a ViewHolder stored as the
 * view's tag, and every getView call rebinds that holder to the camera at the requested position.
 */
package com.soldavel.ysaup.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.video.CameraBean;

import java.util.List;

public class BackKitchenGridAdapter extends BaseAdapter {

    /**
     * The caller's list is used directly and its size drives getCount, so changes to it appear
     * only after notifyDataSetChanged.
     */
    private List<CameraBean> list;
    private LayoutInflater inflater;
    private Context context;

    public BackKitchenGridAdapter(Context context, List<CameraBean> list) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CameraBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_back_kitchen_grid,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            // This adapter inflates a single layout and tags each new view with a ViewHolder, so a
            // recycled view's tag is cast directly.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(list.get(position));
        return convertView;
    }

    class ViewHolder{
        ImageView imageView;
        TextView nameTv;
        ImageView iconIv;

        public ViewHolder(View view){
            this.imageView = (ImageView) view.findViewById(R.id.item_back_kitchen_rv);
            this.nameTv = (TextView) view.findViewById(R.id.item_back_kitchen_name_tv);
            this.iconIv = (ImageView) view.findViewById(R.id.item_back_kitchen_icon);
        }
        public void bindData(CameraBean cameraBean){
            // The label is a fixed prefix plus the channel ID, so channel 3 shows as "摄像头 3".
            nameTv.setText("摄像头 "+cameraBean.dwChannelID);
            int status = cameraBean.enStatus;
            // Logs the raw status on every bind, so scrolling the grid writes one verbose line per
            // cell bound.
            Log.v("TAG","状态："+status);
            // Statuses 0 and 2 share houchu_a2, and 1 uses houchu_a1. Any other value clears the
            // background, so a recycled cell does not keep the previous camera's icon.
            switch (status){
                case 0:
                    iconIv.setBackgroundResource(R.mipmap.houchu_a2);
                    break;
                case 1:
                    iconIv.setBackgroundResource(R.mipmap.houchu_a1);
                    break;
                case 2:
                    iconIv.setBackgroundResource(R.mipmap.houchu_a2);
                    break;
                default:
                    iconIv.setBackgroundResource(0);
                    break;
            }
        }
    }
}
