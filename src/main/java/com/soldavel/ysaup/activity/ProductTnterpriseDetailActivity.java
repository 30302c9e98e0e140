/*
 * Shows one shop's detail page. The shop id comes from the launching Intent and is posted, with
 * the stored location and user id, to the shop detail endpoint. Gson parses the reply into a
 * ShopBean, which fills the header, recommended goods, comments and score views. Values copied in
 * parasJson (phone, coordinates, city, name, nvr_name, collect status) are shared state that the
 * click handler later reads for navigation, calls, ordering, collecting and video. A lazily
 * created VideoManager drives the CPlayView area, and orientation toggles swap the video layout
 * params. onDestroy stops the video, clears the static camera list and restores the Baidu
 * coordinate type saved during initView.
 */
package com.soldavel.ysaup.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.shop_detail.GoodsBean;
import com.soldavel.ysaup.bean.shop_detail.ShopBean;
import com.soldavel.ysaup.bean.shop_detail.ShopComment;
import com.soldavel.ysaup.bean.shop_detail.ShopData;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.utils.AlertViewUtils;
import com.soldavel.ysaup.utils.BaiduMapUtils;
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.soldavel.ysaup.video.CameraBean;
import com.soldavel.ysaup.video.VideoManager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sdk.CPlayView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 商家产品详情展示页面（金钢展示页面(CPlay)）(这里使用的是百度地图SDK定位)
 *
 * 此页面为横竖屏页面切换
 */
public class ProductTnterpriseDetailActivity extends BaseActivity {

    /**
     * Its image is swapped between two mipmaps in onConfigurationChanged, so it always reflects
     * the current orientation.
     */
    @BindView(R.id.id_shop_detail_chang_fx_iv)
    ImageView fdIv;// 屏幕切换
    @BindView(R.id.cplayView)
    CPlayView videoPlay;// 视频
    @BindView(R.id.loading_bar)
    ProgressBar loadingBar;
    @BindView(R.id.start_iv)
    ImageView startPlayIv;
    /**
     * Stays null until the first start_iv click creates it; later clicks reuse it, and onDestroy
     * stops it.
     */
    private VideoManager manager;// 视频管理类
    @BindView(R.id.id_offline_tv)
    TextView offLineTv;

    @BindView(R.id.id_shop_detail_center_view)
    LinearLayout centerContentView; // 中间部分
    @BindView(R.id.id_shop_error_view)
    View errorView; // 点击重试
    @BindView(R.id.id_shop_loading_view)
    View loadingView; // 加载中
    @BindView(R.id.id_tj_view)
    View tjView; // 推荐视图
    @BindView(R.id.id_comment_view)
    View commentView; // 评论视图
    @BindView(R.id.id_shop_detail_bottom_dc_view)
    View bottomView; // 底部视图
    /**
     * Built lazily by initSxtView on the first area click; it stays null while VideoManager's
     * camera list is null or empty.
     */
    private OptionsPickerView pvOptions;// 视频选区
    private AlertView alertView;

    /**
     * Each call asks the default display for fresh pixel metrics, so the two calls in initView
     * query it twice.
     */
    private DisplayMetrics getPingmu() {// 获取窗口大小
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * defaultParams is the inflated video container's own params object, kept so portrait can
     * restore it after landscape replaced it.
     */
    private LinearLayout.LayoutParams defaultParams;// 默认视频参数
    /**
     * Built with width and height swapped, e.g. metrics of 1080 wide by 1920 high give 1920 wide
     * by 1080 high, which fills the screen once it is rotated.
     */
    private LinearLayout.LayoutParams changeParams; // 改变后的视频参数
    @BindView(R.id.id_shop_detail_video_layout)
    View videoView;
    /**
     * Read from the "id" extra, falling back to 1 when the extra is absent; it is sent with every
     * detail, collect, comment and ordering request.
     */
    private int shopId;
    @BindView(R.id.id_shop_detail_top_bar_view)
    View topView;// 上面状态栏

    private ProgressDialog progressDialog;

    /**
     * Shared by every comment thumbnail: lp1 adds a 3dp right margin for all but the last image,
     * which gets lp2 with no margin.
     */
    private LinearLayout.LayoutParams lp1, lp2;

    @Override
    protected int setContentViewId() {
        // Android throws if requestWindowFeature runs after content is added, so this call must
        // stay ahead of the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_shop_detail_layout;
    }

    @Override
    protected void initView() {
        // A missing extra silently becomes shop 1 rather than failing.
        shopId = getIntent().getIntExtra("id", 1);
        int statusBarHeight = UIUtils.getStateBarHeight();
        // A spec of 0 is UNSPECIFIED with size 0, so this measures the bar's wrapped height before
        // any layout pass has happened.
        topView.measure(0, 0);
        int topHeight = topView.getMeasuredHeight();
        // The bar grows by the status bar height and pads its content down by the same amount, so
        // the visible part keeps its size, e.g. a 48px bar and a 24px status bar give height 72
        // with top padding 24. The cast needs the bar's parent to be a FrameLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topView.getLayoutParams();
            params.height = topHeight + statusBarHeight;
            topView.setLayoutParams(params);
            topView.setPadding(0, statusBarHeight, 0, 0);
        }

        // Captured here, before any rotation, so the portrait branch of onConfigurationChanged can
        // put the original size back.
        defaultParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        changeParams = new LinearLayout.LayoutParams(getPingmu().heightPixels, getPingmu().widthPixels);

        // Thumbnails are 60 by 65 dp, converted to pixels for the current density.
        int itemWidth = UIUtils.dp2px(60);
        int itemHeight = UIUtils.dp2px(65);
        lp1 = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        lp1.rightMargin = UIUtils.dp2px(3);
        lp2 = new LinearLayout.LayoutParams(itemWidth, itemHeight);

        initLoadinView();
        initBaiduDaoHan();// 设置百度地图定位
        // Recommended, comment and bottom sections start hidden before the network result arrives.
        hind();
    }

    /**
     * Nothing in this class makes tjView or commentView visible again; bottomView only reappears
     * in the portrait branch of onConfigurationChanged.
     */
    private void hind() {
        tjView.setVisibility(View.GONE);
        commentView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    /**
     * Holds the coordinate type that was global before this page, so onDestroy can put it back.
     */
    private CoordType mCoordType = null;

    /**
     * The setting is process-wide in the Baidu SDK, so the previous value is saved first; BD09LL
     * makes coordinates handed to Baidu APIs be read as BD09 latitude and longitude.
     */
    private void initBaiduDaoHan() {
        // 获取之前的坐标系类型
        mCoordType = SDKInitializer.getCoordType();
        // 以下只针对百度地图SDK
        // 将坐标系设置为bd09ll
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    /**
     * Spinner dialog that the user cannot dismiss by back or outside taps.
     */
    private void initLoadinView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("直播加载中...");
        progressDialog.setCancelable(false);
    }

    @Override
    protected void initData() {
        // The retry button calls the same requestNetData, so the first load and every retry share
        // one path.
        requestNetData();
    }

    /**
     * 联网请求数据
     */
    private void requestNetData() {
        // Offline: show the error view, which holds the retry button, and send no request.
        if (!NetworkUtil.checkedNetWork(this)) {
            centerContentView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            return;
        }

        // The three views act as one state, with exactly one of content, error and loading visible
        // at a time.
        centerContentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        // The post carries the shop id, the saved current latitude and longitude, and the stored
        // normal user's id; tag(this) groups the request under this activity.
        OkGo.<String>post(Urls.URL_SHOP_DETAIL)
                .tag(this)
                .params("id", shopId) // 商家id
                .params("lat", MySharePreference.getCurrentLat())//手机当前位置
                .params("lng", MySharePreference.getCurrentLng())
                .params("uid", MySharePreference.getNormalUser().id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // OkGo delivers callbacks on the main thread, so parsing and view updates
                        // can run directly here.
                        parasJson(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network or HTTP failure shows the error view with its retry button.
                        centerContentView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Copies the shared fields from data.data before checking data.code; only a success code
     * reveals the content and calls refreshUI, while any other code shows the error view.
     */
    private void parasJson(String json) {
        ShopData data = new Gson().fromJson(json, ShopData.class);

        // An empty value here later blocks the start_iv video button.
        nvr_name = data.data.dev_username;// nvr下面的一个id 至关重要
        shopPhone = data.data.mobile; // 商家电话
        endLat = data.data.lat;// 商家纬度
        endLng = data.data.lng; // 商家经与度
        city = data.data.city; // 城市
        shopName = data.data.name; // 商家名字
        shopCollectStatu = data.data.status; // 收藏标识
        // Status 1 means already collected and sets the filled icon; 0 leaves the layout's default
        // icon.
        if (shopCollectStatu == 1) {
            collectIv.setBackgroundResource(R.mipmap.toutiao_zan3);

        }
        // 判断data数据是否请求成功
        if (data.code == Constant.RESULT_SUCCESS_CODE) {
            // Success path: show content, hide error and loading, then fill every section from the
            // bean.
            centerContentView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            refreshUI(data.data);  // 刷新数据
        } else {
            centerContentView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }

    }

    /**
     * All of these stay null until a reply is parsed; navigation, calls and ordering pass them on
     * as they are.
     */
    private String shopPhone, endLat, endLng, city, shopName, nvr_name;

    @BindView(R.id.id_shop_logo_cv)
    CircleImageView shopLogoCv;
    @BindView(R.id.id_shop_name_tv)
    TextView shopNametv;
    @BindView(R.id.id_shop_zhpf_tv)
    TextView shopZhpfTv;
    @BindView(R.id.id_shop_time_tv)
    TextView shopTimeTv;
    @BindView(R.id.id_shop_hot_tv)
    TextView shopHotTv;
    @BindView(R.id.id_shop_address_tv)
    TextView shopAddressTv;
    @BindView(R.id.id_shop_juli_tv)
    TextView shopJuliTv;

    /**
     * Also stores the bean in shopBean, whose non-null value is what share, call and ordering
     * clicks check before acting. The goods, comments and score sections are refreshed from the
     * same bean.
     */
    private void refreshUI(final ShopBean shopBean) {

        Glide.with(this).load(shopBean.logo)
                .asBitmap()
                .placeholder(R.mipmap.two_iv)
                .error(R.mipmap.two_iv)
                .into(shopLogoCv);
        this.shopBean = shopBean; // 全局商家数据
        shopNametv.setText(shopBean.name);

        // Concatenating with "" turns the score into text whatever its numeric type.
        shopZhpfTv.setText("" + shopBean.score);

        // Only the first two colon parts are kept, e.g. "09:30:00" shows as "09:30"; each time
        // must contain at least one colon or indexing [1] fails.
        String start[] = shopBean.start_time.split(":");
        String end[] = shopBean.end_time.split(":");
        shopTimeTv.setText("营业时间 " + start[0] + ":" + start[1] + " - " + end[0] + ":" + end[1]);
        shopHotTv.setText("人气 " + shopBean.hot);
        shopAddressTv.setText(shopBean.address);

        // The distance is divided by 1000 and shown in km with two decimals, e.g. 1534 becomes
        // 1.534 and prints "1.53km". String.format follows the default locale, so some locales
        // print a comma.
        double d = (double) shopBean.distance / 1000.00f;
        shopJuliTv.setText(String.format("%.2f", d) + "km");

        // 刷新推荐餐品
        refreshTueijingFood(shopBean.goods);

        // 刷新评论
        refreshUserComment(shopBean.msg);

        // 刷新评论中的分数
        refreshScore(shopBean);

    }

    @BindView(R.id.id_top_ratingbar)
    MaterialRatingBar TopMaterialRatingBar;  // 顶部星星
    @BindView(R.id.id_user_comment_xin_pinfen_tv)
    TextView scoreTv;   // 数字形式的分数显示
    @BindView(R.id.id_good_comment_tv)
    TextView goodCommentCountTv;  // 显示累计好评数
    @BindView(R.id.id_shop_detail_user_comment_title_tv)
    TextView userCommentTv;
    @BindView(R.id.id_praiserate_tv)
    TextView praiserateTv;

    /**
     * Fills the first comment row: numeric score, stars, comment count, good-comment count and
     * praise rate.
     */
    private void refreshScore(ShopBean shopBean) {   // 评论第一行
        if (shopBean == null) {
            return;
        }
        // Going through a float makes the text always carry a decimal, e.g. a score of 4 shows
        // "4.0".
        float score = Float.valueOf(shopBean.score); // 顶部星级分数

        scoreTv.setText(String.valueOf(score));  // 显示当前顶部星级的分数
        TopMaterialRatingBar.setRating(Float.valueOf(shopBean.score));
        userCommentTv.setText("用户评论" + "(" + shopBean.msgcount + ")"); //显示评论数量
        goodCommentCountTv.setText("累计(" + shopBean.msggoodscount + ")好评");//显示好评数
        praiserateTv.setText("高于" + shopBean.praiserate + "的同行");
    }

    @BindView(R.id.id_shop_detail_user_comment_ll)
    LinearLayout userCommentLL;  // 商家评论列表
    @BindView(R.id.id_shop_detail_chang_fx_ll)
    LinearLayout changViedoFxLL;

    /**
     * Clearing first stops a second refresh from stacking old rows. One row is added per comment,
     * then the more-comments footer is always appended last, so it appears even when the list is
     * null or empty.
     */
    private void refreshUserComment(List<ShopComment> msg) { // 评论第二行
        userCommentLL.removeAllViews();  // 移除所有LinearLayout布局
        if (msg != null && msg.size() > 0) {
            for (int i = 0; i < msg.size(); i++) {
                ShopComment comment = msg.get(i);   // 获取一条评论数据    刷新评论数据的界面
                updateComment(userCommentLL, comment);
            }
        }

        // 更多评论view
        View moreUserCommentView = UIUtils.inflater(R.layout.uer_more_commen);
        View moreComment = moreUserCommentView.findViewById(R.id.shop_detail_more_food_commen_linearlayout);
        moreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full comment list for this shop with a fixed title.
                Intent intent = new Intent(ProductTnterpriseDetailActivity.this, ShopMoreCommentActivity.class);

                intent.putExtra("title", "更多评论");
                intent.putExtra("shop_id", shopId);
                startActivity(intent);
            }
        });
        userCommentLL.addView(moreUserCommentView);
    }

    /**
     * Builds one comment row from its item layout and appends it to the given layout, in call
     * order.
     */
    private void updateComment(LinearLayout layout, ShopComment comment) {
        View commentView = LayoutInflater.from(this).inflate(R.layout.shop_user_comment_item, null);
        CircleImageView logoCv = (CircleImageView) commentView.findViewById(R.id.id_commen_profile_image);  // 用户头像
        TextView nameTv = (TextView) commentView.findViewById(R.id.id_commen_nickname);  // 用户昵称
        MaterialRatingBar ratingBar = (MaterialRatingBar) commentView.findViewById(R.id.id_ratingbar);  // 评论   分数显示星星
        TextView _scoreTv = (TextView) commentView.findViewById(R.id.id_commen_xin_count);  // 评论分数数值显示
        TextView timeTv = (TextView) commentView.findViewById(R.id.id_commen_time);  // 评论时间
        TextView commentTv = (TextView) commentView.findViewById(R.id.id_commen_body);  // 评论内容


        // With a null avatar no load starts and the image view keeps whatever the item layout
        // sets.
        if (comment.avatar != null) {
            Glide.with(this).load(comment.avatar).asBitmap()
                    .placeholder(R.mipmap.two_iv)
                    .error(R.mipmap.two_iv)
                    .into(logoCv);
        }

        // Concatenation prints "null" for a null nickname or body instead of throwing.
        nameTv.setText(comment.nickname + "");
        ratingBar.setRating(comment.score);
        _scoreTv.setText(String.valueOf(comment.score));
        timeTv.setText(UIUtils.timedate(comment.create_time));
        commentTv.setText(comment.body + "");

        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) commentView.findViewById(R.id.id_commen_hs);
        // Each comment gets its own horizontal strip of thumbnails.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.removeAllViews();
        final List<String> imgs = comment.imgs;
        if (imgs != null && imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                View view = UIUtils.inflater(R.layout.item_iv);
                RoundedImageView rv = (RoundedImageView) view.findViewById(R.id.id_more_rv);
                rv.setCornerRadius(UIUtils.dp2px(0));
                // Only the last thumbnail drops the right margin, e.g. with three images the first
                // two get 3dp and the third none.
                if (i == imgs.size() - 1) {
                    rv.setLayoutParams(lp2);
                } else {
                    rv.setLayoutParams(lp1);
                }

                Glide.with(this).load(imgs.get(i)).asBitmap()
                        .placeholder(R.mipmap.two_iv)
                        .error(R.mipmap.two_iv)
                        .into(rv);

                linearLayout.addView(view);

                // Copied into a final local so each listener opens the viewer at its own image.
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(ProductTnterpriseDetailActivity.this, ImageDetailActivity.class);
                        intent.putExtra("position", position);
                        // Gson fills List fields with ArrayList by default, which this cast
                        // depends on.
                        intent.putStringArrayListExtra("imgs", (ArrayList<String>) imgs);
                        startActivity(intent);
                        overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                    }
                });
            }
            // A HorizontalScrollView accepts only one direct child, so any existing child is
            // removed before the strip is added.
            horizontalScrollView.removeAllViews();
            horizontalScrollView.addView(linearLayout);
        } else {
            // With no images the whole strip is hidden, so no empty gap remains.
            horizontalScrollView.setVisibility(View.GONE);
        }

        layout.addView(commentView);
    }

    @BindView(R.id.shop_detail_more_food_tueijin_linearlayout)
    LinearLayout mMoreTueijinLinearlayout;   // 更多推荐餐品父类布局

    @BindView(R.id.id_shop_detail_moren_food_linearlayout)
    LinearLayout mTueiJinFoodLinearlayout;   // 推荐餐品子类布局
    @BindView(R.id.id_collect_sc_iv)
    ImageView collectIv;   // 收藏

    /**
     * 推荐餐品
     *
     * @param goods
     */
    private void refreshTueijingFood(List<GoodsBean> goods) {

        for (int i = 0; i < goods.size(); i++) {
            final GoodsBean good = goods.get(i);

            // 创建里面子布局
            View view = UIUtils.inflater(R.layout.shop_detail_more_food_item);
            ImageView iv = (ImageView) view.findViewById(R.id.id_more_food_item_logo_iv);
            TextView goodName = (TextView) view.findViewById(R.id.id_more_food_item_shop_name_tv);
            TextView shop_type_tv_1 = (TextView) view.findViewById(R.id.id_more_food_item_shop_type_tv1);
            TextView shop_type_tv_2 = (TextView) view.findViewById(R.id.id_more_food_item_shop_type_tv2);
            TextView shop_type_tv_3 = (TextView) view.findViewById(R.id.id_more_food_item_shop_type_tv3);
            TextView shop_price = (TextView) view.findViewById(R.id.id_more_food_item_shop_price_tv);

            // centerCrop fills the square logo view; failures and loading show the same
            // placeholder.
            Glide.with(this).load(good.imgs)
                    .asBitmap()
                    .placeholder(R.mipmap.two_iv)
                    .error(R.mipmap.two_iv)
                    .centerCrop()
                    .into(iv);

            goodName.setText(good.goods_name);

            List<String> account_label = good.account_label;
            if (account_label != null && account_label.size() > 0) {
                // Up to three label slots: sizes 1 to 3 fill that many and hide the rest. Size 1
                // with a null entry hides all three. A size above 3 matches no case, so all three
                // keep their layout defaults.
                switch (account_label.size()) {
                    case 1:
                        if (account_label.get(0) != null) {
                            shop_type_tv_1.setText(account_label.get(0));
                            shop_type_tv_2.setVisibility(View.INVISIBLE);
                            shop_type_tv_3.setVisibility(View.INVISIBLE);
                        } else {
                            shop_type_tv_1.setVisibility(View.INVISIBLE);
                            shop_type_tv_2.setVisibility(View.INVISIBLE);
                            shop_type_tv_3.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        shop_type_tv_1.setText(account_label.get(0));
                        shop_type_tv_2.setText(account_label.get(1));
                        shop_type_tv_3.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        shop_type_tv_1.setText(account_label.get(0));
                        shop_type_tv_2.setText(account_label.get(1));
                        shop_type_tv_3.setText(account_label.get(2));
                        break;
                }
            } else {
                shop_type_tv_1.setVisibility(View.INVISIBLE);
                shop_type_tv_2.setVisibility(View.INVISIBLE);
                shop_type_tv_3.setVisibility(View.INVISIBLE);
            }

            // Price is shown with a ￥ prefix as sent by the server.
            shop_price.setText("￥" + good.price);

            mTueiJinFoodLinearlayout.addView(view);  // 添加到子类布局
            // The listener reads shopBean at click time, so it works only once the bean has been
            // stored.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shopBean != null) {

                        Intent intent = new Intent(ProductTnterpriseDetailActivity.this, FoodOrderActivity.class);
                        intent.putExtra("shop_id", shopId);
                        intent.putExtra("shopLogo", shopBean.logo);
                        intent.putExtra("shopName", shopBean.name);
                        intent.putExtra("shopAddress", shopBean.address);
                        intent.putExtra("lat", endLat);
                        intent.putExtra("lng", endLng);
                        intent.putExtra("city", city);
                        intent.putExtra("shopPhone", shopPhone);
                        // True plus foodId and the GoodsBean tell the ordering page to open at
                        // this item; request code 100 is the one onActivityResult watches.
                        intent.putExtra("isFoodDetail", true);
                        intent.putExtra("foodId", good.id);
                        intent.putExtra("GoodsBean", good);
                        startActivityForResult(intent, 100);
                        overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                    }
                }
            });
        }

    }

    /**
     * One ButterKnife handler serves every listed id and dispatches by view id.
     */
    @OnClick({
            R.id.back_colse_iv, R.id.id_daohang_tv, R.id.id_lin1, R.id.start_iv,
            R.id.id_lin2, R.id.id_lin3, R.id.id_lin4, R.id.shop_detail_right_red_linear,
            R.id.id_call_tv, R.id.id_common_loading_tv, R.id.id_shop_bottom_dincan_linearlayout,
            R.id.shop_detail_more_food_tueijin_linearlayout, R.id.id_shop_detail_chang_fx_ll,
            R.id.id_shop_detail_sjcp, R.id.id_shop_detail_tsjb,
            R.id.id_shop_detail_vr,

            // 图片点击
            R.id.id_shop_detail_lhdj, R.id.id_shop_detail_ryjkz,// 商家联合、荣誉
            R.id.id_shop_detail_sjzz, R.id.id_shop_detail_gys, R.id.id_shop_detail_code, // 商家资质、供应商、二维码
    })
    void click(View view) {
        switch (view.getId()) {
            case R.id.back_colse_iv:
                // In landscape the back icon rotates to portrait instead of leaving; otherwise it
                // closes the page.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            case R.id.id_daohang_tv: // 导航
                // Passes the shop name, city and coordinate strings saved by parasJson; all are
                // null before a reply is parsed.
                BaiduMapUtils.startRoutePlanWalking(this, shopName, city, endLat, endLng);
                break;
            case R.id.id_lin1:  // 分享
                // Sharing needs a loaded bean with a logo, which becomes the shared image.
                if (shopBean != null && shopBean.logo != null) {

                    Intent intent = new Intent(this, ShareCustomActivity.class);
                    intent.putExtra("title", shopName);
                    intent.putExtra("description", shopName);

                    String imgUrl = "http://www.app-server.example/public/uploads/20180329/f59c05ec18c0456ad54e8c8fc36a8f2c.jpg";
                    if (shopBean.logo != null) {
                        imgUrl = shopBean.logo;
                    }
                    intent.putExtra("imgUrl", imgUrl);
                    // The shared link is built from the base URL and this shop's id.
                    intent.putExtra("articleUrl", Urls.BASE + "/public/share.html?shopid=" + shopId); //分享给别人的商家链接
                    startActivity(intent);
                    overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                } else {
                    ToasUtils.showToastMessage("网络异常 请点击重试");
                }
                break;
            case R.id.id_lin2: // 收藏
                collectShop();
                break;

            case R.id.id_lin3: // 打电话
                // Calls the bean's mobile; id_call_tv below calls shopPhone, which parasJson
                // copies from the same field.
                if (shopBean != null)
                    CallPhoneUtils.callPhone(this, shopBean.mobile);
                else
                    ToasUtils.showToastMessage("网络异常 请点击重试");
                break;
            case R.id.id_lin4: // 评论
                // Login state 0 opens login and 1 opens the comment editor; any other value shows
                // a toast that the shop does not support comments.
                int loginState = MySharePreference.getCurrentLoginState();
                if (loginState == 0) {
                    startActivity(new Intent(this, LoginActivity.class));
                    overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                } else if (loginState == 1) {
                    Intent intent = new Intent(this, UserCommentActivity.class);
                    intent.putExtra("shop_id", shopId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                } else {
                    ToasUtils.showToastMessage("商家暂不支持评论");
                }

                break;

            case R.id.shop_detail_right_red_linear: // 视频选区图片
                // The picker is built only on first use; initSxtView leaves it null when there are
                // no cameras, hence the second null check.
                if (pvOptions != null) {
                    if (!pvOptions.isShowing())
                        pvOptions.show();
                } else {
                    initSxtView();
                    if (pvOptions != null)
                        pvOptions.show();
                }
                break;

            case R.id.id_call_tv: // 电话
                CallPhoneUtils.callPhone(this, shopPhone);
                break;

            case R.id.id_common_loading_tv:// 点击重试
                // Retry reruns the same request and view-state flow as the first load.
                requestNetData();
                break;

            case R.id.id_shop_bottom_dincan_linearlayout: // 底部 点击图片点菜
                enterMoreFoodTueijinAty2();
                break;

            case R.id.shop_detail_more_food_tueijin_linearlayout: // 点击推荐餐品（这里跳到推荐餐品页面）
                enterMoreFoodTueijinAty2();
                break;

            case R.id.id_shop_detail_chang_fx_ll: // 屏幕切换点击
                // getRequestedOrientation reports the manifest or last requested value; if neither
                // is set it is UNSPECIFIED and the toggle refuses. Other values, such as sensor
                // modes, match neither branch and change nothing.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    ToasUtils.showToastMessage("错误：无法改变屏幕方向！");
                } else {
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
                    } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 强制为横屏
                    }
                }
                break;

            case R.id.id_shop_detail_sjcp: // 商家餐品点击事件
                enterMoreFoodTueijinAty2();
                break;
            case R.id.id_shop_detail_tsjb: // 投诉建议点击事件
                UIUtils.startTsjbActivity(this);
                break;
            case R.id.id_shop_detail_vr: // 功能暂未开放
                AlertViewUtils.show(null, "该功能暂未开放", null, null, this, null);
                break;
            //商家营业证、行业五联单、荣誉/卫生证书、合格供应商、商家二维码
            case R.id.id_shop_detail_sjzz: // 商家营业证(资质)
                // The three document buttons open the same activity and differ only by the type
                // values 1, 2 and 3.
                Intent intent1 = new Intent(this, ShopXgZhizhiActivity.class);
                intent1.putExtra("shop_id", shopId);
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case R.id.id_shop_detail_gys: // 合格供应商
                Intent intent3 = new Intent(this, ShopSupplierActivity.class);
                intent3.putExtra("isEdit", false);
                intent3.putExtra("shop_id", shopId);
                startActivity(intent3);
                break;
            case R.id.id_shop_detail_code: // 商家二维码
                Intent intent4 = new Intent(this, ShopQrCodeActivity.class);
                // The image URL comes from the system property ysaup.qrcode, falling back to a
                // fixed image URL when the property is unset.
                intent4.putExtra("url", System.getProperty("ysaup.qrcode", "http://bmob-cdn-8707.b0.upaiyun.com/2018/05/23/9b78029740ee59428084f2c417bac642.jpg"));
                startActivity(intent4);
                overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                break;
            case R.id.id_shop_detail_lhdj: // 联合电击
                Intent intent8 = new Intent(this, ShopXgZhizhiActivity.class);
                intent8.putExtra("shop_id", shopId);
                intent8.putExtra("type", 2);
                startActivity(intent8);
                break;
            case R.id.id_shop_detail_ryjkz:
                Intent intent9 = new Intent(this, ShopXgZhizhiActivity.class);
                intent9.putExtra("shop_id", shopId);
                intent9.putExtra("type", 3);
                startActivity(intent9);
                break;
            case R.id.start_iv:  // CPlay第三方SDK视频展示

                // isEmpty covers both null and "", so a shop without an NVR binding never reaches
                // the manager.
                if (TextUtils.isEmpty(nvr_name)) {
                    ToasUtils.showToastMessage("该商家还未绑定NVR,暂时无法观看视频");
                    return;
                }
                Toast.makeText(this, "视频数据加载中,请稍等...", Toast.LENGTH_LONG).show();
                // Created once with the play view and the offline label, then reused on every
                // later click.
                if (manager == null) {
                    manager = new VideoManager(this, videoPlay, offLineTv);
                }
                // 视频数据
                if (nvr_name != null) {
                    manager.start(startPlayIv, loadingBar, nvr_name);
                } else {
                    ToasUtils.showToastMessage("视频数据初始化中...");
                }
                break;
        }
    }

    private void OpenWeiXin(String weixinId) {// 此处意义不大  将微信号复制到粘贴板
        try {
            ClipboardManager cmb = (ClipboardManager) this
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(weixinId);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
            // 可以跳转到微信
            Toast.makeText(this, "微信号已复制到粘贴板，请使用", Toast.LENGTH_LONG)
                    .show();

        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            Toast.makeText(this, "您还没有安装微信，请安装后使用",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Labels each camera in VideoManager's static list as "区域 " plus its channel id, in list
     * order, so the picker index equals the list index. A selection shows the loading bar and
     * starts that camera on a new thread. Nothing is built while the list is null or empty.
     */
    private void initSxtView() {
        final List<CameraBean> list = VideoManager.cameraBeanList; // 摄像头视频列表集合数据
        if (list != null && list.size() > 0) {
            final ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String area = "区域 " + list.get(i).dwChannelID;
                strings.add(area);
            }
            pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(final int options1, int option2, int options3, View v) {
                    loadingBar.setVisibility(View.VISIBLE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Uses the list captured when the picker was built; onDestroy clears
                            // that same list object.
                            VideoManager.play(list.get(options1));
                        }
                    }).start();
                }
            }).setTitleText("区域选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(15)
                    .build();
            pvOptions.setPicker(strings);
        }
    }

    /**
     * Sends the same shop extras as a goods card, but isFoodDetail is false and no food id is
     * sent, so ordering opens without a chosen item.
     */
    private void enterMoreFoodTueijinAty2() {// 进入点餐页面

        if (shopBean != null) {

            Intent intent = new Intent(this, FoodOrderActivity.class);
            intent.putExtra("shop_id", shopId);
            intent.putExtra("shopLogo", shopBean.logo);
            intent.putExtra("shopName", shopBean.name);
            intent.putExtra("shopAddress", shopBean.address);
            intent.putExtra("lat", endLat);
            intent.putExtra("lng", endLng);
            intent.putExtra("city", city);
            intent.putExtra("shopPhone", shopPhone);
            intent.putExtra("isFoodDetail", false);
            startActivityForResult(intent, 100);
            overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
        } else {
            ToasUtils.showToastMessage("网络异常 连接成功后重试");
        }
    }

    private void enterMoreFoodTueijinAty1() {// 进入点餐页面
        if (shopBean != null) {
            Intent intent = new Intent(this, OrderActivity.class);
            intent.putExtra("shop_id", shopId);
            intent.putExtra("shopLogo", shopBean.logo);
            intent.putExtra("shopName", shopBean.name);
            intent.putExtra("shopAddress", shopBean.address);
            intent.putExtra("lat", endLat);
            intent.putExtra("lng", endLng);
            intent.putExtra("city", city);
            intent.putExtra("shopPhone", shopPhone);
            intent.putExtra("isFoodDetail", false);
            startActivityForResult(intent, 100);
            overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
        } else {
            ToasUtils.showToastMessage("网络异常 连接成功后重试");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (manager != null) { // 关闭正在播放的流视频
            // Stopping runs off the main thread; the runnable keeps the manager reachable after
            // the activity is destroyed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    manager.stop();
                }
            }).start();
        }
        // cameraBeanList is static, so it is cleared and nulled here to keep a later page from
        // listing this shop's cameras.
        if (VideoManager.cameraBeanList != null) { // 关闭管理视频的容器
            VideoManager.cameraBeanList.clear();
            VideoManager.cameraBeanList = null;
        }

        // Restores the process-wide coordinate type saved in initBaiduDaoHan.
        SDKInitializer.setCoordType(mCoordType); // 恢复之前的坐标系类型
    }

    /**
     * This callback only fires when the manifest declares orientation config changes; otherwise
     * the activity is recreated instead. Landscape hides content and bottom and enlarges the
     * video, portrait restores both.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //横竖屏转变触发的回调函数
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏状态
            centerContentView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            videoView.setLayoutParams(changeParams);
            fdIv.setImageResource(R.mipmap.sx);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  // 竖屏幕状态
            centerContentView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            videoView.setLayoutParams(defaultParams);
            fdIv.setImageResource(R.mipmap.fd);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape rotates to portrait and consumes the key; any other key or orientation
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private ShopBean shopBean;  // 商家数据对象
    /**
     * 0 means not collected and 1 means collected; set from the detail reply and flipped after
     * each successful collect request.
     */
    private int shopCollectStatu = 0;

    /**
     * Requires login state 1 and a network connection. It then sends the opposite of the current
     * status (0 sends 1, 1 sends 0). Only a success code flips the local status and icon, and only
     * collecting shows a toast; the empty resultCodeFalse leaves everything unchanged.
     */
    private void collectShop() {// 收藏商家

        int loginState = MySharePreference.getCurrentLoginState();
        if (loginState != 1) { // 是否登录 不是用户登录
            ToasUtils.showToastMessage("登录会员端后方可收藏");
            return;
        }
        if (!NetworkUtil.checkedNetWork(this)) {
            ToasUtils.showToastMessage("收藏失败,请检查你的网络连接");
            return;
        }

        OkGo.<String>post(Urls.URL_SHOP_COLLECT)
                .tag(this)
                .params("shop_id", shopId)  // 商家id
                .params("uid", MySharePreference.getNormalUser().id)  // 用户id
                .params("status", shopCollectStatu == 0 ? 1 : 0)  // 收藏状态
                .params("token", MySharePreference.getNormalUser().token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonUtils.parasJson(response.body(), ProductTnterpriseDetailActivity.this, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String message) {
                                if (shopCollectStatu == 0) {
                                    ToasUtils.showToastMessage("收藏成功");
                                    shopCollectStatu = 1;
                                    collectIv.setBackgroundResource(R.mipmap.toutiao_zan3);
                                } else if (shopCollectStatu == 1) {
                                    shopCollectStatu = 0;
                                    collectIv.setBackgroundResource(R.mipmap.toutiao_zan2);
                                }

                            }

                            @Override
                            public void resultCodeFalse() {

                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToasUtils.showToastMessage("收藏失败,请检查你的网络连接");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 comes from the ordering screens; when one returns 200, the same result is
        // passed up and this page closes too.
        if (requestCode == 100 && resultCode == 200) {
            setResult(200);
            finish();
        }
    }
}
