/*
 * Shows a shop's food items with image, name, price and up to three labels, and lets the user
 * delete an item. A delete tap opens a confirm dialog; confirming posts the item id with the saved
 * shop user's uid and token to the delete endpoint. Only when the response parses as a success is
 * the item removed from the list and the view refreshed. The list field is public and is the same
 * list given to the constructor, so outside code and addData both change what the rows show.
 */
package com.soldavel.ysaup.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.bean.add_food.FoodLable;
import com.soldavel.ysaup.bean.shop_food.ShopFoodBeanData;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class ShopFoodListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    public List<ShopFoodBeanData> list;
    public ShopFoodListAdapter(Context context, List<ShopFoodBeanData> list) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }
    /**
     * Appends to the existing list and redraws; duplicate items are added again.
     */
    public void addData(List<ShopFoodBeanData> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ShopFoodBeanData getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null) {
            view =inflater.inflate(R.layout.item_shop_food,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        holder.bindData(list.get(i));
        return view;
    }
    /**
     * Each row keeps the bean it last showed, so the delete icon acts on the current item after
     * recycling.
     */
    class ViewHolder implements View.OnClickListener{
        ImageView logo,deleteIv;
        TextView shopNameTv,priceTv;
        TextView typeTv1,typeTv2,typeTv3;
        ShopFoodBeanData data;
        public ViewHolder(View v) {
            logo = (ImageView) v.findViewById(R.id.id_tab_ysa_tueijin_iv);
            shopNameTv = (TextView) v.findViewById(R.id.id_tab_ysa_shopname_tv);
            typeTv1 = (TextView) v.findViewById(R.id.id_tab_ysa_shop_type_tv);
            typeTv2 = (TextView) v.findViewById(R.id.id_tab_ysa_shop_denji_tv);
            typeTv3 = (TextView) v.findViewById(R.id.id_tab_ysa_shop_type_tvss);

            priceTv = (TextView) v.findViewById(R.id.id_s_f_price_tv);
            deleteIv = (ImageView) v.findViewById(R.id.id_delete_iv);
            deleteIv.setOnClickListener(this);
        }
        public void bindData(ShopFoodBeanData data) {
            this.data = data;
            Glide.with(mContext).load(data.images).placeholder(R.mipmap.one_iv).error(R.mipmap.one_iv).into(logo);
            shopNameTv.setText(data.goods_name);
            priceTv.setText("￥"+data.price);

            // recycled rows may still have labels hidden from a previous item
            typeTv1.setVisibility(View.VISIBLE);
            typeTv2.setVisibility(View.VISIBLE);
            typeTv3.setVisibility(View.VISIBLE);
            List<FoodLable> account_label = data.account_label;
            if (account_label!=null&&account_label.size()>0){
                // More than three labels shows only the first three names.
                if (account_label.size()>3){
                        typeTv1.setText(account_label.get(0).name);
                        typeTv2.setText(account_label.get(1).name);
                        typeTv3.setText(account_label.get(2).name);
                }else {
                    switch (account_label.size()) {
                        case 1:
                            // A null label entry is shown as the literal text null; unused slots
                            // become INVISIBLE, not GONE, so they keep their space, e.g. two
                            // labels fill the first two slots and blank the third.
                            String text = account_label.get(0)==null?"null":account_label.get(0).name;
                            typeTv1.setText(text);
                            typeTv2.setVisibility(View.INVISIBLE);
                            typeTv3.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            typeTv1.setText(account_label.get(0)==null?"null":account_label.get(0).name);
                            typeTv2.setText(account_label.get(1)==null?"null":account_label.get(1).name);
                            typeTv3.setVisibility(View.INVISIBLE);
                            break;
                        case 3:
                            typeTv1.setText(account_label.get(0)==null?"null":account_label.get(0).name);
                            typeTv2.setText(account_label.get(1)==null?"null":account_label.get(1).name);
                            typeTv3.setText(account_label.get(2)==null?"null":account_label.get(2).name);
                            break;
                    }
                }
            }else {
                // No labels at all blanks all three slots while keeping the row's layout.
                typeTv1.setVisibility(View.INVISIBLE);
                typeTv2.setVisibility(View.INVISIBLE);
                typeTv3.setVisibility(View.INVISIBLE);
            }
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.id_delete_iv:
                    showAlertDialog(data);
                    break;
            }
        }
    }

    private void showAlertDialog(final ShopFoodBeanData shopFoodBeanData){
        // The cancel text is passed as its own argument and the single confirm text sits in the
        // others array.
        AlertView alertView = new AlertView("删除", "确定要删除【" + shopFoodBeanData.goods_name + "】吗?", "取消", new String[]{"确定"}, null, mContext,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onItemClick(Object o,int position) {
                // Position 0 is the only entry of the others array, the confirm button; any other
                // position closes the dialog without deleting.
                if (position==0) {
                    del(shopFoodBeanData);
                }
            }
        });
        alertView.setCancelable(true).show();
    }

    private void del(final ShopFoodBeanData shopFoodBeanData) {
        // Tagging the request with the context lets OkGo cancel it by that tag; uid and token are
        // read from the saved shop user when the request is built.
        PostRequest request = OkGo.<String>post(Urls.URL_DEL_FOOD)
                .tag(mContext)
                .params("id", shopFoodBeanData.id)
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                JsonUtils.parasJson(response.body(), mContext, new JsonUtils.IparasJsonListener() {
                    @Override
                    public void resultCodeTrue(String json) {
                        // The bean is removed by object match, so only the deleted row disappears;
                        // resultCodeFalse leaves the list unchanged.
                        list.remove(shopFoodBeanData);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void resultCodeFalse() {

                    }
                });
            }

            @Override
            public void onError(Response<String> response) {
                // On a network or HTTP failure only a toast appears and the list stays as it was.
                super.onError(response);
                ToasUtils.showToastMessage("删除失败，请检查您的网络连接");
            }
        });
    }
}
