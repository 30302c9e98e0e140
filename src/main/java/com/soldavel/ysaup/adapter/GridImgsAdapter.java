/*
 * Backs an upload grid whose last entry is always an "add" tile, with every earlier entry a
 * server-relative image path that gets Urls.URL_UPLOAD_IMAGES prefixed before Glide loads it.
 * Tapping the last tile hides the soft keyboard and shows the AlertView passed in by the caller.
 * Tapping any other tile opens ImageDetailActivity with the full URLs of all real images and the
 * tapped index. The close icon on a real image removes it from the list that the adapter shares
 * with its caller.
 */
package com.soldavel.ysaup.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bigkoo.alertview.AlertView;
import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ImageDetailActivity;
import com.soldavel.ysaup.confige.Urls;

import java.util.ArrayList;
import java.util.List;

public class GridImgsAdapter extends BaseAdapter {
    /**
     * Held by reference, so the caller's list and the adapter change together. The last element is
     * loaded as-is, without the URL prefix.
     */
    public List<String> images;
    private Activity mContext;
    private LayoutInflater inflater;
    private AlertView alertView;

    public GridImgsAdapter(List<String> images, Activity mContext,AlertView alertView) {
        this.images = images;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.alertView=alertView;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    public void addGridData(List<String> images) {
        // New images go just before the add tile, so it stays last. For [a, b, ADD], adding [c]
        // inserts at index 2 and gives [a, b, c, ADD]. The list must not be empty, because index
        // -1 makes addAll throw IndexOutOfBoundsException.
        this.images.addAll(this.images.size() - 1, images);
        notifyDataSetChanged();
    }


    @Override
    public String getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewG) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_food_setting_upload, null);
            holder.uploadImg = (ImageView) view.findViewById(R.id.id_item_f_s_upload_iv);
            holder.colseImg = (ImageView) view.findViewById(R.id.id_item_f_s_colse_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String img = images.get(position);
        // The add tile hides its close icon, so it cannot be removed.
        if (position == images.size() - 1) {
            Glide.with(mContext).load(img)
                    .error(R.mipmap.tsjb_scimg)
                    .into(holder.uploadImg);
            holder.colseImg.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(Urls.URL_UPLOAD_IMAGES + img).placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv)
                    .centerCrop().into(holder.uploadImg);
            holder.colseImg.setVisibility(View.VISIBLE);
        }
        holder.uploadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares with the list size when the click happens, not when the row was bound.
                if (position == images.size() - 1) {
                    closeSoftware();
                    alertView.show();
                } else {
                    List<String> strings = new ArrayList<>();
                    // Stops before the last element to leave out the add tile. Real images come
                    // first, so the tapped position is also the right index into the list sent.
                    for (int i = 0; i < images.size() - 1; i++) {
                        strings.add(Urls.URL_UPLOAD_IMAGES + images.get(i));
                    }
                    Intent intent = new Intent(mContext, ImageDetailActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("imgs", (ArrayList<String>) strings);
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                }
            }
        });

        // 删除
        holder.colseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time. notifyDataSetChanged rebinds the
                // visible rows, which gives the remaining rows fresh positions.
                images.remove(position);
                notifyDataSetChanged();
            }
        });

        return view;
    }

    class ViewHolder {
        ImageView uploadImg;
        ImageView colseImg;
    }


    private void closeSoftware() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏软键盘
        // Hides the keyboard only when a focused view with a window token exists. Otherwise
        // nothing happens.
        if (inputMethodManager.isActive()) {
            if (mContext.getCurrentFocus() != null)
                if (mContext.getCurrentFocus().getWindowToken() != null)
                    inputMethodManager.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
