/*
 * A pop-up view that shows one food item's name, price, up to three labels and an auto-advancing
 * picture carousel, and lets the user add the item to the cart. The constructor inflates the
 * layout, binds the views and fills in the text straight away. The pictures are then requested by
 * the item's id, and parasJson hands their URLs to updateUi. updateUi builds the pager and one dot
 * per picture, then starts MyHandlerTask, which advances the pager every two seconds on the shared
 * UI handler. The attach and detach callbacks restart or cancel that task. Adding to the cart
 * needs a logged-in state and a network connection; otherwise a toast or a login prompt appears.
 */
package com.soldavel.ysaup.page;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ImageDetailActivity;
import com.soldavel.ysaup.activity.LoginActivity;
import com.soldavel.ysaup.activity.OrderActivity;
import com.soldavel.ysaup.adapter.CommonVpPageAdapter;
import com.soldavel.ysaup.bean.ordering.Food;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.AlertViewUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.OrderFoodUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜品详情弹出视图
 */
public class FooDetailPopView1 extends FrameLayout {
    /**
     * The host activity serves as the context and also closes the pop-up, updates the cart and
     * starts other screens. The constructor's parameter type ties this view to OrderActivity.
     */
    private OrderActivity orderActivity;
    @BindView(R.id.id_tab_ysa_top_vp)
    ViewPager viewPager;
    @BindView(R.id.id_tab_ysa_top_point_ll)
    LinearLayout linearLayoutPointView;
    /**
     * Stays null until pictures arrive, which is why the attach and detach callbacks test it.
     */
    private MyHandlerTask myHandlerTask;
    @BindView(R.id.id_food_show_name_tv)
    TextView foodNameTv;
    @BindView(R.id.id_food_show_price_tv)
    TextView foodPriceTv;
    @BindView(R.id.id_food_show_type1_tv)
    TextView typeTvl;
    @BindView(R.id.id_food_show_type2_tv)
    TextView typeTv2;
    @BindView(R.id.id_food_show_type3_tv)
    TextView typeTv3;

    private Food food;
    private int shopId;

    public FooDetailPopView1(@NonNull OrderActivity context, Food food, int shopId) {
        super(context);
        this.orderActivity = context;
        this.food = food;
        this.shopId = shopId;
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent and then added, so its root becomes this
        // FrameLayout's child. bind must come after addView so that the ids can be found under
        // this view.
        View view = LayoutInflater.from(orderActivity).inflate(R.layout.page_food_detail_pop, null);
        addView(view);
        ButterKnife.bind(this);
        foodNameTv.setText(food.goods_name);
        foodPriceTv.setText(String.valueOf(food.price));
        // 标签显示
        List<String> account_label = food.account_label;
        // Labels fill the three slots in order, and unused slots become INVISIBLE rather than
        // GONE, so they keep their space. For example, two labels fill the first two slots and
        // hide the third. Four or more labels show only the first three.
        if (account_label != null && account_label.size() > 0) {
            switch (account_label.size()) {
                case 1:
                    String s = account_label.get(0);
                    // A single null label hides all three slots.
                    if (s == null) {
                        typeTvl.setVisibility(View.INVISIBLE);
                        typeTv2.setVisibility(View.INVISIBLE);
                        typeTv3.setVisibility(View.INVISIBLE);
                    } else {
                        typeTvl.setText(account_label.get(0));
                        typeTv2.setVisibility(View.INVISIBLE);
                        typeTv3.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    typeTvl.setText(account_label.get(0));
                    typeTv2.setText(account_label.get(1));
                    typeTv3.setVisibility(View.INVISIBLE);
                    break;
                default:
                    typeTvl.setText(account_label.get(0));
                    typeTv2.setText(account_label.get(1));
                    typeTv3.setText(account_label.get(2));
                    break;
            }
        } else {
            typeTvl.setVisibility(View.INVISIBLE);
            typeTv2.setVisibility(View.INVISIBLE);
            typeTv3.setVisibility(View.INVISIBLE);
        }
        // 获取网络数据
        requestNetData(food.id);
    }

    @OnClick({R.id.id_foood_show_jion_tv, R.id.back_colse_view})
    void clicl(final View view) {
        switch (view.getId()) {
            case R.id.back_colse_view:
                orderActivity.closePopView();
                break;
            case R.id.id_foood_show_jion_tv:

                // A state of 1 counts as logged in. Any other value leads to the login prompt.
                int currentLoginState = MySharePreference.getCurrentLoginState();
                if (currentLoginState == 1) {// 登陆
                    if (!NetworkUtil.checkedNetWork(orderActivity)) {
                        ToasUtils.showToastMessage("网络异常请重试!");
                        return;
                    }
                    // 加入购物车
                    OrderFoodUtils.addVsMinus(true, orderActivity, food, shopId, new OrderFoodUtils.IoperationListener() {
                        @Override
                        public void success() {
                            orderActivity.taidong(view);
                            orderActivity.add(food, true);
                        }
                    });
                } else {// 没登陆

                    AlertViewUtils.show(null, "登陆会员端后方可点餐", null, null, orderActivity, new AlertViewUtils.ItemClickListener() {
                        @Override
                        public void okClick() {
                            Intent intent = new Intent(orderActivity, LoginActivity.class);
                            orderActivity.startActivity(intent);
                            // The login screen opens with the same slide transition that the image
                            // viewer uses.
                            orderActivity.overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                        }
                    });
                }
                break;
        }
    }

    private void requestNetData(int id) {
        // The request is tagged with the activity, so it can be cancelled by that tag. Only
        // onSuccess is handled, so a failed request leaves the pager without an adapter and no
        // timer is started.
        OkGo.<String>post(Urls.URL_FOOD_DETAIL).tag(orderActivity).params("id", id).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                parasJson(json);
            }
        });
    }

    private void parasJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Any code other than RESULT_SUCCESS_CODE, or an empty imgs array, skips updateUi, so
            // neither the pager nor the timer is set up.
            if (jsonObject.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONArray jsonArray = dataObject.getJSONArray("imgs");
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<String> data = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        data.add(jsonArray.getString(i));
                    }
                    updateUi(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateUi(final List<String> data) {
        // The adapter is told the page count, which equals the number of URLs.
        viewPager.setAdapter(new VpAdapter(data, data.size()));
        myHandlerTask = new MyHandlerTask();

        // viewPager滑动时改变状态
        points = new ArrayList<>();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On each scroll callback the dot for the page the pager reports is selected, and
                // lastPosition marks the dot to clear. For example, moving from page 0 to page 1
                // deselects dot 0 and selects dot 1.
                View viewIndex = points.get(position);
                points.get(lastPosition).setSelected(false);
                viewIndex.setSelected(true);
                lastPosition = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 数据显示完毕开始轮播图片
        linearLayoutPointView.removeAllViews();
        for (int index = 0; index < data.size(); index++) {
            View pointView = new View(UIUtils.getContext());
            pointView.setBackgroundResource(R.drawable.point_selector);
            points.add(pointView);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dp2px(5), UIUtils.dp2px(5));
            // Each dot is 5 dp square, and every dot after the first gets a 5 dp left gap.
            if (index != 0) {
                layoutParams.leftMargin = UIUtils.dp2px(5);
            }
            linearLayoutPointView.addView(pointView, layoutParams);
            // All dots start unselected, and the page listener handles selection from then on.
            pointView.setSelected(false);
        }
        // setData must run before start, so that run wraps at the right page count.
        myHandlerTask.setData(data.size());
        myHandlerTask.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the carousel when the view is attached again. Before the pictures arrive there
        // is no task to start.
        if (myHandlerTask != null) {
            myHandlerTask.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (myHandlerTask != null) {
            // Cancels the pending tick so the shared handler stops moving a pager that is off
            // screen.
            UIUtils.getHandler().removeCallbacks(myHandlerTask);
        }
    }

    /**
     * lastPosition and points are shared with the page listener, and currentPosition with
     * MyHandlerTask. lastPosition starts at 0, which matches the pager's first page.
     */
    private int lastPosition;
    private int currentPosition;
    private ArrayList<View> points;

    /**
     * viewPager 自动 播放图片
     */
    class MyHandlerTask implements Runnable {
        private int pointCount;

        public void setData(int pointCount) {
            this.pointCount = pointCount;
        }

        public void start() {
            // Removing first keeps only one pending tick, even when start is called from both
            // updateUi and onAttachedToWindow.
            UIUtils.getHandler().removeCallbacks(this);
            UIUtils.getHandler().postDelayed(this, 2 * 1000);
        }

        @Override
        public void run() {
            // Without a window the loop ends here, because nothing is posted again.
            if (getWindowToken() == null) {
                return;
            }
            currentPosition = viewPager.getCurrentItem();
            //加1
            currentPosition++;
            // Wraps from the last page back to the first. With 3 pictures, page 2 plus one gives
            // 3, which equals pointCount and becomes 0.
            if (currentPosition == pointCount) {
                currentPosition = 0;
            }
            viewPager.setCurrentItem(currentPosition);
            // Each run schedules the next one, so the loop keeps going until it is removed or the
            // view is detached.
            UIUtils.getHandler().postDelayed(this, 2 * 1000);
        }
    }

    /**
     * viewPager 适配器
     */
    class VpAdapter extends CommonVpPageAdapter<String> {

        public VpAdapter(List<String> pageDataList, int pagesCount) {
            super(pageDataList, pagesCount);
        }

        @Override
        public View getPageItemView(final int position, final List<String> pageDataList) {
            ImageView imageView = new ImageView(UIUtils.getContext());
            // Each page gets a new ImageView, and the placeholder picture also serves as the error
            // picture.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String imgUrl = pageDataList.get(position);
            Glide.with(orderActivity).load(imgUrl).placeholder(R.mipmap.one_iv).error(R.mipmap.one_iv).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(orderActivity, ImageDetailActivity.class);
                    // The viewer receives the tapped index and the full URL list. The cast needs
                    // the list to be an ArrayList, which holds for the list built in parasJson if
                    // the adapter hands that same list back.
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("imgs", (ArrayList<String>) pageDataList);
                    orderActivity.startActivity(intent);
                    orderActivity.overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                }
            });
            return imageView;
        }
    }

}
