/*
 * Binds goods rows for the ordering screen and lets the user change each item's ordered quantity
 * with minus and plus buttons. Each row's ViewHolder remembers the GoodsData it last bound. A tap
 * first checks the network, and for plus also the login state, then asks
 * OrderGoodsUtils.addVsMinus to apply the change. Only in its success callback does it update the
 * item's total, the row views and the FoodOrderActivity through remove() or add(). The adapter's
 * list is shared mutable state: addData, refreshData and clearAllListData change it in place and
 * notify the list view.
 */
package com.soldavel.ysaup.adapter.orderfood;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.FoodOrderActivity;
import com.soldavel.ysaup.activity.LoginActivity;
import com.soldavel.ysaup.bean.ordering.GoodsData;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.utils.AlertViewUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.OrderGoodsUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;

import java.util.List;

public class RightListAdapter extends BaseAdapter {
    /**
     * Kept by reference and changed in place by addData, refreshData and clearAllListData, so the
     * caller's list object changes too.
     */
    private List<GoodsData> list;
    private FoodOrderActivity activity;
    private LayoutInflater inflater;
    /**
     * Shop identifier passed with every quantity change to OrderGoodsUtils.addVsMinus.
     */
    private int shopId;

    public RightListAdapter(List<GoodsData> list, int shopId, FoodOrderActivity activity) {
        this.list = list;
        this.shopId = shopId;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    public void addData(List<GoodsData> newList) {
        list.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Clears first, then lets addData append and notify once. Passing the adapter's own list as
     * newList leaves it empty, since that list is cleared before it is copied.
     */
    public void refreshData(List<GoodsData> newList) {
        list.clear();
        addData(newList);
    }

    public void clearAllListData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public GoodsData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent; the holder is created once per inflated row and then
            // found again through the view tag.
            convertView = inflater.inflate(R.layout.item_right_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every call rebinds the holder and with it itemData, so the click handlers act on
        // whichever item this row currently shows.
        holder.bindData(list.get(position));


        return convertView;
    }


    /**
     * Per-row view cache that is also the click listener for the minus and plus buttons. Its
     * itemData field links the row to the GoodsData whose total it edits.
     */
    class ViewHolder implements View.OnClickListener {
        ImageView goodLogo;
        TextView foodNameTv;
        TextView priceTv;
        TextView minusTv;//减
        TextView countTv;
        TextView addTv;//加
        GoodsData itemData;
        //商品属性
        TextView lable1Tv;
        TextView lable2Tv;
        TextView lable3Tv;

        public ViewHolder(View convertView) {

            goodLogo = (ImageView) convertView.findViewById(R.id.id_r_i_food_logo);
            foodNameTv = (TextView) convertView.findViewById(R.id.id_r_i_food_name_tv);
            priceTv = (TextView) convertView.findViewById(R.id.id_r_i_food_price_tv);
            minusTv = (TextView) convertView.findViewById(R.id.id_r_i_food_jin_tv);
            countTv = (TextView) convertView.findViewById(R.id.id_r_i_food_count_tv);
            addTv = (TextView) convertView.findViewById(R.id.id_r_i_food_add_tv);
            lable1Tv = (TextView) convertView.findViewById(R.id.type1);
            lable2Tv = (TextView) convertView.findViewById(R.id.type2);
            lable3Tv = (TextView) convertView.findViewById(R.id.type3);

            minusTv.setOnClickListener(this);
            addTv.setOnClickListener(this);
        }

        /**
         * 绑定数据
         *
         * @param itemData
         */
        public void bindData(GoodsData itemData) {
            //商品固有数据的绑定
            Glide.with(activity).load(itemData.imgs).
                    placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv).into(goodLogo);
            foodNameTv.setText(itemData.goods_name);
            priceTv.setText("￥" + itemData.price);
            //其他属性的绑定
            int status = itemData.status;//状态
            //属性
            initLables(itemData);
            // Status 0 hides both buttons and reuses the count view as a grey notice. Status 1
            // shows the quantity controls according to total.
            if (status == 0) {//未上架
                minusTv.setVisibility(View.INVISIBLE);
                addTv.setVisibility(View.INVISIBLE);
                countTv.setVisibility(View.VISIBLE);
                countTv.setText("该商品未上架");
                countTv.setTextColor(Color.GRAY);
                countTv.setTextSize(UIUtils.dp2px(3));
            } else if (status == 1) {//上架
                int total = itemData.total;
                // With nothing ordered only the plus button shows. This early return still leaves
                // itemData set, because initLables stored it above.
                if (total == 0) {
                    minusTv.setVisibility(View.INVISIBLE);
                    countTv.setVisibility(View.INVISIBLE);
                    addTv.setVisibility(View.VISIBLE);
                    return;
                }
                minusTv.setVisibility(View.VISIBLE);
                countTv.setVisibility(View.VISIBLE);
                addTv.setVisibility(View.VISIBLE);
                // Colour and size are set here because a recycled row may still carry the grey
                // status-0 styling.
                countTv.setText(String.valueOf(total));
                countTv.setTextColor(Color.BLACK);
                countTv.setTextSize(UIUtils.dp2px(5));

            }
        }

        /**
         * 初始化商品属性
         *
         * @param itemData
         */
        private void initLables(GoodsData itemData) {
            // Stores the bound item for onClick, minus and add. It runs before the early returns
            // in bindData and in this method, so a tap always edits the item currently shown.
            this.itemData = itemData;
            //属性
            List<String> account_label = itemData.account_label;

            // Shows one TextView per label for up to three labels and ignores any beyond the
            // third. For example, four labels fill lable1Tv to lable3Tv with items 0 to 2.
            if (account_label != null && account_label.size() > 0) {
                int size = account_label.size();
                switch (size) {
                    case 1:
                        String str = account_label.get(0);
                        // Only the single-label case checks for a null entry; then all three label
                        // views are hidden.
                        if (str == null) {
                            lable1Tv.setVisibility(View.INVISIBLE);
                            lable2Tv.setVisibility(View.INVISIBLE);
                            lable3Tv.setVisibility(View.INVISIBLE);
                            return;
                        }
                        lable1Tv.setVisibility(View.VISIBLE);
                        lable2Tv.setVisibility(View.INVISIBLE);
                        lable3Tv.setVisibility(View.INVISIBLE);
                        lable1Tv.setText(account_label.get(0));
                        break;
                    case 2:
                        lable1Tv.setVisibility(View.VISIBLE);
                        lable2Tv.setVisibility(View.VISIBLE);
                        lable3Tv.setVisibility(View.INVISIBLE);
                        lable1Tv.setText(account_label.get(0));
                        lable2Tv.setText(account_label.get(1));
                        break;
                    default:
                        lable1Tv.setVisibility(View.VISIBLE);
                        lable2Tv.setVisibility(View.VISIBLE);
                        lable3Tv.setVisibility(View.VISIBLE);
                        lable1Tv.setText(account_label.get(0));
                        lable2Tv.setText(account_label.get(1));
                        lable3Tv.setText(account_label.get(2));

                        break;
                }
            } else {
                lable1Tv.setVisibility(View.INVISIBLE);
                lable2Tv.setVisibility(View.INVISIBLE);
                lable3Tv.setVisibility(View.INVISIBLE);
            }
        }


        @Override
        public void onClick(final View v) {

            // Both branches check the network before calling addVsMinus. The row views and total
            // change only when addVsMinus calls success().
            switch (v.getId()) {
                case R.id.id_r_i_food_jin_tv:
                    if (!NetworkUtil.checkedNetWork(activity)) {
                        ToasUtils.showToastMessage("网络异常请重试!");
                        return;
                    }
                    OrderGoodsUtils.addVsMinus(false, activity, itemData,
                            shopId, new OrderGoodsUtils.IoperationListener() {
                                @Override
                                public void success() {
                                    minus();
                                }
                            });
                    break;
                case R.id.id_r_i_food_add_tv://登陆的点当前，如果未登陆提示登陆

                    // Unlike minus, adding requires login state 1. Otherwise an alert offers
                    // login, confirming it opens LoginActivity with a custom transition, and no
                    // order change is made.
                    if (MySharePreference.getCurrentLoginState() != 1) {

                        AlertViewUtils.show
                                (null, "登陆会员端后方可点餐", null, null, activity, new AlertViewUtils.ItemClickListener() {
                                    @Override
                                    public void okClick() {

                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                        activity.overridePendingTransition
                                                (R.anim.translate_down_to_between, R.anim.translate_none);
                                    }
                                });
                        return;
                    }
                    if (!NetworkUtil.checkedNetWork(activity)) {
                        ToasUtils.showToastMessage("网络异常请重试!");
                        return;
                    }
                    OrderGoodsUtils.addVsMinus(true, activity, itemData,
                            shopId, new OrderGoodsUtils.IoperationListener() {
                                @Override
                                public void success() {
                                    // v is the tapped plus button; add uses its window position as
                                    // the start point for the activity's animation.
                                    add(v);
                                }
                            });
                    break;
            }
        }

        /**
         * 减号
         */
        private void minus() {
            // Removing the last unit starts the hide animation on minus and count and then makes
            // them invisible; the attached animation still plays out.
            if (itemData.total == 1) {
                minusTv.startAnimation(getHiddenAnimation());
                countTv.startAnimation(getHiddenAnimation());
                minusTv.setVisibility(View.INVISIBLE);
                countTv.setVisibility(View.INVISIBLE);

            }
            // Example: total 1 becomes 0, the now hidden count view gets "0", and then
            // activity.remove() is called.
            itemData.total--;
            countTv.setText(String.valueOf(itemData.total));
            activity.remove();
        }

        /**
         * 加号
         */
        private void add(View v) {
            // Going from 0 to 1 unit reveals minus and count with the show animation before the
            // new number is written.
            if (itemData.total == 0) {
                minusTv.startAnimation(getShowAnimation());
                countTv.startAnimation(getShowAnimation());
                minusTv.setVisibility(View.VISIBLE);
                countTv.setVisibility(View.VISIBLE);
            }
            itemData.total++;
            countTv.setText(String.valueOf(itemData.total));
            // Resets the count style, which an earlier status-0 binding of this recycled row may
            // have changed.
            countTv.setTextColor(Color.BLACK);
            countTv.setTextSize(UIUtils.dp2px(5));
            // getLocationInWindow fills x and y of the button's top-left corner relative to the
            // window; the activity receives this pair to start its own animation there.
            int[] location = new int[2];
            v.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
            activity.playAnimation(location);
            activity.add();
        }


    }

    /**
     * Entrance effect lasting 500 ms: the view spins two full turns about its centre, slides in
     * from two of its own widths to the right, and fades from transparent to opaque. Passing true
     * makes the three parts share one interpolator.
     */
    private Animation getShowAnimation() {
        Animation rotateAnimation = new RotateAnimation(0, 720.0f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f
        );
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,2, Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(rotateAnimation);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(500);
        return set;
    }

    /**
     * Mirror of getShowAnimation: the view spins two turns, slides out to two widths to the right
     * and fades to transparent. Each call builds a new set, so the minus and count views get
     * separate instances.
     */
    private Animation getHiddenAnimation() {
        Animation rotateAnimation = new RotateAnimation(0, 720.0f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f
        );
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0, Animation.RELATIVE_TO_SELF,2,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(rotateAnimation);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(500);
        return set;
    }

}
