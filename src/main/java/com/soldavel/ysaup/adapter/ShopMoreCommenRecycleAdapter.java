/*
 * Renders each shop comment as a RecyclerView row with avatar, nickname, star score, formatted
 * time, body text and a horizontal strip of the comment's images. Tapping one image opens
 * ImageDetailActivity with that comment's whole image list and the tapped index. The adapter keeps
 * the caller's list object itself, so clearAllData empties that same list. The two layout params
 * are built once in the constructor and shared by every image view it creates.
 */
package com.soldavel.ysaup.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ImageDetailActivity;
import com.soldavel.ysaup.activity.ShopMoreCommentActivity;
import com.soldavel.ysaup.bean.shop_detail.ShopComment;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.utils.UIUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 评论
 */
public class ShopMoreCommenRecycleAdapter extends RecyclerView.Adapter<ShopMoreCommenRecycleAdapter.ViewHolder>{
    private LayoutInflater inflater;
    private ShopMoreCommentActivity activity;
    private List<ShopComment> list;
    /**
     * Used for every strip image except the last: 60x65dp plus a 3dp right margin that spaces it
     * from the next image.
     */
    private LinearLayout.LayoutParams lp1;
    /**
     * Same 60x65dp size with no margin, used only for the last image so the strip does not end
     * with a gap.
     */
    private LinearLayout.LayoutParams lp2;
    public ShopMoreCommenRecycleAdapter(ShopMoreCommentActivity activity, List<ShopComment> list) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.list = list;
        lp1=new LinearLayout.LayoutParams(UIUtils.dp2px(60),UIUtils.dp2px(65));
        lp1.rightMargin=UIUtils.dp2px(3);

        lp2=new LinearLayout.LayoutParams(UIUtils.dp2px(60),UIUtils.dp2px(65));
    }

    /**
     * Empties the list in place, so the caller's list is emptied too. With a null list nothing
     * happens and no refresh is sent.
     */
    public void clearAllData(){
        if(list!=null){
            list.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public ShopMoreCommenRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.shop_user_comment_item, null, false);
        return new ShopMoreCommenRecycleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopMoreCommenRecycleAdapter.ViewHolder holder, int position) {
        // The list is non-null here, because getItemCount reports 0 for null and no row is then
        // bound.
        holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        if(list==null){
            return 0;
        }
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView userLogo;
        TextView nickNameTv;
        MaterialRatingBar ratingBar;
        TextView ratBarCountTv;
        TextView timeTv;
        TextView bodyTv;
        HorizontalScrollView horizontalScrollView;

        public ViewHolder(View view) {
            super(view);
            userLogo = (CircleImageView) view.findViewById(R.id.id_commen_profile_image);
            nickNameTv = (TextView) view.findViewById(R.id.id_commen_nickname);
            ratingBar = (MaterialRatingBar) view.findViewById(R.id.id_ratingbar);
            ratBarCountTv = (TextView) view.findViewById(R.id.id_commen_xin_count);
            timeTv = (TextView) view.findViewById(R.id.id_commen_time);
            bodyTv = (TextView) view.findViewById(R.id.id_commen_body);
            horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.id_commen_hs);
        }

        /**
         * Every view is set on each call, so a recycled row never keeps data from the comment it
         * showed before.
         */
        @SuppressLint("SetTextI18n")
        private void bindData(ShopComment userComm){
            // Only a non-null avatar is loaded. With null, any pending load is cleared and userLogo
            // shows the placeholder.
            if(userComm.avatar != null){
                Glide.with(activity)
                        .load(userComm.avatar)
                        .asBitmap()
                        .placeholder(R.mipmap.two_iv)
                        .error(R.mipmap.two_iv)
                        .into(userLogo);
            }else {
                Glide.clear(userLogo);
                userLogo.setImageResource(R.mipmap.two_iv);
            }
            nickNameTv.setText(""+userComm.nickname);
            ratingBar.setRating(userComm.score);//星级数
            // The same score is also shown as text beside the stars.
            ratBarCountTv.setText(String.valueOf(userComm.score));
            timeTv.setText(UIUtils.timedate(userComm.create_time));
            bodyTv.setText(""+userComm.body);

            // A new strip is built on each bind and swapped in below, so image views from a
            // recycled row are dropped, not reused.
            LinearLayout linearLayout=new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.removeAllViews();
            final List<String> imgs = userComm.imgs;
            if(imgs!=null && imgs.size()>0){
                for (int i = 0; i < imgs.size(); i++) {
                    // Copied into a final local so each click listener keeps its own image index.
                    final int position=i;
                    View iv = UIUtils.inflater(R.layout.item_iv);
                    RoundedImageView imageView= (RoundedImageView) iv.findViewById(R.id.id_more_rv);
                    imageView.setCornerRadius(UIUtils.dp2px(0));
                    // Example: with 3 images, indexes 0 and 1 get lp1 and index 2 gets lp2, giving
                    // gaps only between images.
                    if(i==imgs.size()-1){
                        imageView.setLayoutParams(lp2);
                    }else {
                        imageView.setLayoutParams(lp1);
                    }
                    Glide.with(activity)
                            .load(imgs.get(i))
                            .asBitmap()
                            .placeholder(R.mipmap.two_iv)
                            .error(R.mipmap.two_iv)
                            .into(imageView);
                    linearLayout.addView(iv);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it=new Intent(activity, ImageDetailActivity.class);
                            it.putExtra("position",position);
                            // The cast needs userComm.imgs to be an ArrayList at runtime.
                            // Otherwise the click throws ClassCastException.
                            it.putStringArrayListExtra("imgs", (ArrayList<String>) imgs);
                            activity.startActivity(it);
                            // Called right after startActivity so the new screen uses the slide-in
                            // animation.
                            activity.overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                        }
                    });
                }
                // A HorizontalScrollView may hold only one direct child, so the previous strip
                // must be removed before the new one is added.
                horizontalScrollView.removeAllViews();
                horizontalScrollView.addView(linearLayout);
                horizontalScrollView.setVisibility(View.VISIBLE);
            }else {//没有图片
                // The old strip is only hidden here. The next bind that has images replaces it.
                horizontalScrollView.setVisibility(View.GONE);
            }
        }
    }

}
