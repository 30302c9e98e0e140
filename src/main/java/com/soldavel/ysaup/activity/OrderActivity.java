/*
 * Runs a shop's ordering screen. It loads the shop's menu groups from the server, fills a left
 * list of groups and a right sticky-header list of dishes, and keeps a cart in two sparse arrays.
 * initView reads the intent extras, and initData creates the collections and calls requestNetData.
 * That request's success callback feeds parasJson, which builds the Food objects, seeds the cart
 * through initAdd and then binds the adapters in refreshUiData. The public methods add, remove,
 * taidong, the count getters and clearCartSuccesDo let other classes change and read the cart.
 * Checkout starts OrderCommitActivity with request code 100, and a result of 200 or 300 is passed
 * back up before this screen finishes.
 */
package com.soldavel.ysaup.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.adapter.BottomRecycleAdapter;
import com.soldavel.ysaup.adapter.LetfRecycleAdapter;
import com.soldavel.ysaup.adapter.RightLvAdapter;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.ordering.Food;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.page.FooDetailPopView1;
import com.soldavel.ysaup.utils.BaiduMapUtils;
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.OrderFoodUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Ordering screen for one shop, chosen by the shop_id extra.
 */
public class OrderActivity extends BaseActivity {

    //全局属性
    private List<Food> leftData;//左侧数据
    /**
     * Created only when the cart sheet is first built; update checks it for null until then.
     */
    private BottomRecycleAdapter bottomRecycleAdapter;
    private RecyclerView selectRecyclerView;
    /**
     * Inflated on the first cart tap and reused for every later opening of the sheet.
     */
    private View bottomSheet;
    //入参变量
    private int shopId;
    /**
     * When true, refreshUiData opens the detail pop-up for the dish whose server id is
     * foodDetailId once the menu has loaded.
     */
    private boolean isFoodDetail;
    private int foodDetailId;
    private String logoUrl;
    private String shopName;
    private String city;
    private String endLat;
    private String endLng;
    private String shopPhone;
    // 属性
    private Handler mHanlder;
    /**
     * Parent that the flying cart icon is added to and later removed from.
     */
    @BindView(R.id.rootView)
    ViewGroup rootView;
    @BindView(R.id.imgCart)
    FrameLayout imgCart;
    @BindView(R.id.id_price_tv)
    TextView costTv;
    @BindView(R.id.id_count_tv)
    TextView countTv;
    @BindView(R.id.bottomsheet)
    BottomSheetLayout bottomSheetLayout;
    //左边
    @BindView(R.id.id_left_recycleview)
    RecyclerView leftRecycleView;
    private LetfRecycleAdapter leftAdapter;
    //右边
    private List<Food> rightData;
    @BindView(R.id.id_right_stickylist)
    StickyListHeadersListView rightListView;
    private RightLvAdapter rightAdapter;
    /**
     * Cart keyed by zdyFoodId. It holds the same Food objects as rightData, so a count changed
     * through one is seen through the other.
     */
    private SparseArray<Food> foodSparseArray;
    /**
     * Selected quantity per group index (rightListItemTypeId); a key that is absent reads as 0.
     */
    private SparseIntArray groupSparseArray;
    //顶部内容
    @BindView(R.id.profile_image)
    CircleImageView shopLogo;
    @BindView(R.id.id_roder_shop_name)
    TextView shopNameTv;
    @BindView(R.id.id_roder_shop_address)
    TextView shopAddressTv;
    //详情的浮层
    @BindView(R.id.id_order_pop_framelayout)
    FrameLayout popFrameLayout;
    /**
     * True while the detail overlay is open; onKeyDown and the end callback in closePopView both
     * check it.
     */
    private boolean popIsShow;
    @Override
    protected void statueBar() {
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor
                (R.color.dingcan_top_bar_color), 0);
    }

    @Override
    protected void initView() {
        // Falls back to shop 1 when the extra is absent.
        shopId = getIntent().getIntExtra("shop_id", 1);
        logoUrl = getIntent().getStringExtra("shopLogo");
        shopName = getIntent().getStringExtra("shopName");
        endLat = getIntent().getStringExtra("lat");
        endLng = getIntent().getStringExtra("lng");
        city = getIntent().getStringExtra("city");
        shopPhone = getIntent().getStringExtra("shopPhone");

        String address = getIntent().getStringExtra("shopAddress");

        //规格详情包含
        isFoodDetail = getIntent().getBooleanExtra("isFoodDetail",false);
        if(isFoodDetail){
            // Read only for the detail case; otherwise foodDetailId stays 0.
            foodDetailId = getIntent().getIntExtra("foodId",0);
        }

        // The logo load is skipped when no URL was passed; the placeholder shows during loading
        // and on failure.
        if (logoUrl != null) {
            Glide.with(this)
                    .load(logoUrl)
                    .asBitmap()
                    .placeholder(R.mipmap.two_iv)
                    .error(R.mipmap.two_iv)
                    .into(shopLogo);

        }
        // Concatenating with an empty string shows the text "null" when an extra is missing,
        // instead of throwing.
        shopNameTv.setText(shopName + "");
        shopAddressTv.setText(address + "");

    }

    @Override
    protected void initData() {
        // These must exist before requestNetData, because parsing already seeds the cart through
        // initAdd.
        foodSparseArray = new SparseArray<>(); // 已选中的菜品
        groupSparseArray = new SparseIntArray();
        leftData = new ArrayList<>();
        rightData = new ArrayList<>();
        mHanlder = new Handler();
        requestNetData();
    }

    private void requestNetData() {
        PostRequest request = OkGo.post(Urls.URL_ORDERING).tag(
                this).params("id", shopId);
        // The user id is sent only when the login state equals 1.
        if(MySharePreference.getCurrentLoginState() == 1){
            request.params("uid",MySharePreference.getNormalUser().id);
        }
        request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        parasJson(response.body().toString());
                    }

                    // A failed request shows a message and leaves the screen without data.
                    @Override
                    public void onError(Response<String> response) {
                        ToasUtils.showToastMessage("网络异常请重试!");
                    }
                });

    }

    private void parasJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // Any other code, a missing data key or an empty array leaves both lists empty and the
            // adapters unbound.
            if (code == Constant.RESULT_SUCCESS_CODE) {
                if (jsonObject.has("data")) {
                    //---------------------------------------直接返回数据
                    JSONArray array = jsonObject.getJSONArray("data");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            //外面的数据获取
                            JSONObject itemObj = array.getJSONObject(i);
                            int foodTypeId = itemObj.getInt("id");
                            String foodTypeName = itemObj.getString("type_name");

                            // getJSONArray throws when a group has no list, which jumps to the
                            // catch below and skips refreshUiData.
                            JSONArray array1 = itemObj.getJSONArray("list");//所有的折叠列表的list
                            if (array1 != null && array1.length() > 0) {
                                Food food = null;
                                Gson gson = new Gson();
                                for (int j = 0; j < array1.length(); j++) {
                                    food = gson.fromJson(array1.getString(j), Food.class);
                                    //Gson返回的没有规则的值，需要手动添加一些属性
                                    /**
                                     * 额外属性
                                     * private int zdyFoodId; //自定义属性
                                     * private int rightListItemTypeId; //自定义属性，菜品的类型,右边被选中的类型index
                                     * private int foodTypeId; //foodtype的id
                                     * private String typeName;
                                     */
                                    int zdyFoodId = rightData.size() + 1;
                                    // zdyFoodId is the 1-based position of the Food in rightData,
                                    // so it is unique across all groups. It is the key
                                    // for foodSparseArray, while the server id stays in food.id.
                                    int rightListItemTypeId = i;
                                    // Example: group 0 with two dishes and group 1 with three
                                    // gives zdyFoodIds 1, 2, 3, 4, 5 and group indexes 0, 0, 1, 1,
                                    // 1.
                                    food.setZdyFoodId(zdyFoodId);
                                    food.setRightListItemTypeId(rightListItemTypeId);
                                    food.setFoodTypeId(foodTypeId);
                                    food.setTypeName(foodTypeName);
                                    //如果有默认值， 就直接把默认点的菜放入购物车
                                    food.count = food.total;
                                    // Dishes with a preset total go into the cart before they are
                                    // added to rightData.
                                    if (food.count > 0) {
                                        initAdd(food);
                                    }
                                    rightData.add(food);/*元素的排列顺序和遍历顺序一致，ArrayList*/
                                }
                                // After the inner loop, food is the group's last dish, so leftData
                                // gets one entry per non-empty group, carrying its group index and
                                // name. Empty groups are skipped, so a left row index can differ
                                // from the group index.
                                leftData.add(food);
                            }
                        }
                        // Reached whenever the array is non-empty, even if every group turned out
                        // empty.
                        refreshUiData(leftData, rightData);
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse failure, whatever was already added stays in the lists, but the UI is
            // never bound.
            e.printStackTrace();
        }

    }

    //刷新界面的数据
    private void refreshUiData(final List<Food> leftList, final List<Food> rightData) {
        //左边
        leftAdapter = new LetfRecycleAdapter(OrderActivity.this, leftList);
        leftRecycleView.setLayoutManager(new LinearLayoutManager(this));
        leftRecycleView.setAdapter(leftAdapter);
        //右边
        rightAdapter = new RightLvAdapter(this, rightData, shopId);
        rightListView.setAdapter(rightAdapter);
        // Keeps the left highlight in step with the dish at the top of the right list.
        rightListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //当前的item位置
                if (rightData != null && rightData.size() > 0) {
                    // Treats firstVisibleItem as an index into rightData. Example: top row 3 in
                    // the sample above is group 1, so selectTypeId becomes 1 and the left list
                    // scrolls to group 1's row.
                    Food food = rightData.get(firstVisibleItem);
                    // Acts only when the group changes, so ordinary scrolling inside one group
                    // does not redraw the left list.
                    if (leftAdapter.selectTypeId != food.rightListItemTypeId) {
                        leftAdapter.selectTypeId = food.rightListItemTypeId;
                        leftAdapter.notifyDataSetChanged();
                        //通知左侧列表变换
                        leftRecycleView.smoothScrollToPosition(getSelectedGroupPosition(food.rightListItemTypeId));
                    }

                }
            }
        });
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Food food = rightAdapter.getItem(position);
                if(food.status == 1){//上架了
                    //弹出商品详情
                    popFoodDetailView(food);
                }else{//表示下架了
                    ToasUtils.showToastMessage("该商品未上架");
                }
            }
        });
        // Opens the first dish whose server id matches; if none matches, nothing opens.
        if(isFoodDetail){
            for (int i = 0; i < rightData.size(); i++) {
                Food food = rightData.get(i);
                if(food.id == foodDetailId){
                    popFoodDetailView(food);
                    break ;
                }
            }
        }
    }

    /**
     * 右边
     * 根据分组的id，返回这个分组选中的数量
     */
    public int getSelectedGroupCountByTypeId(int rightListItemTypeId) {
        // Returns 0 for a group with nothing selected.
        return groupSparseArray.get(rightListItemTypeId);
    }

    public int getSelectedItemCountById(int foodId) {
        // The key is the zdyFoodId, not the server id.
        Food food = foodSparseArray.get(foodId);
        return food == null ? 0 : food.count;
    }

    /**
     * Maps a group index to its row in leftData by searching, because empty groups make the two
     * differ; falls back to row 0.
     */
    private int getSelectedGroupPosition(int rightListItemTypeId) {
        for (int i = 0; i < leftData.size(); i++) {
            Food food = leftData.get(i);
            if (food.rightListItemTypeId == rightListItemTypeId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 右边
     * groupSparseArray.put();
     */
    public void add(Food food, boolean isAdapter) {
        // The group's current total; 0 when the key is absent.
        int count = groupSparseArray.get(food.rightListItemTypeId);
        if (count == 0) {
            // On the group's first add, it stores the dish's own count, or 1 if that is 0.
            groupSparseArray.append(food.rightListItemTypeId, food.count == 0 ? 1 : food.count);
        } else {
            // SparseIntArray.append falls back to put for an existing key, so this replaces the
            // total. Example: 2 becomes 3.
            groupSparseArray.append(food.rightListItemTypeId, ++count);
        }
        Food value = foodSparseArray.get(food.zdyFoodId);
        // A dish not yet in the cart is stored with a count of at least 1; a dish already there
        // goes up by one, for example from 2 to 3.
        if (value == null) {
            if(food.count == 0){
                food.count = 1;
            }
            foodSparseArray.append(food.zdyFoodId, food);
        } else {
            food.count++;
        }
        // isAdapter decides whether the right list is redrawn too.
        update(isAdapter);
    }

    /**
     * 初始化赋值
     * 右边
     * groupSparseArray.put();
     * foodSparseArray.append(food.zdyFoodId, food);
     */
    public void initAdd(Food food) {
        //把分组的数量添加进去，ListItemType相同的累积相加
        int count = groupSparseArray.get(food.rightListItemTypeId);
        if (count == 0) {
            groupSparseArray.append(food.rightListItemTypeId, food.count == 0 ? 1 : food.count);
        } else {//说明存在了，先向父类添加food分组
            // A dish with a preset total adds that total, while a zero count adds one. Example: a
            // group at 2 plus a dish with total 3 gives 5, and plus a zero-count dish gives 3.
            count = food.count == 0 ? ++count : count + food.count; //是否是默认输入进来的
            groupSparseArray.append(food.rightListItemTypeId, count);
        }
        //food里面是携带了默认选中的数量，也就是total，food给count默认初始化等于total（普通的0 or total）
        Food value = foodSparseArray.get(food.zdyFoodId);
        // A new dish keeps its preset total as its count; only a zero count is raised to 1.
        if (value == null) {
            if(food.count == 0){
                food.count = 1;
            }
            foodSparseArray.append(food.zdyFoodId, food);
        } else {
            ++food.count;
        }

        //刷新计数和总价
        initAddUpdate();
    }

    /**
     * Same totals as update, but notifies no adapters, since none are bound while parsing runs.
     */
    private void initAddUpdate() {
        //更新计数和总价
        int count = 0;
        double cost = 0;
        for (int i = 0; i < foodSparseArray.size(); ++i) {
            Food value = foodSparseArray.valueAt(i);
            count += value.count;
            cost += value.count * value.price;
        }

        // Badge visibility follows the total cost, not the item count: it is hidden whenever the
        // cost is below 1.
        if(cost < 1){
            countTv.setVisibility(View.GONE);
        }else{
            countTv.setVisibility(View.VISIBLE);
        }
        countTv.setText(String.valueOf(count));
        // The cost is printed through the double's default string form. Example: 12.5 shows as
        // "￥12.5元".
        costTv.setText("￥" + cost + "元");
    }


    public void leftListItemClick(int type) {
        // Jumps the right list to the first dish of the tapped group, or to row 0 if that group
        // has no dish.
        rightListView.setSelection(getSelectedPosition(type));
    }

    private int getSelectedPosition(int type) {
        for (int i = 0; i < rightData.size(); i++) {
            Food food = rightData.get(i);
            if (food.rightListItemTypeId == type) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 右边
     * groupSparseArray.put();
     */
    public void remove(Food food, boolean isAdapter) {
        int count = groupSparseArray.get(food.rightListItemTypeId);
        // A group total of 1 is deleted rather than set to 0, so later reads fall back to the
        // absent-key 0.
        if (count == 1) {
            groupSparseArray.delete(food.rightListItemTypeId);
        } else {
            groupSparseArray.append(food.rightListItemTypeId, --count);
        }
        Food value = foodSparseArray.get(food.zdyFoodId);
        if (value != null) {
            // A dish at count 1 or less leaves the cart entirely; otherwise its count drops by
            // one, for example from 3 to 2.
            if (value.count < 2) {
                foodSparseArray.remove(food.zdyFoodId);
            } else {
                --food.count;
            }
        }
        update(isAdapter);
    }

    /**
     * 更新界面
     */
    private void update(boolean isAdapter) {

        //更新计数和总价
        int count = 0;
        double cost = 0;
        // Sums count and count times price over every dish in the cart.
        for (int i = 0; i < foodSparseArray.size(); ++i) {
            Food value = foodSparseArray.valueAt(i);
            count += value.count;
            cost += value.count * value.price;
        }

        if(cost < 1){
            countTv.setVisibility(View.GONE);
        }else{
            countTv.setVisibility(View.VISIBLE);
        }
        countTv.setText(String.valueOf(count));
        costTv.setText("￥" + cost + "元");
        // Only the right list depends on isAdapter; the left list and the cart sheet list are
        // always refreshed.
        if (rightAdapter != null && isAdapter) {
            rightAdapter.notifyDataSetChanged();
        }
        if (leftAdapter != null) {
            leftAdapter.notifyDataSetChanged();
        }
        if (bottomRecycleAdapter != null) {
            bottomRecycleAdapter.notifyDataSetChanged();
        }
        // Closes an open cart sheet as soon as the last dish leaves the cart.
        if (bottomSheetLayout.isSheetShowing() && foodSparseArray.size() < 1) {
            bottomSheetLayout.dismissSheet();
        }

    }

    /**
     * 播放动画
     *
     * @param start
     */
    public void playAnimation(int[] start) {
        // A fresh icon is made for each tap, so several flights can run at once.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.add_icon);
        setAnim(imageView, start);
    }

    /**
     * 动画的实现
     *
     * @param v
     * @param start
     */
    private void setAnim(final View v, int[] start) {
        // The view is placed at the start point before the animation is built, because the offsets
        // are relative to that point.
        addViewToAnimLayout(rootView, v, start);
        Animation set = createAnim(start[0], start[1]);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //播放完成后，要再次把这个动画从视图中移除
                mHanlder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view is hidden at once and detached from rootView 100 ms later
                        // through the Handler.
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
     * 把动画视图添加到布局中
     *
     * @param parent
     * @param view
     * @param location
     */
    private void addViewToAnimLayout(final ViewGroup parent, final View view,
                                     int[] location) {
        int x = location[0];
        int y = location[1];
        int[] loc = new int[2];
        // start holds window coordinates. Only y is shifted into the parent's frame, and x is used
        // as is. Example: a tap at y 800 with the parent's top at 75 gives a view Y of 725.
        parent.getLocationInWindow(loc);
        view.setX(x);
        view.setY(y - loc[1]);
        parent.addView(view);
    }

    /**
     * 创建动画集合(像产品购物车那样添加动画)
     *
     * @param startX
     * @param startY
     * @return
     */
    private Animation createAnim(int startX, int startY) {
        int[] end = new int[2];
        imgCart.getLocationInWindow(end);
        AnimationSet set = new AnimationSet(false); //true：共用同一个Interperlator，相反则不共用
        // The horizontal move is linear and the vertical move accelerates, which together make a
        // curved drop toward the cart. Example: a start of (600, 900) and a cart at (40, 1700)
        // give dx = 40 - 600 + 40 = -520 and dy = 800.
        Animation tran1 = new TranslateAnimation(
                0, end[0] - startX + 40, 0, 0);
        tran1.setInterpolator(new LinearInterpolator());
        Animation tran2 = new TranslateAnimation(
                0, 0, 0, end[1] - startY);
        tran2.setInterpolator(new AccelerateInterpolator());
        Animation alpha = new AlphaAnimation(1.0f, 0.5f);
        set.addAnimation(tran1);
        set.addAnimation(tran2);
        set.addAnimation(alpha);
        // Sets one 500 ms duration for all three parts of the set.
        set.setDuration(500);
        return set;
    }

    /**
     * 购物车弹出动画
     * bottomSheetLayout:第三方库
     */
    private void showBottomSheet() {
        // Tapping the cart toggles the sheet. It opens only when the cart has at least one dish,
        // and closes on the next tap.
        if (bottomSheet == null) {
            bottomSheet = createBottomSheetView();
        }
        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
        } else {
            if (foodSparseArray.size() != 0) {
                bottomSheetLayout.showWithSheetView(bottomSheet);
            }
        }
    }

    /**
     * 创建购物车底部面板
     * bottomSheetLayout.showWithSheetView(bottomSheet);显示出来
     */
    private View createBottomSheetView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet,
                (ViewGroup) getWindow().getDecorView(), false);
        selectRecyclerView = (RecyclerView) view.findViewById(R.id.selectRecyclerView);
        selectRecyclerView = (RecyclerView) view.findViewById(R.id.selectRecyclerView);
        selectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the live foodSparseArray, so the notify in update reflects each cart
        // change.
        bottomRecycleAdapter = new BottomRecycleAdapter(this, foodSparseArray, shopId);
        selectRecyclerView.setAdapter(bottomRecycleAdapter);
        //清空购物车
        TextView clear_order_form = (TextView) view.findViewById(R.id.clear);
        clear_order_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空整个购物车订单表，请求接口删除
                clearCart();
            }
        });
        return view;
    }

    /**
     * 清空购物车
     */
    public void clearCart() {
        // Stops before the request when there is no network, leaving the cart as it is.
        if (!NetworkUtil.checkedNetWork(this)) {
            ToasUtils.showToastMessage("网络异常请重试!");
            return;
        }

        OrderFoodUtils.clearAllCart(shopId, this);
    }

    //接口方法：请求成功后通知ui更新
    public void clearCartSuccesDo() {
        // The counts are zeroed before clearing, because the same Food objects stay in rightData,
        // and the right list would otherwise still show their old counts.
        for (int i = 0; i < foodSparseArray.size(); i++) {
            foodSparseArray.valueAt(i).count = 0;
        }
        groupSparseArray.clear();
        foodSparseArray.clear();
        update(true);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after super.finish, so it applies to this close.
        overridePendingTransition(R.anim.translate_none, R.anim.translate_between_to_down);
    }

    @OnClick({R.id.id_order_daohan_tv, R.id.id_order_phone_tv, R.id.imgCart, R.id.id_show_food_yddc_tv})
    void click(View mView) {
        switch (mView.getId()) {
            case R.id.imgCart:  //底部购物车
                showBottomSheet();
                break;
            //查看订单
            case R.id.id_show_food_yddc_tv:
                // Checkout needs a network connection and a non-empty cart, with a message shown
                // for each failure.
                if (!NetworkUtil.checkedNetWork(this)) {
                    ToasUtils.showToastMessage("网络异常请重试!");
                    return;
                }
                if (foodSparseArray == null || foodSparseArray.size() == 0) {
                    ToasUtils.showToastMessage("你还没点餐哦!");
                    return;
                }
                for (int i = 0; i < foodSparseArray.size(); i++) {
                    Food f = foodSparseArray.valueAt(i);
                    Log.v("TAG", f.toString());
                }
                //跳转到下单的界面
                int foodCount = 0;
                double totalCost = 0.00;
                // Recomputes the total from the cart, for example 2 × 8.0 + 1 × 5.5 = 21.5; only
                // the cost goes on to the next screen.
                for (int j = 0; j < foodSparseArray.size(); j++) {
                    Food food = foodSparseArray.valueAt(j);
                    foodCount += food.count;
                    totalCost += food.count * food.price;
                }
                Intent setOrderIntent = new Intent(this, OrderCommitActivity.class);
                setOrderIntent.putExtra("logoUrl", logoUrl);
                setOrderIntent.putExtra("shopName", shopName);
                setOrderIntent.putExtra("shopId", shopId);
                setOrderIntent.putExtra("cost", totalCost);
                // Request code 100 is the one onActivityResult checks.
                startActivityForResult(setOrderIntent, 100);
                //设置跳转动画
                overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                break;
            case R.id.id_order_phone_tv: //商家的电话，拨打
                CallPhoneUtils.callPhone(this, shopPhone);
                break;
            case R.id.id_order_daohan_tv: //导航
                BaiduMapUtils.startRoutePlanWalking(this, shopName,city,endLat,endLng);
                break;
        }
    }

    //商品详情页显示
    public void popFoodDetailView(Food food){

        popIsShow = true;
        // Making the overlay clickable lets it take taps, so they do not reach the list under it.
        popFrameLayout.setClickable(true);
        popFrameLayout.setVisibility(View.VISIBLE);
        //放大动画
        ScaleAnimation  scaleAnimation = new ScaleAnimation(0.0f,1.0f,0.0f,1.0f,Animation.RELATIVE_TO_SELF,
                0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(300);
        // fillAfter keeps the overlay at full size after the zoom-in ends.
        scaleAnimation.setFillAfter(true);
        popFrameLayout.startAnimation(scaleAnimation);
        // A new detail view is added on each opening; closePopView removes every child when its
        // animation ends.
        FooDetailPopView1 mFooDetailPopView = new FooDetailPopView1(this,food,shopId);
        popFrameLayout.addView(mFooDetailPopView);
    }
    /**
     * 下面页面动画的第一步
     * @param mView
     */
    public void taidong(View mView){
        int [] location = new int[2];
        // The tapped view's window position becomes the start point of the flying icon.
        mView.getLocationInWindow(location);
        playAnimation(location);
    }

    // 当点击商品详情： 关闭弹框返回false， 或者back(销毁界面)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the pop-up is shown, any key, not only back, closes it and is reported as
        // unhandled.
        if(popIsShow){
            closePopView();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 关闭动画
     */
    public void closePopView(){
        popIsShow = false;
        popFrameLayout.setClickable(false);
        //动画消失
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,0.0f,1.0f,
                0.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Checking popIsShow keeps a pop-up reopened during the 300 ms close from being
                // hidden and emptied.
                if (!popIsShow) {
                    popFrameLayout.setVisibility(View.GONE);
                    popFrameLayout.removeAllViews();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        popFrameLayout.startAnimation(scaleAnimation);
    }
    /**
     * 修改状态
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 200 or 300 from checkout is passed on to this screen's caller, and this screen
        // then closes; any other result keeps it open.
        if(requestCode == 100 && resultCode == 200){
            setResult(200);
            finish();
        }else if (requestCode == 100 && resultCode == 300){
            setResult(300);
            finish();
        }
    }

    @Override
    protected int setContentViewId() {
        // Layout used for the whole ordering screen, including every bound view above.
        return R.layout.activity_order_layout;
    }
}
