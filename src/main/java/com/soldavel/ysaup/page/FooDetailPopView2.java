/*
 * Shows a pop-up detail card for one goods item inside FoodOrderActivity, with name, price, up to
 * three labels, an add button and an auto-advancing image carousel. The constructor inflates the
 * layout, binds views through ButterKnife, fills the text from the supplied GoodsData and then
 * posts a detail request. Its response overwrites goodsData.total and, when images come back,
 * builds the pager adapter, the indicator dots and the carousel task. That task only exists after
 * a non-empty image list arrives, and window attach and detach restart or stop its repeating posts
 * on the shared UI handler. Clicks either close the card through the activity or add one unit to
 * the order.
 */
package com.soldavel.ysaup.page;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import com.soldavel.ysaup.activity.FoodOrderActivity;
import com.soldavel.ysaup.activity.ImageDetailActivity;
import com.soldavel.ysaup.activity.LoginActivity;
import com.soldavel.ysaup.adapter.CommonVpPageAdapter;
import com.soldavel.ysaup.bean.PopGoodsBean;
import com.soldavel.ysaup.bean.ordering.GoodsData;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyTextView;
import com.soldavel.ysaup.utils.AlertViewUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.OrderGoodsUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FooDetailPopView2 extends FrameLayout {
  private FoodOrderActivity foodOrderActivity;
  @BindView(R.id.id_tab_ysa_top_point_ll)
  LinearLayout linearLayoutPointView;
  @BindView(R.id.id_tab_ysa_top_vp)
  ViewPager viewPager;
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
  @BindView(R.id.id_foood_show_jion_tv)
  MyTextView addCartTv;
  /**
   * Shared with the caller, and total is changed here: it is replaced by the server value and
   * incremented on each successful add.
   */
  public GoodsData goodsData;
  /**
   * Scratch value for the carousel task that holds the page it last moved to.
   */
  private int currentPosition;
  /**
   * Index of the dot currently highlighted, starting at 0 to match the first page.
   */
  private int lastPosition;
  /**
   * Null until image data arrives, so attach and detach before that do nothing.
   */
  private MyHandlerTask myHandlerTask;
  /**
   * Holds one dot view per image in page order, used to move the highlight.
   */
  private ArrayList<View> points;
  private int shopId;
  public FooDetailPopView2(@NonNull FoodOrderActivity foodOrderActivity, GoodsData goodsData, int shopId) {
    super(foodOrderActivity);
    this.foodOrderActivity = foodOrderActivity;
    this.goodsData = goodsData;
    this.shopId = shopId;
    initView();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Removing pending posts first keeps a single chain of 2-second steps, because starting twice
    // would advance the pager twice per interval.
    if (myHandlerTask != null) {
      UIUtils.getHandler().removeCallbacks(myHandlerTask);
      myHandlerTask.start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the self-reposting task so it no longer moves a pager that is off screen.
    if (myHandlerTask != null) {
      UIUtils.getHandler().removeCallbacks(myHandlerTask);
    }
  }

    private void initView() {
        // Inflated without a parent and added as this FrameLayout's child, and binding must follow
        // so the @BindView fields resolve inside it.
        View view = LayoutInflater.from(foodOrderActivity).inflate(R.layout.page_food_detail_pop, null);
        addView(view);
        ButterKnife.bind(this);
        foodNameTv.setText(goodsData.goods_name);
        foodPriceTv.setText(goodsData.price);
        List<String> account_label = goodsData.account_label;
        // The label count decides how many of the three label views get text, and unused ones
        // become INVISIBLE so they keep their space. For example, two labels fill the first two
        // views and hide the third, while five labels show only the first three.
        if (account_label != null && account_label.size() > 0) {
            switch (account_label.size()) {
                case 1:
                    // A single null label hides all three views rather than showing empty text.
                    if (account_label.get(0) == null) {
                        typeTvl.setVisibility(INVISIBLE);
                        typeTv2.setVisibility(INVISIBLE);
                        typeTv3.setVisibility(INVISIBLE);
                        break;
                    } else {
                        typeTvl.setText(account_label.get(0));
                        typeTv2.setVisibility(INVISIBLE);
                        typeTv3.setVisibility(INVISIBLE);
                    }
                    break;
                case 2:
                    typeTvl.setText(account_label.get(0));
                    typeTv2.setText(account_label.get(1));
                    typeTv3.setVisibility(INVISIBLE);
                    break;
                default:
                    typeTvl.setText(account_label.get(0));
                    typeTv2.setText(account_label.get(1));
                    typeTv3.setText(account_label.get(2));
                    break;
            }
        } else {
            typeTvl.setVisibility(INVISIBLE);
            typeTv2.setVisibility(INVISIBLE);
            typeTv3.setVisibility(INVISIBLE);
        }
        // Any status other than 1 marks the item unavailable: the button turns gray with
        // replacement text, and clicks on it are ignored below.
        if (goodsData.status != 1) {
            addCartTv.setText("暂未上架");
            addCartTv.setBackgroundColor(Color.GRAY);
        }
        // Runs after the views are filled, since the response only updates total and the image
        // pager.
        requestNetData(goodsData.id);
    }

    @OnClick({R.id.back_colse_view, R.id.id_foood_show_jion_tv})
    void clicl(final View view) {
        switch (view.getId()) {
            case R.id.back_colse_view:
                foodOrderActivity.closePopView();
                break;
            case R.id.id_foood_show_jion_tv:
                if (goodsData.status != 1) {
                    return;
                }
                // Adding requires a stored login state of 1, and otherwise a dialog offers to open
                // LoginActivity.
                if (MySharePreference.getCurrentLoginState() == 1) {
                    if (!NetworkUtil.checkedNetWork(foodOrderActivity)) {
                        ToasUtils.showToastMessage("网络异常请重试!");
                        return;
                    }
                    if (goodsData.status!=1 )return;
                    // The first argument true selects adding rather than removing. On success the
                    // local count grows by one, then the activity's taidong runs with the tapped
                    // view, followed by add.
                    OrderGoodsUtils.addVsMinus(true, foodOrderActivity, goodsData, shopId, new OrderGoodsUtils.IoperationListener() {
                        @Override

                        public void success() {
                            goodsData.total++;
                            foodOrderActivity.taidong(view);
                            foodOrderActivity.add();
                        }
                    });
                } else {
                    AlertViewUtils.show(null, "登陆会员端后方可点餐", null, null, foodOrderActivity, new AlertViewUtils.ItemClickListener() {
                        @Override
                        public void okClick() {
                            Intent intent = new Intent(foodOrderActivity, LoginActivity.class);
                            foodOrderActivity.startActivity(intent);
                            foodOrderActivity.overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                        }
                    });
                }
                break;
        }
    }
    private void requestNetData(int id) {
        // Tagged with the activity, the request sends the item id, the stored user's uid and
        // token, and the shop id. Only the success callback is handled here.
        PostRequest<String> postRequest = OkGo.<String>post(Urls.URL_FOOD_DETAIL)
                .tag(foodOrderActivity)
                .params("id", id);
                postRequest.params("uid", MySharePreference.getNormalUser().id)
                .params("token", MySharePreference.getNormalUser().token)
                .params("shop_id", shopId )
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                parasJson(response.body());
            }
        });

    }

    private void parasJson(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            int code = jsonObject.getInt("code");
            // Only a code equal to Constant.RESULT_SUCCESS_CODE is used, and the data field is
            // read as a string and parsed by Gson into PopGoodsBean.
            if (code == Constant.RESULT_SUCCESS_CODE) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                PopGoodsBean popGoodsBean = gson.fromJson(data, PopGoodsBean.class);
                // The server total replaces the count passed in, so later adds start from it.
                goodsData.total = popGoodsBean.total;
                Log.v("TAG", "数量：" + popGoodsBean.total);
                List<String> urlList = popGoodsBean.imgs;
                // With no images the pager stays empty and no carousel task is created.
                if (urlList != null && urlList.size() > 0) {
                    updateVp(urlList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateVp(final List<String> urlList) {
        // The list size is passed as the page count, so each image becomes one page and one dot.
        viewPager.setAdapter(new VpAdapter(urlList, urlList.size()));

        //自动轮播任务
        myHandlerTask = new MyHandlerTask();

        points = new ArrayList<>();

        // The highlight follows the position reported while scrolling: the previously lit dot is
        // cleared, the dot at position is lit, and that position is remembered in lastPosition.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                //改变高亮
                View point = points.get(position);
                points.get(lastPosition).setSelected(false);
                point.setSelected(true);

                lastPosition = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //先移除所以点
        linearLayoutPointView.removeAllViews();
        // Old dots are removed first so a repeated update does not append a second set. Each dot
        // is 5 dp square and every dot after the first gets a 5 dp left margin, so three images
        // place dots starting at 0, 10 and 20 dp.
        for (int i = 0; i < urlList.size(); i++) {
            View view = new View(UIUtils.getContext());
            //背景点选择器
            view.setBackgroundResource(R.drawable.point_selector);
            points.add(view);

            //布局参数距离
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(UIUtils.dp2px(5), UIUtils.dp2px(5));
            //左边距不是第一个
            if (i != 0) {
                pointParams.leftMargin = UIUtils.dp2px(5);
            }

            linearLayoutPointView.addView(view, pointParams);
            // All dots start unselected, and a dot only lights when the pager reports scrolling.
            view.setSelected(false);
        }
        // The task needs the page count to know when to wrap back to the first page.
        myHandlerTask.setData(urlList.size());
        myHandlerTask.start();
    }

    /**
     * Pager adapter whose pages are image views, with the URL list and count handed to
     * CommonVpPageAdapter.
     */
    class VpAdapter extends CommonVpPageAdapter<String> {
        public VpAdapter(List<String> pageDataList, int count) {
            super(pageDataList, count);
        }

        @Override
        public View getPageItemView(final int position, final List<String> pageDataList) {//显示网络图片
            ImageView imageView = new ImageView(UIUtils.getContext());

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            String imgUrl = pageDataList.get(position);
            // Glide loads the URL into the new FIT_XY ImageView, showing one_iv while loading and
            // on error.
            Glide.with(foodOrderActivity)
                    .load(imgUrl)
                    .placeholder(R.mipmap.one_iv) //占位
                    .error(R.mipmap.one_iv)
                    .into(imageView);

            // Tapping an image opens ImageDetailActivity with the tapped index and the full URL
            // list. The cast requires the list to be an ArrayList at runtime.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(foodOrderActivity, ImageDetailActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("imgs", (ArrayList<String>) pageDataList);
                    foodOrderActivity.startActivity(intent);
                    foodOrderActivity.overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                }
            });
            return imageView;
        }
    }

    /**
     * Self-reposting Runnable on the shared UI handler that advances the pager every 2000 ms until
     * its callbacks are removed.
     */
    class MyHandlerTask implements Runnable {
        private int pointCount;

        public void setData(int count) {
            pointCount = count;
        }

        public void start() {
            UIUtils.getHandler().postDelayed(this, 2000);
        }

        @Override
        public void run() {
            currentPosition = viewPager.getCurrentItem();
            currentPosition++;
            // Wraps from the last page to the first: with 3 images, item 2 becomes 3, which equals
            // pointCount, so the pager goes back to 0.
            if (currentPosition == pointCount) {//等最后一个了 直接跳转到第一个
                currentPosition = 0;
            }
            viewPager.setCurrentItem(currentPosition);

            UIUtils.getHandler().postDelayed(this, 2000);
        }
    }
}
