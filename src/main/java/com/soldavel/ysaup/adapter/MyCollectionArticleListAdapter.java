/*
 * Lists the user's favourite articles, each row showing an image, title, description and category
 * name. A row's cancel button posts the article id, status 0, and the uid and token from
 * MySharePreference.getNormalUser() to Urls.URL_ART_COLLECT_VS_CANCEL. The row is removed only
 * through the success callback. addData appends further items to the same list held by reference
 * from the constructor.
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
import com.soldavel.ysaup.bean.collection.ArticleCollectBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionArticleListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Shared with the caller. getCount accepts null, but addData needs a non-null list.
     */
    private List<ArticleCollectBean> list;
    private Context mContext;
    public MyCollectionArticleListAdapter(Context mContext, List<ArticleCollectBean> list) {
        this.inflater=LayoutInflater.from(mContext);
        this.mContext=mContext;
        this.list=list;
    }

    @Override
    public int getCount() {
        if(list==null) return 0;
        return list.size();
    }

    public void addData(List<ArticleCollectBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ArticleCollectBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null){
            // Inflated without a parent, so layout params from the row's root are not resolved
            // against the ListView.
            view=inflater.inflate(R.layout.my_article_collect_item,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }

        // Every getView rebinds, replacing the cancel listener, so a recycled row acts on the bean
        // it now shows.
        holder.bindData(list.get(i),i);

        return view;
    }

    class ViewHolder{
        ImageView imageView;
        TextView titleTv,jinjieTv,cateTv,cancelTv;
        public ViewHolder(View view) {
            imageView=(ImageView)view.findViewById(R.id.id_my_art_coll_iv);
            titleTv=(TextView)view.findViewById(R.id.id_my_art_coll_title);
            jinjieTv=(TextView)view.findViewById(R.id.id_my_art_coll_jinjie);
            cateTv=(TextView)view.findViewById(R.id.id_my_art_coll_cate);
            cancelTv=(TextView)view.findViewById(R.id.id_my_art_coll_cancel_tv);
        }

        public void bindData(ArticleCollectBean item, final int position){
            final ArticleCollectBean bean=item;
            // asBitmap loads a still image. The same mipmap covers both the loading and failed
            // states.
            Glide.with(mContext).load(item.img).asBitmap().placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv)
                    .centerCrop().into(imageView);
            titleTv.setText(item.title);
            jinjieTv.setText(item.description);
            cateTv.setText(item.cate_name);

            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelCollect(bean,position);
                }
            });
        }

    }

    private void cancelCollect(final ArticleCollectBean bean, final int position) {
        // Without a connection the user gets a toast and no request is sent.
        if(!NetworkUtil.checkedNetWork(mContext)){
            ToasUtils.showToastMessage("网络连接异常,操作失败");
            return;
        }

        OkGo.<String>post(Urls.URL_ART_COLLECT_VS_CANCEL)
                .tag(this)
                .params("art_id",bean.art_id)
                .params("uid", MySharePreference.getNormalUser().id)
                .params("status",0)
                .params("token",MySharePreference.getNormalUser().token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is handed to JsonUtils.parasJson, which reports back through
                        // resultCodeTrue or resultCodeFalse.
                        JsonUtils.parasJson(response.body(), mContext, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String successMsg) {
                                // Removal happens only after the response code counts as success.
                                // resultCodeFalse and onError leave the row in place. The row is
                                // removed by its bean, so other removals in between do not shift
                                // it.
                                list.remove(bean);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void resultCodeFalse() {

                            }
                        });
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // Only the toast is shown; the row and the list stay unchanged.
                        ToasUtils.showToastMessage("取消收藏失败");
                    }
                });
    }
    private void parasJson(String body, int position) {
        try {
            JSONObject jsonObject=new JSONObject(body);
            if(jsonObject.getInt("code")==Constant.RESULT_SUCCESS_CODE){
                list.remove(position);
                notifyDataSetChanged();
            }else{
                ToasUtils.showToastMessage(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
