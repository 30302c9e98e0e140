/*
 * Shows one seat-booking order, fetched from the server by the id in the launching Intent, and
 * lets the shop act on it. initData reads the id and calls requestNetData. On success,
 * requestNetData hands the JSON to parasJson, which fills the card, picks the status action panel
 * and inflates one row per ordered item. The action buttons confirm through a dialog; then option
 * checks the cached order's status and caozuo posts the chosen operation, reloading the detail on
 * success. The item list starts collapsed to one row's height. popValueAnimation and rotate expand
 * and collapse it, sharing isOpen, defShowHeight, contentListHeight and valueAnimator with
 * parasJson.
 */
package com.soldavel.ysaup.activity;

import android.animation.ValueAnimator;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.ordering.Goods;
import com.soldavel.ysaup.bean.ordering.Order;
import com.soldavel.ysaup.bean.ordering.OrderMsgDetail;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyTextView;
import com.soldavel.ysaup.utils.AlertViewUtils;
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * 订座详情
 */
public class OrderingMsgDetailActivity extends BaseActivity {
    @BindView(R.id.id_item_order_phone)
    TextView phoneTv;
    @BindView(R.id.id_item_order_name)
    TextView nameTv;
    @BindView(R.id.id_item_order_time)
    TextView timeTv;
    @BindView(R.id.id_item_order_count)
    TextView rensuTv;
    @BindView(R.id.id_item_order_beizu)
    TextView beizuTv;
    @BindView(R.id.id_cost_tv)
    TextView costTv;
    @BindView(R.id.id_order_content_ll)
    LinearLayout orderContentListLL;
    @BindView(R.id.id_open_tv)
    TextView openTv;
    @BindView(R.id.id_rote_iv)
    ImageView roteIv;
    @BindView(R.id.id_state_one_ll)
    LinearLayout oneStateLayoutLL;
    @BindView(R.id.id_state_two_ll)
    LinearLayout twoStateLayoutLL;
    @BindView(R.id.id_item_order_read)
    MyTextView readStateTv;
    @BindView(R.id.id_order_cardView)
    CardView cardView;

    /**
     * Order id from the Intent extra "orderId", or 0 when the extra is absent; it is sent as "id"
     * in both the detail request and the operation request.
     */
    private int orderId;
    /**
     * Last order parsed by parasJson; it stays null until the first successful load, so the call
     * button and option return early before then.
     */
    private Order order;
    /**
     * Collapsed height of the goods list: the total measured height divided by the number of
     * items, which is the average row height.
     */
    private int defShowHeight;
    /**
     * Full measured height of all goods rows; click passes it to popValueAnimation as the expanded
     * target.
     */
    private int contentListHeight;
    /**
     * True while the goods list is expanded or expanding; popValueAnimation flips it and parasJson
     * resets it to false.
     */
    private boolean isOpen;
    /**
     * Most recent height animator, kept so parasJson can cancel it before forcing the collapsed
     * height.
     */
    private ValueAnimator valueAnimator;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_order_msg_detail;
    }

    @Override
    protected void initData() {
        orderId = getIntent().getIntExtra("orderId", 0);
        requestNetData();
    }

    private void requestNetData() {
        // The request is tagged with the activity so OkGo can cancel it by tag; uid and token come
        // from the stored shop user.
        PostRequest request = OkGo.post(Urls.URL_ORDER_MSG_DETAIL).tag(this);
        request.params("id", orderId);
        request.params("uid", MySharePreference.getShopUser().uid);
        request.params("token", MySharePreference.getShopUser().token);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JsonUtils.parasJson(response.body(), OrderingMsgDetailActivity.this, new JsonUtils.IparasJsonListener() {
                    @Override
                    public void resultCodeTrue(String id) {
                        // The card stays visible only when the server reports success; a failure
                        // code or a network error hides it.
                        cardView.setVisibility(View.VISIBLE);
                        parasJson(id);
                    }

                    @Override
                    public void resultCodeFalse() {
                        cardView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                cardView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Parses the string passed to resultCodeTrue as OrderMsgDetail and fills the text fields from
     * its order. It also rebuilds the goods rows and resets the list to its collapsed state, so
     * each reload starts from the same view.
     */
    private void parasJson(String s) {
        Gson gson = new Gson();
        OrderMsgDetail msgDetail = gson.fromJson(s, OrderMsgDetail.class);
        order = msgDetail.data.order;
        phoneTv.setText(order.mobile);
        nameTv.setText(order.contacts);
        // booking_time is turned into a string and then formatted by UIUtils.timedate.
        timeTv.setText(UIUtils.timedate(String.valueOf(order.booking_time)));
        beizuTv.setText(order.remark);
        rensuTv.setText("人数:" + String.valueOf(order.num) + "位");
        costTv.setText(order.price + "元");
        String statusStr = null;
        // Statuses -5 and 0 show oneStateLayoutLL, status 1 shows twoStateLayoutLL, and the other
        // listed statuses hide both. A status not listed here leaves statusStr null and both
        // panels as they were.
        switch (order.status) {
            case -5://商家未处理
                statusStr = "商家未处理";
                oneStateLayoutLL.setVisibility(View.VISIBLE);
                twoStateLayoutLL.setVisibility(View.GONE);
                break;
            case -4:
                statusStr = "商家取消";
                oneStateLayoutLL.setVisibility(View.GONE);
                twoStateLayoutLL.setVisibility(View.GONE);
                break;
            case -3:
                statusStr = "用户取消";
                oneStateLayoutLL.setVisibility(View.GONE);
                twoStateLayoutLL.setVisibility(View.GONE);
                break;
            case -2:
                statusStr = "过期未消费";
                oneStateLayoutLL.setVisibility(View.GONE);
                twoStateLayoutLL.setVisibility(View.GONE);
                break;
            case -1:
                statusStr = "预约失败";
                oneStateLayoutLL.setVisibility(View.GONE);
                twoStateLayoutLL.setVisibility(View.GONE);
                break;
            case 0://商家未处理
                statusStr = "待处理";
                oneStateLayoutLL.setVisibility(View.VISIBLE);
                twoStateLayoutLL.setVisibility(View.GONE);
                break;
            case 1:
                statusStr = "成功,可使用";
                oneStateLayoutLL.setVisibility(View.GONE);
                twoStateLayoutLL.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusStr = "已成功核销";
                oneStateLayoutLL.setVisibility(View.GONE);
                twoStateLayoutLL.setVisibility(View.GONE);
                break;
        }
        readStateTv.setText(statusStr);

        // Rows are rebuilt from scratch on every load, so a reload after an operation does not
        // duplicate items. If goods is null or empty, the list stays empty and the two heights
        // keep their previous values.
        orderContentListLL.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        List<Goods> listsGoods = msgDetail.data.goods;
        if (null != listsGoods && listsGoods.size() > 0) {
            for (int i = 0; i < listsGoods.size(); i++) {
                Goods goods = listsGoods.get(i);
                View contentItem = inflater.inflate(R.layout.item_goods_list, null);
                ImageView foodIv = (ImageView) contentItem.findViewById(R.id.id_goods_item_food_iv);
                TextView foodNameTv = (TextView) contentItem.findViewById(R.id.id_goods_item_food_name);
                TextView foodPriceTv = (TextView) contentItem.findViewById(R.id.id_goods_item_food_price);
                TextView foodCountTv = (TextView) contentItem.findViewById(R.id.id_goods_item_food_count);
                TextView foodCateTv = (TextView) contentItem.findViewById(R.id.id_goods_item_food_fenblei);
                Glide.with(this).load(goods.imgs).placeholder(R.mipmap.one_iv).error(R.mipmap.one_iv).into(foodIv);
                foodNameTv.setText(goods.goods_name);
                foodPriceTv.setText("¥" + goods.price);
                foodCountTv.setText("x " + goods.num);
                foodCateTv.setText(goods.cate_name);
                orderContentListLL.addView(contentItem);
            }
            // Both measure specs are 0, which is UNSPECIFIED, so the measured height is the
            // natural height of every row. Example: three rows measuring 360 px in total give
            // contentListHeight 360 and defShowHeight 120, so one row shows when collapsed.
            orderContentListLL.measure(0, 0);
            contentListHeight = orderContentListLL.getMeasuredHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) orderContentListLL.getLayoutParams();
            int itemHeight = contentListHeight / listsGoods.size();
            defShowHeight = itemHeight;
            // A running expand or collapse is cancelled first; otherwise its update listener would
            // keep overwriting params.height after the reset below.
            if (null != valueAnimator) {
                valueAnimator.cancel();
            }
            params.height = defShowHeight;
            orderContentListLL.setLayoutParams(params);
            // The list has just been forced collapsed, so the toggle state, the label and the
            // arrow rotation are reset to match.
            if (isOpen) {
                isOpen = false;
                openTv.setText("点击展开");
                roteIv.clearAnimation();
            }
        }
    }

    /**
     * One handler serves six buttons. The call button needs a loaded order, and the toggle
     * animates the goods list. The other four show a confirmation dialog and on OK send an
     * operation code: cancel, done, finish for accepting or fail for refusing.
     */
    @OnClick({R.id.id_call_iv, R.id.id_rote_ll, R.id.id_cancel_tv, R.id.id_ok_tv, R.id.id_byjd_tv, R.id.id_qrjd_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.id_call_iv://给用户打电话
                if (null == order) {
                    return;
                }
                CallPhoneUtils.callPhone(this, order.mobile);
                break;
            case R.id.id_rote_ll://点击展开
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) orderContentListLL.getLayoutParams();
                popValueAnimation(orderContentListLL, contentListHeight, params);
                break;
            case R.id.id_cancel_tv://点击取消订单
                AlertViewUtils.show(null, "取消订单?", null, null, this, new AlertViewUtils.ItemClickListener() {
                    @Override
                    public void okClick() {
                        option("cancel");
                    }
                });
                break;
            case R.id.id_ok_tv://商家确认到店
                AlertViewUtils.show(null, "确认到店?", null, null, this, new AlertViewUtils.ItemClickListener() {
                    @Override
                    public void okClick() {
                        option("done");
                    }
                });
                break;
            case R.id.id_qrjd_tv://确认接单
                AlertViewUtils.show(null, "确认接单?", null, null, this, new AlertViewUtils.ItemClickListener() {
                    @Override
                    public void okClick() {
                        option("finish");
                    }
                });
                break;
            case R.id.id_byjd_tv://不予接单
                AlertViewUtils.show(null, "不予接单?", null, null, this, new AlertViewUtils.ItemClickListener() {
                    @Override
                    public void okClick() {
                        option("fail");
                    }
                });
                break;
        }
    }

    /**
     * Sends the operation only while the cached status is 0, -5 or 1; any other status, or no
     * loaded order, does nothing. The status checked is the one from the last load, not a fresh
     * value from the server.
     */
    private void option(String type) {
        if (null == order) return;
        switch (order.status) {
            case 0://商家未处理
                caozuo(type);
                break;
            case -5://商家未处理
                caozuo(type);
                break;
            case 1:
                caozuo(type);
                break;
        }
    }

    /**
     * Posts the operation with the shop user's uid, token and shop id. A success code reloads the
     * detail, which refreshes the status and panels and collapses the list. A failure code is
     * ignored, and a network error shows a toast.
     */
    private void caozuo(String type) {
        PostRequest request = OkGo.post(Urls.URL_OPOTION_ORDER_STATE).tag(this);
        request.params("uid", MySharePreference.getShopUser().uid);
        request.params("token", MySharePreference.getShopUser().token);
        request.params("id", orderId);
        request.params("shop_id", MySharePreference.getShopUser().id);
        request.params("ops", type);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JsonUtils.parasJson(response.body(), OrderingMsgDetailActivity.this, new JsonUtils.IparasJsonListener() {
                    @Override
                    public void resultCodeTrue(String textData) {
                        requestNetData();
                    }

                    @Override
                    public void resultCodeFalse() {

                    }
                });
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toasty.error(OrderingMsgDetailActivity.this, "操作失败,请重试").show();
            }
        });
    }

    /**
     * Applies the translate_none and translate_between_to_down animations as the exit transition
     * once the activity finishes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.translate_none, R.anim.translate_between_to_down);
    }

    /**
     * Toggles the list between defShowHeight and topY, which click passes as contentListHeight.
     * The arrow and label are set for the new state, and isOpen flips before the animation starts.
     * Each frame truncates the animated float to int, writes it into params.height and reapplies
     * the params. Example: a list collapsed at 120 with topY 360 grows from 120 to 360 over 300 ms
     * while the arrow turns from 0 to 180.
     */
    private void popValueAnimation(View view, int topY, LinearLayout.LayoutParams params) {
        if (isOpen) {
            rotate(roteIv, 180, 360);
            openTv.setText("点击展开");
            valueAnimator = ValueAnimator.ofFloat(topY, defShowHeight);
        } else {
            rotate(roteIv, 0, 180);
            openTv.setText("点击关闭");
            valueAnimator = ValueAnimator.ofFloat(defShowHeight, topY);
        }
        isOpen = !isOpen;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float values = (Float) animation.getAnimatedValue();
                params.height = (int) values;
                view.setLayoutParams(params);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Rotates the view about its centre for 500 ms. setFillAfter keeps the final angle, so the
     * arrow stays at 180 after opening and at 360, which looks the same as 0, after closing.
     */
    private void rotate(View view, int start, int end) {
        RotateAnimation animation = new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
