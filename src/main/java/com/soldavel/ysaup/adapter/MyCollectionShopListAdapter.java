/*
 * Lists the user's favourite shops, each row showing a logo, name, score, category name and a
 * level label. Its cancel button posts the shop id, status 0, and the uid and token from
 * MySharePreference.getNormalUser() to Urls.URL_SHOP_COLLECT. The shop is dropped from the list
 * only when the success callback runs. addData appends more items to the list passed to the
 * constructor, which the adapter shares with its caller.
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
import com.soldavel.ysaup.bean.collection.ShopCollectBean;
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

public class MyCollectionShopListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference, so removals here also change the caller's list. getCount handles null,
     * but addData would throw on a null list.
     */
    private List<ShopCollectBean> list;

    public MyCollectionShopListAdapter(Context mContext, List<ShopCollectBean> list) {
        this.inflater=LayoutInflater.from(mContext);
        this.mContext=mContext;
        this.list=list;
    }

    @Override
    public int getCount() {
        if(list==null) return 0;
        return list.size();
    }

    public void addData(List<ShopCollectBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public ShopCollectBean getItem(int i) {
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
            // Inflated with a null parent, so the row root's layout params are not applied through
            // the ListView.
            view=inflater.inflate(R.layout.my_shop_collect_item,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // Rebinding on each call also swaps the cancel listener, so a reused row always cancels
        // the shop it currently shows.
        holder.bindData(list.get(i),i);
        return view;
    }

    class ViewHolder{
        ImageView imageView;
        TextView shopNameTv,pfTv,typeTv,denjiTv,cancelTv;
        public ViewHolder(View view) {
            imageView=(ImageView)view.findViewById(R.id.id_tab_ysa_tueijin_iv);
            shopNameTv=(TextView)view.findViewById(R.id.id_tab_ysa_shopname_tv);
            pfTv=(TextView)view.findViewById(R.id.id_tab_ysa_shop_pf_tv);
            typeTv=(TextView)view.findViewById(R.id.id_tab_ysa_shop_type_tv);
            denjiTv=(TextView)view.findViewById(R.id.id_tab_ysa_shop_denji_tv);
            cancelTv=(TextView)view.findViewById(R.id.id_tab_ysa_shop_cancel_tv);
        }

        public void bindData(ShopCollectBean item, final int position) {
            final ShopCollectBean bean=item;
            // Loaded as a still bitmap, center-cropped, with one mipmap for both placeholder and
            // error.
            Glide.with(mContext).load(item.logo).asBitmap().placeholder(R.mipmap.two_iv).centerCrop()
                    .error(R.mipmap.two_iv).into(imageView);
            shopNameTv.setText(item.name);
            // String.valueOf prints the score as its number, for example 4.5 becomes "4.5".
            pfTv.setText(String.valueOf(item.score));

            typeTv.setText(item.cate_name);
            // The level number is set between fixed label text.
            denjiTv.setText("企业信用"+item.level+"级");
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelCollect(bean,position);
                }
            });

        }
    }

    private void cancelCollect(final ShopCollectBean bean, final int position) {
        // With no connection, a toast is shown and the method returns before any request.
        if(!NetworkUtil.checkedNetWork(mContext)){
            ToasUtils.showToastMessage("网络连接异常,操作失败");
            return;
        }

        OkGo.<String>post(Urls.URL_SHOP_COLLECT)
                .tag(this)
                .params("shop_id",bean.shop_id)
                .params("uid", MySharePreference.getNormalUser().id)
                .params("status",0)
                .params("token",MySharePreference.getNormalUser().token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // JsonUtils.parasJson reads the body and calls back one of the two
                        // listener methods.
                        JsonUtils.parasJson(response.body(), mContext, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String successMsg) {
                                // Runs only when the response code counts as success.
                                // resultCodeFalse and onError leave the list as is. The bean is
                                // removed by reference, since positions shift as rows are removed.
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
                        // A failed request only shows a toast; the list is left as it was.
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
