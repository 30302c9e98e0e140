/*
 * Feeds a list of headline items to a list view, choosing for each row between a one-image layout
 * and a horizontally scrolling multi-image strip from the item's is_imgs flag. Each layout has its
 * own holder that binds text and images and keeps the bound item, so a row tap opens the article
 * detail screen with that item's id and category. addData and refreshData change the backing list
 * and notify the view.
 */
package com.soldavel.ysaup.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ArticleDetailActivity;
import com.soldavel.ysaup.bean.toutiao.home.TtRecom;
import com.soldavel.ysaup.custom.CustomHorizontalScrollView;
import com.soldavel.ysaup.utils.UIUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 首页：头条条目Adapter
 */
public class ArticleListAdapter extends BaseAdapter {

    /**
     * The adapter keeps the caller's list itself rather than a copy, so refreshData's clear also
     * empties that caller-held list.
     */
    public List<TtRecom> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Shared by every strip image in every row: lp1 is 115x90 dp with a 5 dp right gap, and lp2 is
     * the same size with no gap, used only for the last image so the strip has no trailing margin.
     */
    private final LinearLayout.LayoutParams lp1;
    private final LinearLayout.LayoutParams lp2;

    public ArticleListAdapter(Context context, List<TtRecom> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);

        lp1 = new LinearLayout.LayoutParams(UIUtils.dp2px(115), UIUtils.dp2px(90));
        lp1.rightMargin = UIUtils.dp2px(5);
        lp2 = new LinearLayout.LayoutParams(UIUtils.dp2px(115), UIUtils.dp2px(90));
    }


    @Override
    public int getCount() {
        return list.size();
    }

    public void addData(List<TtRecom> newList) {
        list.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Clears and then appends through addData, so the view is notified once; an empty newList just
     * leaves the list empty.
     */
    public void refreshData(List<TtRecom> newList) {
        list.clear();
        addData(newList);
    }

    @Override
    public TtRecom getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TtRecom ttRecom = list.get(position);
        int is_imgs = ttRecom.is_imgs;
        View view = null;
        // There are two row layouts but getViewTypeCount is not overridden, so a recycled
        // convertView may hold the other layout; each case checks the tag type and inflates afresh
        // when it does not match.
        switch (is_imgs) {
            // 新闻只包含一张图片
            case 0:
                ViewHolder1 holder1 = null;
                if (convertView == null) {
                    view = inflater.inflate(R.layout.item_one_image, null);
                    holder1 = new ViewHolder1(view);

                    view.setTag(holder1);
                } else {
                    if (convertView.getTag() instanceof ViewHolder1) {
                        holder1 = (ViewHolder1) convertView.getTag();
                        view = convertView;
                    } else {
                        view = inflater.inflate(R.layout.item_one_image, null);
                        holder1 = new ViewHolder1(view);

                        view.setTag(holder1);
                    }
                }
                // Binding runs on every call, fresh or recycled, so the holder's item matches this
                // position.
                holder1.bindData(ttRecom);
                return view;
            case 1:
                ViewHolder2 holder2 = null;
                if (convertView == null) {
                    view = inflater.inflate(R.layout.item_more_image, null);
                    holder2 = new ViewHolder2(view);

                    view.setTag(holder2);
                } else {
                    if (convertView.getTag() instanceof ViewHolder2) {
                        holder2 = (ViewHolder2) convertView.getTag();
                        view = convertView;
                    } else {
                        view = inflater.inflate(R.layout.item_more_image, null);
                        holder2 = new ViewHolder2(view);

                        view.setTag(holder2);
                    }
                }
                holder2.bindData(ttRecom);
                return view;
        }
        return null;
    }

    /**
     * Holder for the one-image layout; it caches the child views and the item last bound to them.
     */
    class ViewHolder1 {

        RoundedImageView roundedImageView;
        TextView titleTv;
        TextView descTv;
        TextView commentCountTv;
        TtRecom ttRecom;


        public ViewHolder1(View view) {
            roundedImageView = (RoundedImageView) view.findViewById(R.id.item_one_image_iv);
            titleTv = (TextView) view.findViewById(R.id.item_one_image_title_tv);
            descTv = (TextView) view.findViewById(R.id.item_one_image_jinjie_tv);
            commentCountTv = (TextView) view.findViewById(R.id.item_one_image_commen_count_tv);
            // Attached once per inflated view, the listener reads ttRecom at click time, so a
            // recycled row opens the article most recently bound to it, not the one it was created
            // for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("article_id", ttRecom.id);
                    intent.putExtra("cate_id", ttRecom.cate_id);
                    context.startActivity(intent);
                }
            });
        }

        public void bindData(TtRecom ttRecom) {
            this.ttRecom = ttRecom;
            // Shows two_iv both while the image loads and if loading fails.
            Glide.with(context)
                    .load(ttRecom.img)
                    .asBitmap()
                    .placeholder(R.mipmap.two_iv)
                    .error(R.mipmap.two_iv)
                    .into(roundedImageView);

            titleTv.setText(ttRecom.title);
            descTv.setText(ttRecom.description);
            // The comment count is shown with a fixed text suffix, so 12 becomes "12评论".
            commentCountTv.setText(ttRecom.coment_num + "评论");
        }
    }

    class ViewHolder2 {

        CustomHorizontalScrollView horizontalScrollView;
        TextView titleTv;
        TextView commentCountTv;
        TtRecom ttRecom;


        public ViewHolder2(View view) {
            horizontalScrollView = (CustomHorizontalScrollView) view.findViewById(R.id.id_item_more_image_horizontal);
            titleTv = (TextView) view.findViewById(R.id.item_three_image_title_tv);
            commentCountTv = (TextView) view.findViewById(R.id.item_three_image_commen_count_tv);

            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("article_id", ttRecom.id);
                    intent.putExtra("cate_id", ttRecom.cate_id);
                    context.startActivity(intent);
                }
            });
        }

        public void bindData(TtRecom ttRecom) {
            this.ttRecom = ttRecom;

            // Clears the previous item's images when the row is recycled; without it, strips would
            // pile up inside the scroll view.
            horizontalScrollView.removeAllViews();
            List<String> imgs = ttRecom.imgs;
            // A null or empty imgs list leaves the strip empty, while title and count are still
            // set below.
            if (imgs != null && imgs.size() > 0) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.removeAllViews();
                linearLayout.setClickable(false);

                // With three images, indices 0 and 1 get lp1 and index 2 gets lp2, which gives 5
                // dp gaps between images and none after the last.
                for (int i = 0; i < imgs.size(); i++) {
                    View view = UIUtils.inflater(R.layout.item_iv);
                    RoundedImageView rv = (RoundedImageView) view.findViewById(R.id.id_more_rv);
                    rv.setCornerRadius(UIUtils.dp2px(5));
                    // Strip children are made non-clickable so that they do not claim taps
                    // themselves.
                    rv.setClickable(false);
                    view.setClickable(false);
                    if (i == imgs.size() - 1) {
                        rv.setLayoutParams(lp2);
                    } else {
                        rv.setLayoutParams(lp1);
                    }
                    Glide.with(context)
                            .load(imgs.get(i))
                            .asBitmap()
                            .placeholder(R.mipmap.two_iv)
                            .error(R.mipmap.two_iv)
                            .into(rv);
                    linearLayout.addView(view);
                }
                horizontalScrollView.addView(linearLayout);
            }

            titleTv.setText(ttRecom.title);
            commentCountTv.setText(ttRecom.coment_num + "评论");

            horizontalScrollView.setClickable(false);

        }
    }

}
