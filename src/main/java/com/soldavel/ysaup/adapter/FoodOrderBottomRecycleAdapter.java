/*
 * Cart sheet for FoodOrderActivity, backed by a list of CartFoodBean and drawn with
 * BottomRecycleAdapter.RowHolder. A tap checks the network, sends the goods id and current total
 * through OrderGoodsUtils, and on success calls bottomAdd or bottomRemove with the goods id.
 */
package com.soldavel.ysaup.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.soldavel.ysaup.activity.FoodOrderActivity;
import com.soldavel.ysaup.bean.cart_list.CartFoodBean;
import com.soldavel.ysaup.bean.ordering.GoodsData;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.OrderGoodsUtils;
import com.soldavel.ysaup.utils.ToasUtils;

import java.util.List;

/**
 * 点餐页（服务器购物车）的购物车面板。加减提交服务器后通知 FoodOrderActivity，它会重新拉取购物车，
 * 再通过 refreshRecycleData 刷新这里。
 */
public class FoodOrderBottomRecycleAdapter extends RecyclerView.Adapter<BottomRecycleAdapter.RowHolder> {
    /**
     * Public and refilled in place by refreshRecycleData, so anyone holding this same list sees
     * the new rows.
     */
    public List<CartFoodBean> list;
    private FoodOrderActivity activity;
    private int shopId;

    public FoodOrderBottomRecycleAdapter(FoodOrderActivity activity, List<CartFoodBean> list, int shopId) {
        this.activity = activity;
        this.list = list;
        this.shopId = shopId;
    }

    public void refreshRecycleData(List<CartFoodBean> newList) {
        // Clears first and then copies, so passing this same list as newList would leave it empty.
        list.clear();
        list.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public BottomRecycleAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BottomRecycleAdapter.RowHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(BottomRecycleAdapter.RowHolder holder, int position) {
        final CartFoodBean bean = list.get(position);
        holder.nameTv.setText(bean.goods_name);
        // The price is shown as given, not multiplied by total as BottomRecycleAdapter does.
        holder.priceTv.setText("￥" + bean.price);
        holder.countTv.setText(String.valueOf(bean.total));
        holder.minusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(false, bean);
            }
        });
        holder.addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(true, bean);
            }
        });
    }

    private void change(final boolean isAdd, final CartFoodBean bean) {
        if (!NetworkUtil.checkedNetWork(activity)) {
            ToasUtils.showToastMessage("网络异常请重试!");
            return;
        }
        // Only id and total are filled in; total is the count before this change.
        GoodsData goodsData = new GoodsData();
        goodsData.id = bean.goods_id;
        goodsData.total = bean.total;
        OrderGoodsUtils.addVsMinus(isAdd, activity, goodsData, shopId, new OrderGoodsUtils.IoperationListener() {
            @Override
            public void success() {
                if (isAdd) {
                    activity.bottomAdd(bean.goods_id);
                } else {
                    activity.bottomRemove(bean.goods_id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
