/*
 * Cart sheet for OrderActivity. Rows come from a SparseArray of Food, each showing name, subtotal
 * and count with minus and plus cells. A tap first checks the network, then asks OrderFoodUtils to
 * change the quantity on the server, and only on success calls activity.add or activity.remove.
 * Rows are built in code by RowHolder, which FoodOrderBottomRecycleAdapter also uses.
 */
package com.soldavel.ysaup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldavel.ysaup.activity.OrderActivity;
import com.soldavel.ysaup.bean.ordering.Food;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.OrderFoodUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;

/**
 * 点餐页购物车面板：已选菜品的名称、小计、数量和加减。加减先提交服务器，成功后改动 OrderActivity 的已选数据。
 */
public class BottomRecycleAdapter extends RecyclerView.Adapter<BottomRecycleAdapter.RowHolder> {
    private OrderActivity activity;
    /**
     * Rows are read by position with valueAt, which follows ascending key order, and size() is the
     * item count; a change to this array shows only after the adapter is notified.
     */
    private SparseArray<Food> foodSparseArray;
    private int shopId;

    public BottomRecycleAdapter(OrderActivity activity, SparseArray<Food> foodSparseArray, int shopId) {
        this.activity = activity;
        this.foodSparseArray = foodSparseArray;
        this.shopId = shopId;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final Food food = foodSparseArray.valueAt(position);
        holder.nameTv.setText(food.goods_name);
        // The subtotal is unit price times count, with two decimals: a price of 12.5 and a count
        // of 3 show ￥37.50.
        holder.priceTv.setText("￥" + String.format("%.2f", food.price * food.count));
        holder.countTv.setText(String.valueOf(food.count));
        // Listeners are set on every bind, so a recycled row always acts on the food it now shows.
        holder.minusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(false, food);
            }
        });
        holder.addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(true, food);
            }
        });
    }

    private void change(final boolean isAdd, final Food food) {
        // Without a network nothing is sent and the count stays as it is.
        if (!NetworkUtil.checkedNetWork(activity)) {
            ToasUtils.showToastMessage("网络异常请重试!");
            return;
        }
        // Only success() touches the activity here, so the local selection follows the server's
        // answer.
        OrderFoodUtils.addVsMinus(isAdd, activity, food, shopId, new OrderFoodUtils.IoperationListener() {
            @Override
            public void success() {
                // true also redraws the dish list behind the sheet.
                if (isAdd) {
                    activity.add(food, true);
                } else {
                    activity.remove(food, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return foodSparseArray.size();
    }

    /**
     * 一行：名称、小计、“－”、数量、“＋”，在代码里搭建；FoodOrderBottomRecycleAdapter 也用它。
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        TextView nameTv, priceTv, minusTv, countTv, addTv;

        RowHolder(Context context) {
            // The row is a LinearLayout with the default horizontal orientation, built by the
            // holder itself with no layout file.
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = UIUtils.dp2px(12);
            row.setPadding(padding, padding, padding, padding);
            nameTv = new TextView(context);
            // A width of 0 with weight 1 makes the name take all the space left after the fixed
            // cells.
            row.addView(nameTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            priceTv = addText(row, null);
            minusTv = addText(row, "－");
            countTv = addText(row, null);
            addTv = addText(row, "＋");
        }

        /**
         * Appends a centred cell at least 32dp wide; a null text leaves the cell empty for binding
         * to fill.
         */
        private TextView addText(LinearLayout row, String text) {
            TextView textView = new TextView(row.getContext());
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            textView.setMinWidth(UIUtils.dp2px(32));
            row.addView(textView);
            return textView;
        }
    }
}
