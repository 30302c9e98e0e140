/*
 * Lists shop comments in an AdapterView, each row showing its score, the shop's name, category and
 * logo, and a delete label. getView recycles rows through a ViewHolder held in the view tag, and
 * bindData refreshes every view for the bean at that position. Deleting goes through
 * deleteComment, which checks connectivity, posts the comment id with type 1 and the stored normal
 * user's id and token, then removes the bean and redraws when the response reports success. The
 * adapter mutates the list passed to its constructor rather than a copy.
 */
package com.soldavel.ysaup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.bean.comment.ShopCommentBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.custom.MyTextView;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentShopListAdapter extends BaseAdapter {
    /**
     * Same list object the caller passed in; getCount returns 0 for null, while the other methods
     * use it directly.
     */
    private List<ShopCommentBean> list;
    private LayoutInflater inflater;
    private Context context;

    public MyCommentShopListAdapter(List<ShopCommentBean> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Adds a loaded page to the end of the shared list and triggers a redraw.
     */
    public void addData(List<ShopCommentBean> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public ShopCommentBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row index used as the id, so it changes after rows above are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row gets a holder built once and stored as its tag; a recycled row just reads
        // that holder back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_shop_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding happens for every call, so a recycled row always shows the bean for its new
        // position.
        holder.bindData(list.get(position), position);
        return convertView;
    }

    class ViewHolder {
        CircleImageView myLogoIv;
        MaterialRatingBar ratingBar;
        TextView nickNameTv, xinCountTv, timeTv, bodyTv;
        ImageView logoIv;
        TextView titleTv, cateTv;
        MyTextView deleteTv;

        public ViewHolder(View view) {
            myLogoIv = (CircleImageView) view.findViewById(R.id.id_comment_profile_image);
            ratingBar = (MaterialRatingBar) view.findViewById(R.id.id_comment_ratingbar);
            nickNameTv = (TextView) view.findViewById(R.id.id_comment_nickname);
            xinCountTv = (TextView) view.findViewById(R.id.id_comment_xin_count);
            timeTv = (TextView) view.findViewById(R.id.id_comment_time);
            bodyTv = (TextView) view.findViewById(R.id.id_comment_body);
            logoIv = (ImageView) view.findViewById(R.id.id_comment_logo);
            titleTv = (TextView) view.findViewById(R.id.id_comment_title);
            cateTv = (TextView) view.findViewById(R.id.id_comment_cate);
            deleteTv = (MyTextView) view.findViewById(R.id.id_comment_delete_tv);
        }

        /**
         * Rebinds every per-row view and replaces the delete listener so it captures the current
         * bean, not one from an earlier use of the recycled row.
         */
        public void bindData(final ShopCommentBean bean, final int position) {
            // The same score drives both the star bar and the number printed next to it.
            ratingBar.setRating(bean.score);
            xinCountTv.setText(String.valueOf(bean.score));
            timeTv.setText(UIUtils.timedate(bean.create_time));
            bodyTv.setText(bean.body);
            // bean.shop is the commented shop; its name, category and logo fill the shop part of
            // the row.
            titleTv.setText(bean.shop.name);
            cateTv.setText(bean.shop.cate_name);
            // two_iv stands in while the logo loads and when the load fails.
            Glide.with(context).load(bean.shop.logo).placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv).into(logoIv);
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteComment(bean, position);
                }
            });

            // Each row shows the stored normal user; with no stored user, the nickname and avatar
            // views keep what a recycled row last showed.
            if (MySharePreference.getNormalUser() != null) {
                nickNameTv.setText(MySharePreference.getNormalUser().nickname);
                Glide.with(context).load(MySharePreference.getNormalUser().avatar).placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv).into(myLogoIv);
            }

        }
    }

    /**
     * Without a network it shows a toast and returns, leaving the row in place.
     */
    private void deleteComment(final ShopCommentBean bean, final int position) {
        if (!NetworkUtil.checkedNetWork(context)) {
            ToasUtils.showToastMessage("网络连接异常,操作失败");
            return;
        }
        // Type 1 is sent for shop comments, the article adapter sends 2; the adapter itself is the
        // request tag.
        OkGo.<String>post(Urls.URL_DELETE_COMMENT).tag(this)
                .params("id", bean.id)
                .params("uid", MySharePreference.getNormalUser().id)
                .params("type", 1)
                .params("token", MySharePreference.getNormalUser().token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Success or failure is decided by JsonUtils.parasJson from the response
                        // body.
                        JsonUtils.parasJson(response.body(), context, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String result) {
                                // Removal is by object, so it still finds the bean after earlier
                                // deletions have shifted indexes, for example a bean first bound
                                // at row 2 that has since moved to row 1.
                                list.remove(bean);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void resultCodeFalse() {
                            }
                        });
                    }

                    // Request failures leave the list as it was and show nothing.
                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    private void parasJson(String body, int position) {
        try {
            JSONObject object = new JSONObject(body);
            if (object.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                list.remove(position);
                notifyDataSetChanged();
            } else {
                ToasUtils.showToastMessage(object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
