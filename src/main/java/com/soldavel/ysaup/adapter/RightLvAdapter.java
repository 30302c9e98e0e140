/*
 * Feeds a sticky-header list of foods on the ordering screen, one row per Food, grouped under
 * headers taken from each item's type fields. Row counts are not kept in the adapter: each bind
 * and each click asks the OrderActivity for the selected quantity by zdyFoodId, so the activity
 * owns the cart. Plus and minus taps first check the network, then go through
 * OrderFoodUtils.addVsMinus, and only its success callback changes the row and calls activity.add
 * or activity.remove. Adding also needs login state 1; otherwise a prompt offers to open
 * LoginActivity.
 */
package com.soldavel.ysaup.adapter;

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
import com.soldavel.ysaup.activity.LoginActivity;
import com.soldavel.ysaup.activity.OrderActivity;
import com.soldavel.ysaup.bean.ordering.Food;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.utils.AlertViewUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.OrderFoodUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class RightLvAdapter extends BaseAdapter implements StickyListHeadersAdapter{
    private LayoutInflater inflater;
    /**
     * Serves as the Context for inflating and image loading, as the source of each food's selected
     * count, and as the receiver of add, remove and playAnimation calls.
     */
    private OrderActivity activity;
    private List<Food> list;
    /**
     * Passed unchanged to OrderFoodUtils.addVsMinus on every plus or minus tap.
     */
    private int shopId;
    public RightLvAdapter(OrderActivity activity,List<Food> list,int shopId) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.list = list;
        this.shopId = shopId;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        if (list==null) return 0;
        return list.size();
    }

    @Override
    public Food getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled rows keep their ViewHolder in the view tag, so the view lookups and click
        // listener setup run once per inflated row.
        if (view == null) {
            view = inflater.inflate(R.layout.right_item_view,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        holder.bindData(list.get(i));
        return view;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        View headerView = inflater.inflate(R.layout.header_view,null);
        TextView tv = (TextView) headerView.findViewById(R.id.id_list_header_tv);
        tv.setText(list.get(i).typeName);
        return headerView;
    }

    @Override
    public long getHeaderId(int i) {
        // Consecutive rows returning the same type id share one sticky header, so the list must be
        // ordered by rightListItemTypeId for each type to appear under a single header.
        return list.get(i).rightListItemTypeId;
    }

    /**
     * Holds one row's views and the Food it last bound, and is itself the click listener for the
     * minus and plus buttons, so a tap always acts on the currently bound item.
     */
    class ViewHolder implements View.OnClickListener{
        ImageView logoIv;
        TextView foodNameTv,priceTv,countTv;
        TextView minusTv,addTv;
        TextView typeTv1,typeTv2,typeTv3;
        Food item;
        public ViewHolder(View v) {
            logoIv = (ImageView) v.findViewById(R.id.id_r_i_food_logo);
            typeTv1 = (TextView) v.findViewById(R.id.type1);
            typeTv2 = (TextView) v.findViewById(R.id.type2);
            typeTv3 = (TextView) v.findViewById(R.id.type3);
            foodNameTv = (TextView) v.findViewById(R.id.id_r_i_food_name_tv);
            priceTv = (TextView) v.findViewById(R.id.id_r_i_food_price_tv);
            minusTv = (TextView) v.findViewById(R.id.id_r_i_food_jin_tv);
            countTv = (TextView) v.findViewById(R.id.id_r_i_food_count_tv);
            addTv = (TextView) v.findViewById(R.id.id_r_i_food_add_tv);

            minusTv.setOnClickListener(this);
            addTv.setOnClickListener(this);
        }
        public void bindData(Food item) {
            this.item = item;
            Glide.with(activity).load(item.imgs).asBitmap().placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv).into(logoIv);

            List<String> account_label = item.account_label;
            // All three labels are hidden first because a recycled row may still show labels from
            // a previous food; lists of one to three entries then reveal that many.
            hindAllLables();
            if (account_label!=null&&account_label.size()>0) {
                switch (account_label.size()) {
                    case 1:
                        // Only the single-label case checks for null; a null label there leaves
                        // the row with no labels.
                        if (account_label.get(0)!=null) {
                            typeTv1.setText(account_label.get(0));
                            typeTv1.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                            typeTv1.setText(account_label.get(0));
                            typeTv1.setVisibility(View.VISIBLE);
                            typeTv2.setText(account_label.get(1));
                            typeTv2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                            typeTv1.setText(account_label.get(0));
                            typeTv1.setVisibility(View.VISIBLE);
                            typeTv2.setText(account_label.get(1));
                            typeTv2.setVisibility(View.VISIBLE);
                            typeTv3.setText(account_label.get(2));
                            typeTv3.setVisibility(View.VISIBLE);
                        break;
                }
            }
            foodNameTv.setText(item.goods_name);
            priceTv.setText("￥"+String.valueOf(item.price));
            // The count is fetched from the activity on every bind and written back into the Food,
            // so rebinding after cart changes elsewhere shows the current quantity.
            item.count = activity.getSelectedItemCountById(item.zdyFoodId);
            countTv.setText(String.valueOf(item.count));

            // With nothing selected the minus button and count are hidden, leaving only plus; e.g.
            // count 0 hides both, count 2 shows both with "2".
            if (item.count<1){
                minusTv.setVisibility(View.GONE);
                countTv.setVisibility(View.GONE);
            }else {
                minusTv.setVisibility(View.VISIBLE);
                countTv.setVisibility(View.VISIBLE);
            }

            // This check runs after the count branch so an unavailable item (status 0) wins: minus
            // and plus are hidden and the count view is reused for a gray notice, even when a
            // count was already selected.
            if (item.status==0){
                minusTv.setVisibility(View.GONE);
                countTv.setText("该商品未上架");
                countTv.setTextColor(Color.GRAY);
                countTv.setTextSize(UIUtils.dp2px(3));
                countTv.setVisibility(View.VISIBLE);
                addTv.setVisibility(View.GONE);
            }else {
                // Colour and size are reset here because a recycled view may still carry the
                // notice styling from an unavailable item.
                countTv.setTextColor(Color.BLACK);
                countTv.setTextSize(UIUtils.dp2px(5));
                addTv.setVisibility(View.VISIBLE);
            }
        }

        private void hindAllLables() {
            typeTv1.setVisibility(View.GONE);
            typeTv2.setVisibility(View.GONE);
            typeTv3.setVisibility(View.GONE);
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()){
                case R.id.id_r_i_food_jin_tv:
                        // Without a connection the tap only shows a toast and no request is made.
                        if (!NetworkUtil.checkedNetWork(activity)){
                            ToasUtils.showToastMessage("网络异常请重试!");
                            return;
                        }
                        // false asks OrderFoodUtils for a decrement; the row changes only in the
                        // success callback.
                        OrderFoodUtils.addVsMinus(false,activity,item,shopId,new OrderFoodUtils.IoperationListener(){

                            @Override
                            public void success() {
                                minus();
                            }
                        });
                    break;
                case R.id.id_r_i_food_add_tv:
                    // Adding requires login state 1; any other value shows a prompt whose OK opens
                    // LoginActivity with a slide-in transition.
                    if (MySharePreference.getCurrentLoginState()==1) {
                        if (!NetworkUtil.checkedNetWork(activity)){
                            ToasUtils.showToastMessage("网络异常请重试!");
                            return;
                        }
                        OrderFoodUtils.addVsMinus(true,activity,item,shopId,new OrderFoodUtils.IoperationListener(){

                            @Override
                            public void success() {
                                add(v);
                            }
                        });
                    }else {
                        AlertViewUtils.show(null
                                , "登陆会员端后方可点餐", null, null, activity, new AlertViewUtils.ItemClickListener() {
                                    @Override
                                    public void okClick() {
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                        activity.overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                                    }
                                });
                    }
                    break;
                }
            }

            private void add(View v) {
                // The count is read before activity.add, so the shown value is count+1; e.g. 0
                // becomes 1 and the minus and count views play the show animation.
                int count = activity.getSelectedItemCountById(item.zdyFoodId);
                if (count<1){
                    minusTv.startAnimation(getShowAnimation());
                    countTv.startAnimation(getShowAnimation());
                    minusTv.setVisibility(View.VISIBLE);
                    countTv.setVisibility(View.VISIBLE);
                }
                countTv.setText(String.valueOf(count+1));
                activity.add(item,false);

                int[] loc = new int[2];
                v.getLocationInWindow(loc);
                // The plus button's window position is passed to the activity as the starting
                // point of its add animation.
                activity.playAnimation(loc);
            }
            private void minus() {
                // Mirrors add: with 1 selected the controls play the hide animation and the text
                // becomes 0 before activity.remove runs.
                int count = activity.getSelectedItemCountById(item.zdyFoodId);
                if (count<2){
                    minusTv.startAnimation(getHiddenAnimation());
                    countTv.startAnimation(getHiddenAnimation());
                    minusTv.setVisibility(View.GONE);
                    countTv.setVisibility(View.GONE);
                }
                countTv.setText(String.valueOf(count-1));
                activity.remove(item,false);
            }


        }
    /**
     * Builds the entrance effect: two full turns about the view's centre, a slide from two
     * view-widths to the right back into place, and a fade-in, sharing one interpolator over 500
     * ms.
     */
    private Animation getShowAnimation(){
        AnimationSet set = new AnimationSet(true);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 720,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        set.addAnimation(rotateAnimation);

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 2, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        //设置平移动画
        set.addAnimation(translateAnimation);
        //设置透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        set.addAnimation(alphaAnimation);

        set.setDuration(500);

        return set;

    }

    /**
     * Reverse of the show effect: the view spins twice, slides two widths to the right and fades
     * out over 500 ms; a new set is built on each call, so the minus and count views each get
     * their own instance.
     */
    private Animation getHiddenAnimation() {
        AnimationSet set = new AnimationSet(true);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 720,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        set.addAnimation(rotateAnimation);

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        //设置平移动画
        set.addAnimation(translateAnimation);
        //设置透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
        set.addAnimation(alphaAnimation);

        set.setDuration(500);

        return set;
    }
}
