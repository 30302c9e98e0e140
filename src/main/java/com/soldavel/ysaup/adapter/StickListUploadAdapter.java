/*
 * Adapts a sticky-header list in which each BanliData entry is one section: a header with a title
 * and an upload button, and one body row holding a grid of that section's images. The upload
 * button stores the section index in BanliTwoPage.currentSelectListPosition and shows the shared
 * alertView. addData appends images to a chosen section and refreshes. Inside a grid, the close
 * icon removes an image from its section's list in place. Tapping an image opens
 * ImageDetailActivity with the section's full URL list.
 */
package com.soldavel.ysaup.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ImageDetailActivity;
import com.soldavel.ysaup.activity.ZhizhiBanliActivity;
import com.soldavel.ysaup.bean.BanliData;
import com.soldavel.ysaup.bean.BanliImg;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyGridView;
import com.soldavel.ysaup.page.BanliTwoPage;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Gride item
 *
 */

public class StickListUploadAdapter extends BaseAdapter implements StickyListHeadersAdapter{
    private LayoutInflater inflater;
    private Context context;
    /**
     * Public and changed in place by addData and by grid close clicks. addData and the close click
     * need each entry's imgList to be non-null.
     */
    public List<BanliData> banliDataList;
    /**
     * One dialog shared by the upload button of every header.
     */
    private AlertView alertView;

    public StickListUploadAdapter(Context context, List<BanliData> banliDataList,AlertView alertView) {
        this.alertView = alertView;
        this.context = context;
        this.inflater=LayoutInflater.from(context);
        this.banliDataList=banliDataList;
    }

    @Override
    public int getCount() {
        return banliDataList.size();
    }

    @Override
    public BanliData getItem(int position) {
        return banliDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_stick_gridr,null);
            holder=new ViewHolder();
            holder.gridView= (MyGridView) convertView.findViewById(R.id.id_item_gridr);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        BanliData banliData = getItem(position);
        final List<BanliImg> imgList = banliData.imgList;
        if(imgList!=null && imgList.size()>0){
            // A new grid adapter is made on each bind, holding this section's index so its clicks
            // change the right section. It gets the section's own imgList object, not a copy.
            holder.gridView.setAdapter(new MyGridAdapter(position,imgList));
        }else {
            // A null or empty image list clears the adapter, so a recycled row does not keep the
            // grid of the section it showed before.
            holder.gridView.setAdapter(null);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_stick_grid_heade, null);
            holder = new HeaderHolder();
            holder.headerTitleTv= (TextView) convertView.findViewById(R.id.id_stick_header_title);
            holder.uploadTv= (TextView) convertView.findViewById(R.id.id_stick_header_upload);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        holder.headerTitleTv.setText(banliDataList.get(position).headerName);
        // The listener is set again on every bind, so a recycled header always uses its current
        // position.
        holder.uploadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which section the upload is for. addData later takes a section index as
                // its first argument.
                BanliTwoPage.currentSelectListPosition=position;
                alertView.show();
            }
        });
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // StickyListHeaders gives consecutive rows with an equal headerId a single header.
        return banliDataList.get(position).headerId;
    }


    class ViewHolder{
        MyGridView gridView;
    }
    class HeaderHolder{
        TextView headerTitleTv;
        TextView uploadTv;
    }




    //数据适配器 child grid
    class MyGridAdapter extends BaseAdapter{
        /**
         * Index of the owning section in banliDataList.
         */
        public  int mPosition;
        /**
         * This is the same list object as banliDataList.get(mPosition).imgList, so a removal
         * through either one shows in both.
         */
        public List<BanliImg> banliImgList;
        public MyGridAdapter(int position, List<BanliImg> banliImgList){
            mPosition=position;
            this.banliImgList=banliImgList;
        }

        @Override
        public int getCount() {
            return banliImgList.size();
        }

        @Override
        public BanliImg getItem(int position) {
            return banliImgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyGridAdapter.ViewHolder holder;
            if(convertView==null){
                convertView=inflater.inflate(R.layout.item_food_setting_upload,null);
                holder=new MyGridAdapter.ViewHolder();
                holder.itemIv= (ImageView) convertView.findViewById(R.id.id_item_f_s_upload_iv);
                holder.closeIv= (ImageView) convertView.findViewById(R.id.id_item_f_s_colse_iv);
                convertView.setTag(holder);
            }else {
                holder= (MyGridAdapter.ViewHolder) convertView.getTag();
            }

            //item data
            final BanliImg two = getItem(position);
            //更换图片
            Glide.with(context).load(Urls.BASE+two.path)
                    .placeholder(R.mipmap.two_iv)
                    .error(R.mipmap.two_iv)
                    .into(holder.itemIv);
            // Example: a section holds [A, B, C]. Closing B (position 1) removes it, leaving [A,
            // C]. The notifyDataSetChanged call resolves to this grid adapter, so only the grid
            // redraws, now with two cells. remove(rm) removes the first element equal to rm.
            holder.closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BanliImg rm = banliImgList.get(position);
                    banliDataList.get(mPosition).imgList.remove(rm);
                    notifyDataSetChanged();
                }
            });

            //预览
            holder.itemIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //预览
                    BanliData banliData = banliDataList.get(mPosition);
                    List<BanliImg> wishImgList = banliData.imgList;
                    ArrayList<String> imgList=new ArrayList<String>();
                    for (BanliImg w: wishImgList) {
                        imgList.add(Urls.BASE+w.path);
                    }

                    Intent intent=new Intent(context, ImageDetailActivity.class);
                    intent.putExtra("title", banliData.headerName);
                    intent.putExtra("imgs", imgList);
                    intent.putExtra("position", position);
                    // The flag lets startActivity run from a plain Context. The transition call
                    // that follows still casts context to ZhizhiBanliActivity, so the adapter must
                    // be built with that activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ((ZhizhiBanliActivity)context).overridePendingTransition(R.anim.translate_down_to_between,R.anim.translate_none);
                }
            });
            return convertView;
        }

        class ViewHolder{
            ImageView itemIv,closeIv;
        }

    }

    /**
     * Appends tempImgIds to section bigPosInData in place. The outer refresh then rebuilds each
     * grid with a fresh MyGridAdapter. Example: a section with 2 images plus 3 new ones shows 5
     * cells. The log loop prints every section's headerId and image count.
     */
    public void addData(int bigPosInData, List<BanliImg> tempImgIds){
        List<BanliImg> banliImgs = banliDataList.get(bigPosInData).imgList;
        banliImgs.addAll(tempImgIds);
        notifyDataSetChanged();
        for (BanliData b:banliDataList){
            Log.v("TAG","数据："+b.headerId+"---"+b.imgList.size());
        }
    }





}
