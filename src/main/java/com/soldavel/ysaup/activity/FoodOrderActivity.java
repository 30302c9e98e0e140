/*
 * Shows one shop's ordering screen: a category list on the left drives a paged, pull-to-refresh
 * goods list on the right, and a count and price bar with a bottom sheet mirror the server's cart
 * for this shop. Intent extras fill the shop header in initView. initData then wires the refresh
 * handler, builds the bottom sheet (which fetches the cart), and loads categories, whose first
 * entry auto-refreshes the goods list. Adapters and the detail pop call back into add, remove,
 * bottomAdd, bottomRemove, updateUi and closePopView, which re-request the cart and often re-run
 * the goods refresh. Results 200 or 300 from the order commit screen are passed back before
 * finishing.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.FoodOrderBottomRecycleAdapter;
import com.soldavel.ysaup.adapter.orderfood.LeftListAdapter;
import com.soldavel.ysaup.adapter.orderfood.RightListAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.cart_list.CartFoodBean;
import com.soldavel.ysaup.bean.ordering.GoodsCate;
import com.soldavel.ysaup.bean.ordering.GoodsData;
import com.soldavel.ysaup.bean.shop_detail.GoodsBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.page.FooDetailPopView2;
import com.soldavel.ysaup.utils.BaiduMapUtils;
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.OrderGoodsUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodOrderActivity extends BaseActivity {
    @BindView(R.id.id_food_oreder_ptr)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.id_left_listview)
    ListView leftListView;
    @BindView(R.id.id_right_listview)
    ListView rightListView;

    @BindView(R.id.id_count_tv)
    TextView countTv;
    @BindView(R.id.id_price_tv)
    TextView costTv;
    @BindView(R.id.bottomsheet)
    BottomSheetLayout bottomSheetLayout;
    @BindView(R.id.imgCart)
    FrameLayout imgCart;
    @BindView(R.id.id_order_pop_framelayout)
    FrameLayout popFrameLayout;


    @BindView(R.id.profile_image)
    CircleImageView shopLogo;
    @BindView(R.id.id_roder_shop_name)
    TextView shopNameTv;
    @BindView(R.id.id_roder_shop_address)
    TextView shopAddressTv;



    private int shopId;

    private RightListAdapter rightListAdapter;

    private RecyclerView selectRecyclerView;
    private FoodOrderBottomRecycleAdapter foodOrderBottomRecycleAdapter;
    private View bottomSheet;
    private Handler mHanlder;

    /**
     * Category id sent as cate_id with each goods request; it is 0 until a category is chosen, and
     * is set before every auto refresh the left list triggers.
     */
    private int foodCateId;

    /**
     * Number of the last goods page requested; loadRightListViewData increments it before sending,
     * so a refresh (page reset to 0) asks for page 1. currentPage keeps the value from before the
     * increment so a failed request can roll back.
     */
    private int page;
    private int pageSize = 40;
    /**
     * Set by the refresh handler; it decides whether updateRightLv replaces or appends rows and
     * which toast an empty page shows.
     */
    private boolean isRefresh;
    private int currentPage;

    /**
     * True when the screen is opened from a food detail; initData then opens the detail pop for
     * the goods passed in the intent.
     */
    private boolean isFoodDetail;


    private String logoUrl;
    private String shopName;
    private String endLat;
    private String endLng;
    private String city;
    private String shopPhone;
    @BindView(R.id.rootView)
    ViewGroup rootView;

    /**
     * True while the detail pop is open; onKeyDown, bottomAdd, bottomRemove and the end of the
     * close animation read it.
     */
    private boolean popIsShow;
    private FooDetailPopView2 popView2;

    /**
     * Cart item count from the latest cart response; the order button refuses to continue while it
     * is 0.
     */
    private int total;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_food_order_layout;
    }

    @Override
    protected void statueBar() {
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.dingcan_top_bar_color), 0);
    }

    @Override
    protected void initView() {
        // A missing shop_id extra falls back to shop 1.
        shopId = getIntent().getIntExtra("shop_id", 1);
        logoUrl = getIntent().getStringExtra("shopLogo");
        shopName = getIntent().getStringExtra("shopName");
        endLat = getIntent().getStringExtra("lat");
        endLng = getIntent().getStringExtra("lng");
        city = getIntent().getStringExtra("city");
        shopPhone = getIntent().getStringExtra("shopPhone");
        String shopAddress = getIntent().getStringExtra("shopAddress");
        // Without a logo URL the image view keeps whatever the layout gives it; with one, two_iv
        // shows while loading and on error.
        if (logoUrl != null) {
            Glide.with(this).load(logoUrl).asBitmap().placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv).into(shopLogo);
        }
        isFoodDetail = getIntent().getBooleanExtra("isFoodDetail", false);

        // Concatenating with an empty string turns a missing extra into the text "null" rather
        // than passing null to setText.
        shopNameTv.setText("" + shopName);
        shopAddressTv.setText("" + shopAddress);

        // A no-argument Handler binds to the looper of the calling thread; it posts the removal of
        // fly-to-cart images and the hiding of the closed pop.
        mHanlder = new Handler();

    }

    @Override
    protected void initData() {
        // The header stays open at least 1200 ms per load and takes 500 ms to close.
        ptrClassicFrameLayout.setLoadingMinTime(1200);
        ptrClassicFrameLayout.setDurationToCloseHeader(500);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // page is left alone here, so the request asks for the page after the last one
                // loaded and updateRightLv appends the rows.
                isRefresh = false;
                // refreshComplete runs in onFinish, once the response has arrived; the header
                // stays open at least setLoadingMinTime(1200).
                loadRightListViewData();
            }


            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                // Resetting to 0 makes the request send page 1, and isRefresh makes updateRightLv
                // replace the existing rows.
                page = 0;
                loadRightListViewData();
            }
        });

        // Built before any data arrives so that selectRecyclerView exists when the cart response
        // reaches updateBottomSheetView; building it also starts the first cart request.
        bottomSheet = createBottomSheetView();


        initLeftListViewData();

        // A GoodsData is assembled from the passed GoodsBean with status forced to 1, and the pop
        // opens at once, independent of the category and goods requests.
        if (isFoodDetail) {
            final GoodsBean goodsBean = (GoodsBean) getIntent().getSerializableExtra("GoodsBean");
            GoodsData goodsData = new GoodsData();
            goodsData.id = goodsBean.id;
            goodsData.goods_name = goodsBean.goods_name;
            goodsData.price = goodsBean.price;
            goodsData.status = 1;
            goodsData.account_label = goodsBean.account_label;

            popFoodDetailView(goodsData);
        }
    }


    /**
     * 初始化左边LisiView数据
     */
    private void initLeftListViewData() {
        // Each array element is re-serialised to a string and parsed by Gson into a GoodsCate.
        PostRequest request = OkGo.<String>post(Urls.BASE_URL + "Goodscate/index").tag(this)
                .params("shop_id", shopId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    if (code == Constant.RESULT_SUCCESS_CODE) {
                        JSONObject j = jsonObject.getJSONObject("data");
                        JSONArray array = j.getJSONArray("goods_cate");
                        // Only a non-empty category list reaches updateLeftLv, and that call
                        // starts the first goods load; with a failing code or no categories the
                        // right list is never filled.
                        if (array != null && array.length() > 0) {
                            Gson gson = new Gson();
                            List<GoodsCate> data = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                GoodsCate goodsCate = gson.fromJson(array.getString(i), GoodsCate.class);
                                data.add(goodsCate);
                            }
                            updateLeftLv(data);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only transport failures show a toast; a JSON parse error is printed and
                // otherwise ignored.
                ToasUtils.showToastMessage("网络异常请重试!");
            }
        });

    }

    /**
     * 右面ListView加载数据
     */
    private void loadRightListViewData() {

        // Example: with page 2, currentPage becomes 2 and page 3 is sent; if the request fails,
        // page returns to 2, so the next load-more asks for page 3 again.
        currentPage = page;
        page++;
        PostRequest request = OkGo.<String>post(Urls.BASE_URL + "Shop/goods").tag(this)
                .params("id", shopId)
                .params("cate_id", foodCateId)
                .params("page", page)
                .params("pagesize", pageSize);

        // The uid parameter is sent only when the stored login state is 1.
        if (MySharePreference.getCurrentLoginState() == 1) {
            request.params("uid", MySharePreference.getNormalUser().id);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    if (code == Constant.RESULT_SUCCESS_CODE) {
                        JSONObject j = jsonObject.getJSONObject("data");
                        JSONArray array = j.getJSONArray("list");
                        if (array != null && array.length() > 0) {
                            Gson gson = new Gson();
                            List<GoodsData> goodsDatas = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                GoodsData goodsData = gson.fromJson(array.getString(i), GoodsData.class);
                                goodsDatas.add(goodsData);
                            }
                            updateRightLv(goodsDatas);
                        } else {
                            // An empty refresh clears the shown rows, since the selected category
                            // has no goods; an empty load-more only shows a toast and keeps the
                            // rows.
                            if (isRefresh) {
                                if (rightListAdapter != null) {
                                    rightListAdapter.clearAllListData();
                                }
                                ToasUtils.showToastMessage("该分类暂无菜品");
                            } else {
                                ToasUtils.showToastMessage("没有更多菜品啦");
                            }
                        }
                    } else {
                        page = currentPage;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    page = currentPage;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request restores the page, as a non-success code or a JSON error does.
                page = currentPage;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success and error alike, so the header or footer closes
                // whatever the outcome.
                ptrClassicFrameLayout.refreshComplete();
            }
        });
    }


    /**
     * 更新右边ListView数据
     *
     * @param list
     */
    private void updateRightLv(List<GoodsData> list) {
        // The first non-empty page creates the adapter and its click listener; later pages either
        // replace or extend its data, depending on isRefresh.
        if (rightListAdapter == null) {
            rightListAdapter = new RightListAdapter(list, shopId, this);
            rightListView.setAdapter(rightListAdapter);
            rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a goods row opens the detail pop for that row's data.
                    GoodsData goodsData = rightListAdapter.getItem(position);
                    popFoodDetailView(goodsData);
                }
            });
        } else {
            if (isRefresh) {
                rightListAdapter.refreshData(list);
            } else {
                rightListAdapter.addData(list);
            }
        }
    }

    /**
     * 更新左边ListView
     *
     * @param goodsCateList
     */
    private void updateLeftLv(final List<GoodsCate> goodsCateList) {
        // A new adapter replaces the old one on every category load.
        final LeftListAdapter adapter = new LeftListAdapter(goodsCateList, this);
        leftListView.setAdapter(adapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectTypeId marks the highlighted position; notifyDataSetChanged redraws the
                // rows with the new highlight.
                adapter.selectTypeId = position;
                adapter.notifyDataSetChanged();
                GoodsCate goodsCate = adapter.getItem(position);
                foodCateId = goodsCate.id;
                // Posting with a 0 ms delay queues autoRefresh after the click handling;
                // autoRefresh then runs onRefreshBegin, which resets page and loads the chosen
                // category.
                ptrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrClassicFrameLayout.autoRefresh();
                    }
                }, 0);
            }
        });
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first category becomes the default; the list is non-empty here because
                // initLeftListViewData only calls this method with at least one entry.
                GoodsCate goodsCate = goodsCateList.get(0);
                foodCateId = goodsCate.id;
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 0);

    }


    @OnClick({R.id.id_order_phone_tv, R.id.id_order_daohan_tv, R.id.id_show_food_yddc_tv, R.id.imgCart})
    void click(View v) {
        switch (v.getId()) {
            case R.id.id_order_daohan_tv:
                BaiduMapUtils.startRoutePlanWalking(this, shopName,city, endLat, endLng);
                break;
            case R.id.id_order_phone_tv:
                CallPhoneUtils.callPhone(this, shopPhone);
                break;
            case R.id.imgCart:
                showBottomSheet();
                break;
            case R.id.id_show_food_yddc_tv:
                // Ordering needs a network connection and a non-zero cart total from the last cart
                // response.
                if (!NetworkUtil.checkedNetWork(this)) {
                    ToasUtils.showToastMessage("网络异常请重试");
                    return;
                }
                if (total == 0) {
                    ToasUtils.showToastMessage("你还没点餐哦");
                    return;
                } else {
                    Intent intent = new Intent(this, OrderCommitActivity.class);
                    intent.putExtra("logoUrl", logoUrl);
                    intent.putExtra("shopName", shopName);
                    intent.putExtra("shopId", shopId);
                    // Request code 100 is the one onActivityResult checks for the commit screen's
                    // result codes.
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition applies to every finish, including those from onActivityResult.
        overridePendingTransition(R.anim.translate_none, R.anim.translate_between_to_down);
    }

    /**
     * Takes the tapped view's window position and starts a plus icon flying from there to the
     * cart.
     */
    public void taidong(final View v) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        playAnimation(location);

    }

    public void playAnimation(int[] start) {
        final ImageView image = new ImageView(this);
        image.setImageResource(R.mipmap.add_icon);
        setAnim(image, start);
    }

    /**
     * The icon is hidden as soon as the animation ends, so it does not reappear at its start
     * point; the removal from rootView is posted 100 ms later rather than done inside the
     * callback.
     */
    private void setAnim(final View v, int[] start) {
        addViewToAnimLayout(rootView, v, start);
        final Animation set = createAnim(start[0], start[1]);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHanlder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rootView.removeView(v);
                    }
                }, 100);
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(set);
    }

    /**
     * Window coordinates are made relative to rootView only on y: for a tap at y 800 with rootView
     * starting at window y 75, the icon is placed at y 725; x is used unchanged.
     */
    private void addViewToAnimLayout(ViewGroup vg, View view, int[] revealLocation) {
        int x = revealLocation[0];
        int y = revealLocation[1];
        int[] loc = new int[2];
        vg.getLocationInWindow(loc);
        view.setX(x);
        view.setY(y - loc[1]);
        vg.addView(view);
    }


    /**
     * Example: from (600, 900) to a cart at (40, 1700), x moves by 40 - 600 + 40 = -520 and y by
     * 800. AnimationSet(false) lets each part keep its own interpolator, so linear x with
     * accelerating y traces a falling arc while alpha drops to 0.5 over 500 ms.
     */
    private Animation createAnim(int startX, int startY) {
        int[] buyLocation = new int[2];
        imgCart.getLocationInWindow(buyLocation);

        AnimationSet set = new AnimationSet(false);

        Animation translationX = new TranslateAnimation(0, buyLocation[0] - startX + 40, 0, 0);
        translationX.setInterpolator(new LinearInterpolator());
        Animation translationY = new TranslateAnimation(0, 0, 0, buyLocation[1] - startY);
        translationY.setInterpolator(new AccelerateInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
        set.addAnimation(translationX);
        set.addAnimation(translationY);
        set.addAnimation(alphaAnimation);

        set.setDuration(500);
        return set;
    }


    public void add() {
        update();
    }

    /**
     * Called for changes made from the cart sheet; when the open pop shows the same goods id, its
     * count is raised too so both views agree.
     */
    public void bottomAdd(int id) {
        update();
        if (popIsShow && popView2 != null) {
            if (id == popView2.goodsData.id) {
                popView2.goodsData.total++;
            }
        }
    }

    public void remove() {
        update();
    }

    /**
     * Same as bottomAdd but lowers the open pop's count for a matching goods id.
     */
    public void bottomRemove(int id) {
        update();
        if (popIsShow && popView2 != null) {
            if (id == popView2.goodsData.id) {
                popView2.goodsData.total--;
            }
        }
    }

    /**
     * Always re-fetches the cart. The goods list is scrolled to the top and auto-refreshed only
     * while the sheet is showing, so row counts follow edits made in the sheet.
     */
    private void update() {
        requestCartListData();
        if (bottomSheetLayout != null) {
            if (bottomSheetLayout.isSheetShowing()) {
                rightListView.setSelection(0);
                //开始默默更新
                ptrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrClassicFrameLayout.autoRefresh();
                    }
                }, 0);
            }
        }
    }


    private void showBottomSheet() {
        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
        } else {
            // The sheet only opens once the cart adapter exists and holds at least one item.
            if (foodOrderBottomRecycleAdapter == null || foodOrderBottomRecycleAdapter.list.size() == 0) return;
            bottomSheetLayout.showWithSheetView(bottomSheet);
        }
    }

    private View createBottomSheetView() {
        // The decor view is passed only as the parent for layout parameters; attachToRoot false
        // leaves the sheet detached until showWithSheetView adds it.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_bottom_sheet,
                        (ViewGroup) getWindow().getDecorView(), false);
        selectRecyclerView = (RecyclerView) view.findViewById(R.id.selectRecyclerView);
        TextView clear = (TextView) view.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCart();
            }
        });
        requestCartListData();

        return view;
    }


    /**
     * 请求购物车数据
     */
    private void requestCartListData() {
        // The uid comes from the stored normal user with no login-state check, unlike the goods
        // request.
        PostRequest request = OkGo.<String>post(Urls.URL_CART_LIST).tag(this)
                .params("uid", MySharePreference.getNormalUser().id)
                .params("shop_id", shopId);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    if (code == Constant.RESULT_SUCCESS_CODE) {
                        JSONObject j = jsonObject.getJSONObject("data");
                        //总数量
                        total = j.getInt("total");
                        String total_price = j.getString("total_price");
                        // A zero total hides the count badge and shows a price of 0.0.
                        if (total > 0) {
                            countTv.setVisibility(View.VISIBLE);
                            countTv.setText(String.valueOf(total));
                            costTv.setText("¥" + total_price + "元");
                        } else {
                            //  将小红点影藏掉
                            countTv.setVisibility(View.GONE);
                            costTv.setText("¥0.0元");
                        }
                        JSONArray array = j.getJSONArray("list");
                        // A non-empty cart list goes to the sheet's adapter; an empty one clears
                        // any existing adapter's rows and closes the sheet.
                        if (array != null && array.length() > 0) {
                            Gson gson = new Gson();
                            List<CartFoodBean> cfbs = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                CartFoodBean cartFoodBean = gson.fromJson(array.getString(i), CartFoodBean.class);
                                cfbs.add(cartFoodBean);
                            }//更新底部BottomSheetView
                            updateBottomSheetView(cfbs);
                        } else {
                            if (foodOrderBottomRecycleAdapter != null) {
                                foodOrderBottomRecycleAdapter.list.clear();
                                bottomSheetLayout.dismissSheet();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新底部BottomSheetView
     */
    private void updateBottomSheetView(List<CartFoodBean> cfbs) {
        // The first non-empty cart creates the linear layout and adapter; later responses replace
        // the adapter's data.
        if (foodOrderBottomRecycleAdapter == null) {
            selectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            foodOrderBottomRecycleAdapter = new FoodOrderBottomRecycleAdapter(this, cfbs, shopId);
            selectRecyclerView.setAdapter(foodOrderBottomRecycleAdapter);
        } else {
            foodOrderBottomRecycleAdapter.refreshRecycleData(cfbs);
        }

    }


    /**
     * 一键清空购物车
     */
    public void clearCart() {
        // Without a network connection only a toast is shown. Otherwise the open pop's count is
        // set to 0 right after OrderGoodsUtils.clearAllCart returns, without waiting for any
        // response from it.
        if (!NetworkUtil.checkedNetWork(this)) {
            ToasUtils.showToastMessage("网络异常请重试!");
        } else {
            OrderGoodsUtils.clearAllCart(shopId, this);
            if (popView2 != null) {
                popView2.goodsData.total = 0;
            }
        }

    }

    /**
     * 清空一键购物车后刷新ui
     */
    public void updateUi() {
        // The sheet is dismissed and its rows cleared right away, while the fresh cart response
        // arrives later and fills them again if anything is left.
        requestCartListData();//更新底部BottomSheetView

        if (foodOrderBottomRecycleAdapter != null) {
            bottomSheetLayout.dismissSheet();
            foodOrderBottomRecycleAdapter.list.clear();
        }
        rightListView.setSelection(0);
        //开始默默更新
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 0);
    }

    /**
     * Each call builds a new pop view and adds it to popFrameLayout; the frame grows from 0 to
     * full size about its centre over 300 ms, and fillAfter keeps the final scale.
     */
    public void popFoodDetailView(GoodsData goodsData) {
        popIsShow = true;
        popFrameLayout.setClickable(true);
        popFrameLayout.setVisibility(View.VISIBLE);
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        popFrameLayout.startAnimation(animation);
        // popView2 always points to the latest pop, which bottomAdd, bottomRemove and clearCart
        // update.
        popView2 = new FooDetailPopView2(this, goodsData, shopId);
        popFrameLayout.addView(popView2);
    }

    /**
     * The frame shrinks to nothing over 300 ms, and the goods list is refreshed at once so any
     * counts changed in the pop show up.
     */
    public void closePopView() {
        popIsShow = false;
        popFrameLayout.setClickable(false);
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                mHanlder.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checking popIsShow again means that a pop reopened during the 300 ms
                        // shrink is not hidden or removed by the old animation's end.
                        if (!popIsShow) {
                            popFrameLayout.setVisibility(View.GONE);
                            popFrameLayout.removeAllViews();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }
        });
        popFrameLayout.startAnimation(animation);
        refreshRightListData();
    }

    private void refreshRightListData() {
        rightListView.setSelection(0);
        //开始默默更新
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the pop is open, any key closes it and is reported as unhandled; otherwise the
        // default key handling runs.
        if (popIsShow) {
            closePopView();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 200 and 300 from the commit screen are passed to this screen's caller
        // before closing; any other result leaves this screen open.
        if (requestCode == 100 && resultCode == 200) {
            setResult(200);
            finish();
        }else if (requestCode == 100 && resultCode == 300){
            setResult(300);
            finish();
        }
    }
}
