/*
 * Shows the detail of one booking order and lets the user call the shop, navigate to it, or delete
 * the order. initData reads the order id and status from the launching Intent, greys out the
 * delete button when that status is 0, then posts the id with the stored user's uid and token. A
 * successful response is parsed with Gson into order, shop and goods parts, and each part fills
 * its own views; a failed result or a network error hides the order card. The goods rows are
 * inflated into a LinearLayout whose height is then clipped to one row, and the toggle click
 * animates it between that height and the full measured height. The shop kept from the response
 * feeds the call and navigation clicks, which do nothing until it arrives.
 */
package com.soldavel.ysaup.activity;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.util.Log;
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
import com.soldavel.ysaup.bean.normal_order_detail.Goods;
import com.soldavel.ysaup.bean.normal_order_detail.Order;
import com.soldavel.ysaup.bean.normal_order_detail.RootJson;
import com.soldavel.ysaup.bean.normal_order_detail.Shop;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.DrawableUtils;
import com.soldavel.ysaup.custom.MyTextView;
import com.soldavel.ysaup.utils.AlertViewUtils;
import com.soldavel.ysaup.utils.BaiduMapUtils;
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 预约详情
 */
public class NormalYuyueDetailActivity extends BaseActivity {
    @BindView(R.id.id_m_yy_number)
    TextView numberTv;
    @BindView(R.id.id_m_yy_status)
    TextView yyStatusTv;
    @BindView(R.id.id_m_yy_shopname)
    TextView shopNameTv;
    @BindView(R.id.id_m_yy_time)
    TextView timeTv;
    @BindView(R.id.id_m_yy_tel)
    TextView phoneTv;
    @BindView(R.id.id_yuyue_detail_address)
    TextView addressTv;
    @BindView(R.id.id_yuyue_detail_distance)
    TextView distanceTv;
    @BindView(R.id.id_rote_iv)
    ImageView roteIv;
    @BindView(R.id.id_order_content_ll)
    LinearLayout orderListLinearLayout;//保存订单数据的LinearLayout
    @BindView(R.id.id_cost_tv)
    TextView costTv;
    @BindView(R.id.id_order_cardView)
    CardView cardView;
    @BindView(R.id.id_open_tv)
    TextView openTv;//展开收起文本标记
    @BindView(R.id.id_cancel_tv)
    MyTextView deleteButTv;

    /**
     * Replaced with a new animator on every toggle, each with its own update listener writing the
     * list height.
     */
    private ValueAnimator valueAnimator;
    /**
     * Flipped before the animation starts, so it holds the state being animated towards, not the
     * state on screen.
     */
    private boolean isOpen = false;//记录订单列表是否已经展开
    /**
     * Set only by initGoodsList; stays 0 when no goods came back, so the toggle then animates
     * between 0 and 0.
     */
    private int contentListHeight;//订单列表的实际高度
    private int defShowHeight;//默认显示的高度
    /**
     * Sent as the "id" parameter of both the detail and the delete request.
     */
    private int orderId;
    /**
     * Null until a detail response with a shop is parsed; the call and navigation clicks check it
     * first.
     */
    private Shop shop;//店铺实体

    @Override
    protected int setContentViewId() {
        return R.layout.activity_normal_yuyuedetail;
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, which is still sent to the server as the order id.
        orderId = getIntent().getIntExtra("orderId", 0);
        int status = getIntent().getIntExtra("status", 0);
        // This status comes from the Intent, not from the response, so only the launch value
        // decides whether delete is disabled.
        if (status == 0){
            //状态为0时删除按钮置灰且不可点击
            GradientDrawable gadientDrawabe = DrawableUtils.getGadientDrawabe(getResources().getColor(R.color.grgray), 12);
            deleteButTv.setBackgroundDrawable(gadientDrawabe);
            deleteButTv.setClickable(false);
            deleteButTv.setAlpha(0.5f);
        }
        Log.v("TAG","订单ID:"+orderId);
        // The detail request starts once per initData call; the views stay empty until its
        // callback fills them.
        requestNetData();
    }

    private void requestNetData() {
        // Tagging the request with the activity groups it under that tag, so it can be cancelled
        // by tag.
        OkGo.<String>post(Urls.URL_YY_DETAIL_NORMAL)
                .tag(this)
                .params("uid", MySharePreference.getNormalUser().id)
                .params("token", MySharePreference.getNormalUser().token)
                .params("id", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The listener has two branches: resultCodeTrue passes the json on to
                        // parasJson, and resultCodeFalse hides the whole order card.
                        JsonUtils.parasJson(response.body(), NormalYuyueDetailActivity.this, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String json) {
                                parasJson(json);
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
                        // A network error also hides the card, so the user sees only the toast and
                        // no partial order.
                        ToasUtils.showToastMessage("网络异常请重试");
                        cardView.setVisibility(View.GONE);
                    }
                });
    }

    private void parasJson(String json) {
        // Expects the data object to be present; each of its three parts may be null and is then
        // skipped.
        RootJson rootJson = new Gson().fromJson(json, RootJson.class);
        Order order = rootJson.data.order;
        shop = rootJson.data.shop;
        List<Goods> goods = rootJson.data.goods;

        if (order != null) {
            initOrderUi(order);
        }
        if (shop != null) {
            initShopUi(shop);
        }
        // An empty goods list renders nothing, leaving contentListHeight and defShowHeight at 0.
        if (goods != null && goods.size() > 0) {
            initGoodsList(goods);
        }

    }

    private void initOrderUi(Order order) {
        numberTv.setText("订单编号:"+order.order_no);//订单号
        int status = order.status;
        String statusTv = "";
        // Status codes -5 to 2 each map to a label, for example 1 gives the "success, usable"
        // text; any other value leaves the label empty.
        switch (status){
            case -5:
                statusTv = "商家未处理";
                break;
            case -4:
                statusTv = "商家取消";
                break;
            case -3:
                statusTv = "用户取消";
                break;
            case -2:
                statusTv = "过期未消费";
                break;
            case -1:
                statusTv = "预约失败";
                break;
            case 0:
                statusTv = "待处理";
                break;
            case 1:
                statusTv = "成功,可使用";
                break;
            case 2:
                statusTv = "已成功核销";
                break;
        }
        yyStatusTv.setText(statusTv);//预约状态

        // booking_time is turned into a string before formatting; with num 3 the text ends in
        // "预约3人".
        String time = UIUtils.timeYYRDate(String.valueOf(order.booking_time));
        String timeMsg = "您预订 " + time + " 预约"+order.num+"人";
        timeTv.setText(timeMsg);
        phoneTv.setText("预留电话:"+order.mobile);
        costTv.setText(order.price + "元");
    }

    private void initShopUi(Shop shop) {
        shopNameTv.setText(shop.name);//店铺名
        // Parts are joined with no separator in province, city, district, street order; a null
        // part shows as "null" under Java string concatenation.
        String shopAddress = shop.province + shop.city + shop.district + shop.address;
        addressTv.setText(shopAddress);
    }

    /**
     * 动态添加子项布局动态
     */
    private void initGoodsList(List<Goods> goods) {
        // Clearing first keeps a repeated call from appending a second copy of the rows.
        orderListLinearLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(NormalYuyueDetailActivity.this);
        if (goods != null && goods.size() > 0) {
            for (int i = 0; i < goods.size(); i++) {
                Goods data = goods.get(i);
                //实例化子项
                View view = inflater.inflate(R.layout.item_goods_list, null);
                ImageView ivIcon = (ImageView) view.findViewById(R.id.id_goods_item_food_iv);
                TextView tvName = (TextView) view.findViewById(R.id.id_goods_item_food_name);
                TextView tvPrice = (TextView) view.findViewById(R.id.id_goods_item_food_price);
                TextView tvCount = (TextView) view.findViewById(R.id.id_goods_item_food_count);
                TextView tvFenlei = (TextView) view.findViewById(R.id.id_goods_item_food_fenblei);

                //显示数据
                Glide.with(this).load(data.img).placeholder(R.mipmap.one_iv).error(R.mipmap.one_iv).into(ivIcon);
                tvName.setText(data.goods_name);
                tvPrice.setText("¥" + data.price);
                tvCount.setText("x " + data.num);
                tvFenlei.setText(data.cate_name);

                //动态添加到LinearLayout中
                orderListLinearLayout.addView(view);
            }

            //获取整个LinearLayout未被隐藏时候的高度(内部包含有未被显示出来的子项)
            orderListLinearLayout.measure(0, 0);
            contentListHeight = orderListLinearLayout.getMeasuredHeight();

            //重新给该orderListLinearLayout设置一个高度为只显示第一个子项的高度,重新设置新布局参数
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) orderListLinearLayout.getLayoutParams();
            // Integer division of the total by the row count, for example 3 rows measuring 600 px
            // give 200; this matches the first row only when the rows are equally tall.
            defShowHeight = contentListHeight / goods.size();//默认的高度只够显示第一个子项
            params.height = defShowHeight;
            orderListLinearLayout.setLayoutParams(params);

        }

    }

    @OnClick(value = {R.id.id_call_tv, R.id.id_rote_ll, R.id.id_cancel_tv, R.id.id_o_d_daohan_tv})
    void clicl(View view) {
        switch (view.getId()) {
            case R.id.id_call_tv:
                if (shop != null) {
                    CallPhoneUtils.callPhone(NormalYuyueDetailActivity.this, shop.mobile);
                }
                break;
            case R.id.id_rote_ll:
                // The layout's own params object is passed in and changed on every animation
                // frame.
                popValueAnimation(orderListLinearLayout, contentListHeight, (LinearLayout.LayoutParams) orderListLinearLayout.getLayoutParams());
                break;
            case R.id.id_cancel_tv:
                // deleteOrder runs only after the user confirms in the dialog.
                AlertViewUtils.show(null, "确定要删除该订单吗?", null, null, NormalYuyueDetailActivity.this, new AlertViewUtils.ItemClickListener() {
                    @Override
                    public void okClick() {
                        deleteOrder();
                    }
                });
                break;
            case R.id.id_o_d_daohan_tv:
                if (shop != null) {
                    // Starts a walking route to the shop's lat/lng, labelled with its name and
                    // city.
                    BaiduMapUtils.startRoutePlanWalking(this,shop.name,shop.city,shop.lat,shop.lng);
                }
                break;
        }
    }

    /**
     * 将订单列表View进行属性动画
     */
    private void popValueAnimation(final View popView, final int contentHeight, final LinearLayout.LayoutParams params) {
        // Closing turns the arrow from 180 to 360 and shrinks from the full height to one row;
        // opening turns it from 0 to 180 and grows. Because the rotation keeps its end state, the
        // arrow ends up pointing the right way after each toggle.
        if (isOpen) {
            //如果列表已经展开,就执行关闭动作,同时旋转按钮图片
            rotate(roteIv, 180, 360);
            openTv.setText("点击展开");
            valueAnimator = ValueAnimator.ofFloat(contentHeight, defShowHeight);
        } else {
            //旋转按钮图片
            rotate(roteIv, 0, 180);
            openTv.setText("点击关闭");
            valueAnimator = ValueAnimator.ofFloat(defShowHeight, contentHeight);
        }
        isOpen = !isOpen;

        //属性动画
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // Each frame truncates the float height to int and sets the params again so the
                // layout is measured anew at that height.
                params.height = (int) animatedValue;
                popView.setLayoutParams(params);
            }
        });
        // The height animates for 300 ms, while the arrow rotation lasts 500 ms.
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    private void rotate(View view, int startAngle, int endAngle) {
        // Pivots at half the view's width and height, so the icon turns about its centre.
        RotateAnimation animation = new RotateAnimation(startAngle,
                endAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);//设置动画持续时间
        animation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        view.startAnimation(animation);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit transition replaces the default one; this also
        // applies when the activity closes after a delete.
        overridePendingTransition(R.anim.translate_none, R.anim.translate_between_to_down);
    }

    private void deleteOrder() {
        OkGo.<String>post(Urls.URL_NORMAL_DELETE_ORDER)
                .tag(this)
                .params("uid", MySharePreference.getNormalUser().id)
                .params("token", MySharePreference.getNormalUser().token)
                .params("id", orderId)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonUtils.parasJson(response.body(), NormalYuyueDetailActivity.this, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String json) {
                                // Result code 200 tells the caller the order was deleted; a false
                                // result code does nothing and the screen stays open.
                                setResult(200);
                                finish();
                            }

                            @Override
                            public void resultCodeFalse() {
                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The toast appears only on a network error, not when the server rejects
                        // the delete.
                        ToasUtils.showToastMessage("删除订单失败,请重试");
                    }
                });
    }
}
