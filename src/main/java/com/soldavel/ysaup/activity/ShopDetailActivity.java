/*
 * Loads and shows one shop's detail page, with live camera video from the shop. initView fits the
 * header under the status bar, prepares the layout params and sets the swipe handler; initData
 * then posts the shop id, the saved location and the user id. parasJson copies the contact and
 * location fields, and refreshUI fills the logo, hours, distance, goods rows, comments and score.
 * Video goes through VideoManager: the start button plays the first camera, and swipes or the area
 * picker change videoIndex. Each switch runs VideoManager.play on a new thread and is guarded by
 * the shared flage flag. Ordering, calling and navigation read fields that exist only after a
 * successful response, and onDestroy undoes the shared video and map state.
 */
package com.soldavel.ysaup.activity;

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
import android.view.MotionEvent;
import android.view.View;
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

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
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
import com.soldavel.ysaup.video.CustomVideo;
import com.soldavel.ysaup.video.VideoManager;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sdk.CPlayView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ShopDetailActivity extends BaseActivity {
    /**
     * Read from the "id" extra in initView, with 1 as the default when the extra is missing; it is
     * sent with the detail and collect requests and passed to every child screen this page opens.
     */
    private int shopId;
    @BindView(R.id.id_shop_detail_top_bar_view)
    View topView;
    @BindView(R.id.id_shop_loading_view)
    View loadingView;
    @BindView(R.id.id_shop_detail_center_view)
    LinearLayout centerContentView;
    @BindView(R.id.id_shop_detail_bottom_dc_view)
    View bottomView;
    @BindView(R.id.shop_detail_more_food_tueijin_linearlayout)
    LinearLayout mMoreTueijinLinearlayout;

    @BindView(R.id.id_top_ratingbar)
    MaterialRatingBar TopMaterialRatingBar;

    @BindView(R.id.loading_bar)
    ProgressBar loadingBar;
    @BindView(R.id.id_shop_error_view)
    View errorView;
    @BindView(R.id.id_shop_detail_video_layout)
    View videoView;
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
    @BindView(R.id.id_shop_detail_moren_food_linearlayout)
    LinearLayout mTueiJinFoodLinearlayout;//商家热门商品的父容器

    @BindView(R.id.id_shop_detail_chang_fx_ll)
    LinearLayout changViedoFxLL;
    @BindView(R.id.id_shop_detail_chang_fx_iv)
    ImageView fdIv;
    @BindView(R.id.id_shop_detail_user_comment_title_tv)
    TextView userCommentTv;
    //得分
    @BindView(R.id.id_user_comment_xin_pinfen_tv)
    TextView scoreTv;

    @BindView(R.id.id_shop_detail_user_comment_ll)
    LinearLayout userCommentLL;
    @BindView(R.id.id_good_comment_tv)
    TextView goodCommentCountTv;
    @BindView(R.id.id_praiserate_tv)
    TextView praiserateTv;
    @BindView(R.id.id_offline_tv)
    TextView offLineTv;
    /**
     * Coordinate type the map SDK had before this screen switched it; initBaiduDaoHan saves it and
     * onDestroy restores it.
     */
    private CoordType mCoordType;
    /**
     * The video container's own params from the layout, put back when the device returns to
     * portrait.
     */
    private LinearLayout.LayoutParams defaultParams;
    /**
     * Full-screen params for landscape, built once in initView with the screen's height as the
     * width and its width as the height. A 1080 by 1920 portrait screen gives 1920 wide by 1080
     * high, which fills the screen after rotating.
     */
    private LinearLayout.LayoutParams changeParams;
    /**
     * Size of each comment thumbnail except the last: 60 by 65 dp, with a 3 dp right margin as the
     * gap to the next one.
     */
    private LinearLayout.LayoutParams lp1;
    /**
     * Same 60 by 65 dp size with no margin, used for the last thumbnail in a row so no gap trails
     * it.
     */
    private LinearLayout.LayoutParams lp2;
    @BindView(R.id.id_collect_sc_iv)
    ImageView collectIv;
    /**
     * Stays null until refreshUI runs for a successful response; the share, call and ordering
     * actions check it before using shop data.
     */
    private ShopBean shopBean;
    private String shopPhone;
    private  String endLat;
    private   String endLng;
    private String city;
    private String shopName;
    /**
     * 1 means the user has collected this shop and 0 means not. It is taken from the response
     * status and flipped only after the server confirms a collect request.
     */
    private int shopCollectStatu=0;




/*********视频操作********/
    private VideoManager manager;
    /**
     * Built lazily on the first tap of the camera switch area, from the camera list as it is at
     * that moment; later taps reuse it.
     */
    private OptionsPickerView pvOptions;
    @BindView(R.id.cplayView)
    CPlayView videoPlay;
    @BindView(R.id.start_iv)
    ImageView startPlayIv;
    /**
     * Static, so the value is shared by every instance and can be read without a reference to this
     * activity; the start button sets it and onDestroy clears it.
     */
    public static boolean isClickPlay=false;
    @Override
    protected void statueBar() {
        // The status bar is made fully transparent and content draws behind it, which is why
        // initView grows and pads topView.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_shop_detail_layout;
    }

    @Override
    protected void initView() {
        shopId = getIntent().getIntExtra("id", 1);
        int stateBarHeight = UIUtils.getStateBarHeight();
        // measure(0, 0) passes an unspecified spec for both sides, so measuredHeight is the
        // header's natural height before any layout pass has run.
        topView.measure(0, 0);
        int measuredHeight = topView.getMeasuredHeight();
        // From KitKat on, the header is made taller by the status bar height and padded by the
        // same amount. A natural height of 48 px with a 72 px status bar gives 120 px, with the
        // content starting 72 px down. The cast needs topView's parent to be a FrameLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topView
                    .getLayoutParams();
            lp.height = measuredHeight + stateBarHeight;
            topView.setLayoutParams(lp);
            topView.setPadding(0, stateBarHeight, 0, 0);
        }
        // The cast needs videoView's parent to be a LinearLayout; these params are kept so
        // onConfigurationChanged can put them back.
        defaultParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        changeParams = new LinearLayout.LayoutParams(getPingmu().heightPixels, getPingmu().widthPixels);
        // dp2px turns the dp sizes into pixels for the current display density.
        lp1 = new LinearLayout.LayoutParams(UIUtils.dp2px(60), UIUtils.dp2px(65));
        lp1.rightMargin = UIUtils.dp2px(3);
        lp2 = new LinearLayout.LayoutParams(UIUtils.dp2px(60), UIUtils.dp2px(65));
        //百度地图
        initBaiduDaoHan();
        //init listener
        listener();
    }




    /**
     * Index into VideoManager.cameraBeanList of the selected camera, shared by the swipe handler
     * and the area picker. The start button plays index 0 without changing this value.
     */
    private int videoIndex ;
    /**
     * Position of the last ACTION_DOWN; each move measures its distance from this point, not from
     * the previous move.
     */
    private int downX ,downY;
    /**
     * Volatile because the worker threads that run VideoManager.play write it while the UI thread
     * reads it.
     */
    private volatile boolean flage = true;
    /**
     * Device name from the response's dev_username; the start button refuses to play while it is
     * empty.
     */
    private String nvr_name;
    /**
     * Sets the swipe gesture on the video view that steps to the previous or next camera.
     */
    private void listener() {
        videoPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) motionEvent.getX();
                        downY = (int)motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int    movedX = (int) motionEvent.getX();
                        int  movedY = (int) motionEvent.getY();
                        // The offsets are measured from the down point. A drag counts as a camera
                        // swipe only when it moves farther sideways than up or down.
                        int changedX = movedX - downX;
                        int changedY = movedY - downY;
                        //横向滑动切换摄像头
                        if (Math.abs(changedX)>Math.abs(changedY)){
                            // flage lets only one camera switch run at a time, because ACTION_MOVE
                            // fires many times during one drag. It is cleared when a switch
                            // starts. It is set again on the worker thread once VideoManager.play
                            // returns, so further swipes are ignored until the switch finishes.
                            if (flage){
                                // With no camera list, or an empty one, swipes do nothing.
                                if (VideoManager.cameraBeanList != null&&VideoManager.cameraBeanList.size()>0) {
                                    // A swipe to the right of at least 250 px steps back one
                                    // camera. Down at x=100 and a move to x=380 gives 280, so
                                    // index 2 becomes 1.
                                    if (changedX >= 250) {
                                        flage = !flage;
                                        videoIndex --;
                                        // Stepping back from the first camera puts the index back
                                        // to 0 and releases flage at once, because no switch is
                                        // started.
                                        if (videoIndex==-1){
                                            videoIndex =0;
                                            flage = true;
                                            ToasUtils.showToastMessage("已经是第一个视频啦");
                                        }else {
                                            // 显示加载的动画
                                            loadingBar.setVisibility(View.VISIBLE);
                                            // play runs off the UI thread, and the flag is only
                                            // set again after play returns. The index is read when
                                            // run executes, not when the thread is created.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    VideoManager.play(VideoManager.cameraBeanList.get(videoIndex));
                                                    flage = true;
                                                }
                                            }).start();
                                        }
                                    } else if (changedX <= -250) {
                                        // A swipe to the left of at least 250 px steps forward one
                                        // camera.
                                        flage = !flage;
                                        videoIndex ++;
                                        // Stepping past the last camera clamps the index to size -
                                        // 1; with three cameras it stays at 2 and shows the toast.
                                        if (videoIndex==VideoManager.cameraBeanList.size()){
                                            flage = true;
                                            videoIndex =VideoManager.cameraBeanList.size()-1;
                                            ToasUtils.showToastMessage("已经是最后一个视频啦");
                                        }else {
                                            // 显示加载的动画
                                            loadingBar.setVisibility(View.VISIBLE);
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    VideoManager.play(VideoManager.cameraBeanList.get(videoIndex));
                                                    flage = true;
                                                }
                                            }).start();
                                        }
                                    }
                                }
                            }

                        }
                        break;
                }
                // Returning true consumes every event, including ACTION_DOWN, which is what keeps
                // the ACTION_MOVE events of the same gesture coming to this listener.
                return true;
            }
        });
    }

    /**
     * 初始化百度地图导航
     */
    private void initBaiduDaoHan() {
        // The current SDK coordinate type is saved before the SDK is switched to BD09LL for this
        // screen, so onDestroy can give other screens their own setting back.
        mCoordType = SDKInitializer.getCoordType();
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    /**
     * 更新商家的热门商品列表
     * @param tueijingood
     */
    private void refreshTueijingFood(List<GoodsBean> tueijingood) {
        // One row is appended per goods item and earlier rows are never removed. The list must not
        // be null, since size() is called on it directly.
        for (int i = 0; i < tueijingood.size(); i++) {
            GoodsBean tuiJing = tueijingood.get(i);
            View view = UIUtils.inflater(R.layout.shop_detail_more_food_item);
            ImageView logoIv = view.findViewById(R.id.id_more_food_item_logo_iv);
            //商品名称
            TextView nameTv = view.findViewById(R.id.id_more_food_item_shop_name_tv);

            TextView typeTv1 = view.findViewById(R.id.id_more_food_item_shop_type_tv1);
            TextView typeTv2 = view.findViewById(R.id.id_more_food_item_shop_type_tv2);
            TextView typeTv3 = view.findViewById(R.id.id_more_food_item_shop_type_tv3);
            //原价
            TextView priceTv = view.findViewById(R.id.id_more_food_item_shop_price_tv);
            // Glide shows the placeholder while the image loads and on failure, and center-crops
            // it into the square logo.
            Glide.with(this).load(tuiJing.imgs).asBitmap().placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv).centerCrop().into(logoIv);
            nameTv.setText(tuiJing.goods_name);
            List<String> account_label = tuiJing.account_label;
            // Up to three label views. One to three labels fill them in order and hide the rest; a
            // list longer than three matches no case, so the three views stay as inflated.
            if (account_label != null && account_label.size() > 0) {
                switch (account_label.size()) {
                    case 1:
                        if (account_label.get(0) != null) {
                            typeTv1.setText(account_label.get(0));
                            // INVISIBLE rather than GONE, so the hidden label slots keep their
                            // space and rows line up.
                            typeTv2.setVisibility(View.INVISIBLE);
                            typeTv3.setVisibility(View.INVISIBLE);
                        } else {

                            typeTv1.setVisibility(View.INVISIBLE);
                            typeTv2.setVisibility(View.INVISIBLE);
                            typeTv3.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        typeTv1.setText(account_label.get(0));
                        typeTv2.setText(account_label.get(1));
                        typeTv3.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        typeTv1.setText(account_label.get(0));
                        typeTv2.setText(account_label.get(1));
                        typeTv3.setText(account_label.get(2));
                        break;
                }
            } else {
                typeTv1.setVisibility(View.INVISIBLE);
                typeTv2.setVisibility(View.INVISIBLE);
                typeTv3.setVisibility(View.INVISIBLE);
            }
            //原价
            priceTv.setText("￥" + tuiJing.price);
            // Each row opens the order screen focused on its own item, passing the item and the
            // shop's contact and location data.
            mTueiJinFoodLinearlayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is ignored until shopBean is set. refreshUI sets it before it builds
                    // these rows, so after a normal load it is present.
                    if (shopBean != null) {
                        Intent intent = new Intent(ShopDetailActivity.this, FoodOrderActivity.class);
                        intent.putExtra("shop_id", shopId);
                        intent.putExtra("shopLogo", shopBean.logo);
                        intent.putExtra("shopName", shopBean.name);
                        intent.putExtra("shopAddress", shopBean.address);
                        intent.putExtra("lat", endLat);
                        intent.putExtra("lng", endLng);
                        intent.putExtra("city", city);
                        intent.putExtra("shopPhone",shopPhone);
                        intent.putExtra("isFoodDetail", true);
                        intent.putExtra("foodId", tuiJing.id);
                        intent.putExtra("GoodsBean", tuiJing);
                        // Request code 100 lets onActivityResult close this page when the order
                        // screen reports 200.
                        startActivityForResult(intent,100);
                        overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        requestNetData();
    }
    /**
     * Shows the error state alone; the id_common_loading_tv case in click retries by calling
     * requestNetData again.
     */
    private  void  hideAllView(){
        centerContentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }
    private void requestNetData() {
        // Without a network the error view is shown at once and no request is sent.
        if (!NetworkUtil.checkedNetWork(ShopDetailActivity.this)){
            hideAllView();
            return;
        }
        // Loading state: only the loading view is visible until parasJson or onError replaces it.
        centerContentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        // The shop id, the location saved in preferences and the current user's id are posted;
        // getNormalUser must return a user here or building the request fails.
        PostRequest<String> params = OkGo.<String>post(Urls.URL_SHOP_DETAIL)
                .tag(this)
                .params("id", shopId)
                .params("lat", MySharePreference.getCurrentLat())
                .params("lng", MySharePreference.getCurrentLng())
                .params("uid", MySharePreference.getNormalUser().id);
        params.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // OkGo calls onSuccess on the main thread, so parasJson can update views directly.
                String body = response.body().toString();
               parasJson(body);

            }

            @Override
            public void onError(Response<String> response) {
               // Any request failure, such as a timeout or server error, shows the error view with
               // its retry.
               hideAllView();
            }
        });
    }

    /**
     * When code is not the success code or the data object is missing, the error view with its
     * retry is shown and refreshUI is not called.
     */
    private void parasJson(String body) {
        ShopData shopData = new Gson().fromJson(body, ShopData.class);
        if (shopData.code != Constant.RESULT_SUCCESS_CODE || shopData.data == null) {
            hideAllView();
            return;
        }
        // These fields are copied before refreshUI so that click handlers and child screens can
        // reach them without going through shopBean.
        nvr_name = shopData.data.dev_username;
        shopPhone = shopData.data.mobile;
        endLat = shopData.data.lat;
        endLng = shopData.data.lng;
        city = shopData.data.city;
        shopName  = shopData.data.name;
        shopCollectStatu = shopData.data.status;
        // Only the collected state changes the icon; for any other value the layout's default icon
        // stays.
        if (shopCollectStatu==1){
            collectIv.setBackgroundResource(R.mipmap.toutiao_zan3);
        }

        // Reached only with the success code, so the content view replaces the loading view before
        // the data is drawn.
        if (shopData.code == Constant.RESULT_SUCCESS_CODE) {
            centerContentView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            refreshUI(shopData.data);
        }
    }

    /**
     * Fills the page from one shop record; it also sets shopBean, which the share, call and order
     * actions depend on.
     */
    private void refreshUI(ShopBean data) {
        //实现视频播放
        if (TextUtils.isEmpty(data.dev_username)) {
            startPlayIv.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            offLineTv.setVisibility(View.VISIBLE);
            offLineTv.setText("该商家还未绑定NVR,暂时无法观看视频");
        }else {
            manager = new VideoManager(this,videoPlay,offLineTv);
            manager.start(startPlayIv,loadingBar,data.dev_username);
        }

       String promotionalvideo =  data.promotionalvideo;
        if (!TextUtils.isEmpty(promotionalvideo)) {
            promotionalvideo.length();
        }

        Glide.with(this).load(data.logo).asBitmap().placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv).into(shopLogoCv);
        // Set after the video setup and before the goods rows are built, so the row click handlers
        // find it.
        this.shopBean = data;
        shopNametv.setText(data.name);
        shopZhpfTv.setText(""+data.score);
        // Both times need at least one colon; "09:30:00" and "22:00:00" show as 09:30 - 22:00. A
        // value without a colon makes sts[1] or eds[1] throw.
        String[] sts = data.start_time.split(":");
        String[] eds = data.end_time.split(":");
        shopTimeTv.setText("营业时间 " + sts[0] + ":" + sts[1] + " - " + eds[0] + ":" + eds[1]);
        shopHotTv.setText("人气 " + data.hot);

        shopAddressTv.setText(data.address);
        // The distance is treated as metres and shown in km to two decimals: 1534 becomes
        // "1.53km". String.format uses the default locale, so some locales print a comma.
        double juli = data.distance / 1000.0;
        shopJuliTv.setText(String.format("%.2f", juli) + "km");

        //刷新商家的推荐餐品
        refreshTueijingFood(data.goods);
        //刷新用户最新的评论列表
        refreshUserComment(data.msg);
        //刷新评分
        refreshScore(data);
    }
    private  void ready(String url) {
        mJzvdStd.setVisibility(View.VISIBLE);
        mJzvdStd.setUp(url
                , "宣传视频", JzvdStd.SCREEN_WINDOW_NORMAL);
        Glide.with(this).load("http://bmob-cdn-8707.b0.upaiyun.com/2018/12/02/efdd4f7c40675040807f57700091e273.jpg").into(mJzvdStd.thumbImageView);
        Jzvd.SAVE_PROGRESS = false;
        mJzvdStd.startVideo();
    }
    @BindView(R.id.jz_video)
    CustomVideo mJzvdStd;

    /**
     * 刷新评分
     * @param score
     */
    private void refreshScore(ShopBean score) {
        if (score==null){
            return;
        }
        // The score is read as a float, so the lower text shows its float form: a score of 4
        // appears as 4.0, and the top rating bar gets the same value.
        float scoreff = Float.valueOf(score.score);

        scoreTv.setText(String.valueOf(scoreff) );
        TopMaterialRatingBar.setRating(Float.valueOf(score.score));
        // The title shows the comment count, the next line the count of good comments, and the
        // last one the rate against other shops.
        userCommentTv.setText("用户评论("+score.msgcount+")");
        goodCommentCountTv.setText("累计("+score.msggoodscount+")好评");
        praiserateTv.setText("高于"+score.praiserate+"的同行");
    }

    /**
     * The container is cleared first, then gets one row per comment and finally the "more
     * comments" footer, which is added even when there are no comments.
     */
    private void refreshUserComment(List<ShopComment> msg) {
        userCommentLL.removeAllViews();
        if (msg != null && msg.size() > 0) {

            for (int i = 0; i < msg.size(); i++) {
                ShopComment comment = msg.get(i);
                updateComment(userCommentLL,comment);
            }
        }
        // The footer opens the full comment list for this shop.
        View mor = UIUtils.inflater(R.layout.uer_more_commen);
        View linearLayout = mor.findViewById(R.id.shop_detail_more_food_commen_linearlayout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopDetailActivity.this, ShopMoreCommentActivity.class);
                intent.putExtra("title", "更多评论");
                intent.putExtra("shop_id", shopId);
                startActivity(intent);
            }
        });
      userCommentLL.addView(mor);
    }

    private void updateComment(LinearLayout userCommentLL,final ShopComment comment) {
        // Inflating with a null parent drops the root's XML layout params, so the container's
        // default params apply when the row is added.
        View view = LayoutInflater.from(this).inflate(R.layout.shop_user_comment_item, null);

        //头像
        CircleImageView avatarCi = view.findViewById(R.id.id_commen_profile_image);
        //昵称
        TextView nicknameTv = view.findViewById(R.id.id_commen_nickname);
        //评分
        MaterialRatingBar commentMatRating = view.findViewById(R.id.id_ratingbar);
        //评分数值
        TextView xinCountTv = view.findViewById(R.id.id_commen_xin_count);

        //评论时间
        TextView commentTimeTv = view.findViewById(R.id.id_commen_time);
        //body
        TextView commentBodyTv = view.findViewById(R.id.id_commen_body);

        // With no avatar URL, the image view keeps whatever the layout gives it.
        if (comment.avatar != null) {
            Glide.with(this).load(comment.avatar).asBitmap().placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv).into(avatarCi);
        }
        // String concatenation turns a null nickname or body into the text "null" instead of
        // throwing.
        nicknameTv.setText("" + comment.nickname);
        commentMatRating.setRating(comment.score);
        xinCountTv.setText(String.valueOf(comment.score));
        commentTimeTv.setText(UIUtils.timedate(comment.create_time));
        commentBodyTv.setText("" + comment.body);
        //图片
        HorizontalScrollView hs = view.findViewById(R.id.id_commen_hs);
        // Each comment gets a new horizontal row of thumbnails, which becomes the only child of
        // the scroll view.
        final LinearLayout childLl = new LinearLayout(this);
        childLl.setOrientation(LinearLayout.HORIZONTAL);
        childLl.removeAllViews();
        final List<String> imgs = comment.imgs;
        if (imgs != null && imgs.size() > 0) {
            for (int j = 0; j < imgs.size(); j++) {
                // Copied to a final local so each thumbnail's click opens the viewer at its own
                // index.
                final int position = j;
                final View viewItem = UIUtils.inflater(R.layout.item_iv);
                RoundedImageView roundedImageView = viewItem.findViewById(R.id.id_more_rv);
                roundedImageView.setCornerRadius(UIUtils.dp2px(0));
                // Only the last thumbnail uses the params without a margin; three images give two
                // 3 dp gaps and no trailing gap.
                if (j == imgs.size() - 1) {
                    roundedImageView.setLayoutParams(lp2);
                } else {
                    roundedImageView.setLayoutParams(lp1);
                }
                Glide.with(this).load(imgs.get(j)).asBitmap().placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv).into(roundedImageView);
                childLl.addView(viewItem);
                //评论图片的点击事件
                viewItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ShopDetailActivity.this, ImageDetailActivity.class);
                        intent.putExtra("position", position);
                        // The cast needs imgs to be an ArrayList at runtime, which holds for lists
                        // Gson creates when it parses a List field.
                        intent.putStringArrayListExtra("imgs", (ArrayList<String>) imgs);
                        startActivity(intent);
                        overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                    }
                });
            }

            // A HorizontalScrollView takes one child, so any earlier child is removed before the
            // row is added.
            hs.removeAllViews();
            hs.addView(childLl);
        } else {
            // A comment without images hides the thumbnail strip entirely.
            hs.setVisibility(View.GONE);
        }
        userCommentLL.addView(view);
    }

    @OnClick({R.id.back_colse_iv,
            R.id.shop_detail_more_food_tueijin_linearlayout,
            R.id.id_lin2,
            R.id.id_lin1,
            R.id.id_lin4,
            R.id.id_lin3,
            R.id.id_call_tv,
            R.id.id_common_loading_tv,
            R.id.id_shop_detail_vr,
            R.id.id_shop_detail_gys,
            R.id.id_shop_bottom_dincan_linearlayout,
            R.id.id_shop_detail_chang_fx_ll,
            R.id.id_shop_detail_code,
            R.id.id_shop_detail_sjzz,
            R.id.id_shop_detail_lhdj,
            R.id.id_shop_detail_ryjkz,
            R.id.id_shop_detail_tsjb,
            R.id.id_daohang_tv,
            R.id.start_iv,//开始播放
            R.id.shop_detail_right_red_linear,//右边的摄像头切换
            R.id.id_shop_detail_sjcp})
    void click(View view) {
        // One handler for all the page's buttons, told apart by view id; the ButterKnife @OnClick
        // list above must include every id handled here.
        switch (view.getId()) {
            case R.id.back_colse_iv:
                //返回或者关闭按钮的操作
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            case R.id.id_lin1:
                //分享
                if (shopBean == null || shopBean.logo == null) {
                    ToasUtils.showToastMessage("网络异常 请点击重试");
                    return;
                }
                Intent intent = new Intent(this, ShareCustomActivity.class);
                intent.putExtra("title", shopName);
                intent.putExtra("description", shopName);
                intent.putExtra("imgUrl", shopBean.logo != null ? shopBean.logo : "http://www.shopsite.example/public/uploads/20180329/f59c05ec18c0456ad54e8c8fc36a8f2c.jpg");
                intent.putExtra("articleUrl",Urls.BASE+"/public/share.html?shopid="+shopId);
                startActivity(intent);
                overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                break;
            case R.id.id_lin2:
                //收藏商家
                collectShop();
                break;
            case R.id.id_lin4:
                //评论
                if (MySharePreference.getCurrentLoginState() == 0) {//未登录，先去登录
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                    return;
                }
                if (MySharePreference.getCurrentLoginState() == 1) {//会员身份登录
                    Intent intent1 = new Intent(this, UserCommentActivity.class);
                    intent1.putExtra("shop_id", shopId);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                    return;
                }
                ToasUtils.showToastMessage("商家暂不支持评论");
                break;
            case R.id.id_lin3:
                //拨打电话
                if (shopBean != null) {
                    CallPhoneUtils.callPhone(ShopDetailActivity.this, shopBean.mobile);
                } else {
                    ToasUtils.showToastMessage("网络异常 请点击重试");
                }

                break;
            case R.id.id_call_tv:
                //拨打商家电话
                CallPhoneUtils.callPhone(ShopDetailActivity.this, shopPhone);
                break;
            case R.id.id_common_loading_tv://重试
                requestNetData();
                break;
           // 开始视频播放
            case R.id.start_iv:
                // Playing needs a network and a bound device name; either check failing stops here
                // with a toast.
                if (!NetworkUtil.checkedNetWork(ShopDetailActivity.this)){
                    ToasUtils.showToastMessage("网络链接异常,请链接成功后再试");
                    return;
                }

                if (TextUtils.isEmpty(nvr_name)){
                    ToasUtils.showToastMessage("该商家还未绑定NVR,暂时无法观看视频");
                    return;
                }
                //标记用户已点击播放
                isClickPlay =true;
                Toast.makeText(this,"视频数据加载中,请稍等...",Toast.LENGTH_LONG).show();
                startPlayIv.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                // Plays the first camera on a worker thread when the manager and camera list are
                // ready. Otherwise the button is hidden and the loading bar shown, but nothing is
                // started here.
                if (manager!=null&& VideoManager.cameraBeanList !=null&&VideoManager.cameraBeanList.size()>0){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            VideoManager.play(VideoManager.cameraBeanList.get(0));
                        }
                    }).start();
                }
               break;
            //右上摄像头切换
            case R.id.shop_detail_right_red_linear:
                // The first tap builds the picker; each tap opens it with the current camera
                // preselected. If the camera list is still empty, the tap does nothing.
                if (pvOptions!=null){
                    if (!pvOptions.isShowing()){
                        pvOptions.show();
                        pvOptions.setSelectOptions(videoIndex);
                    }
                }else{
                    initSxtView();
                    if (pvOptions!=null){
                        pvOptions.show();
                        pvOptions.setSelectOptions(videoIndex);
                    }
                }
                break;
            // The link area, the bottom ordering bar and the recommended-dishes entry all open the
            // same full ordering list.
            case  R.id.shop_detail_more_food_tueijin_linearlayout:
                enterMoreFoodTueijinAty2();
                break;
            case R.id.id_shop_bottom_dincan_linearlayout://点餐入口
                enterMoreFoodTueijinAty2();
                break;
            //商家推荐菜品
            case R.id.id_shop_detail_sjcp:
                enterMoreFoodTueijinAty2();
                break;
            case R.id.id_shop_detail_chang_fx_ll:
                //切换屏幕的方向
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                            ToasUtils.showToastMessage("错误：无法改变屏幕方向！");
                } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.id_shop_detail_code:
                // The QR image URL comes from the ysaup.qrcode system property, with a fixed
                // fallback when the property is unset.
                Intent intent1 = new Intent(this, ShopQrCodeActivity.class);
                intent1.putExtra("url", System.getProperty("ysaup.qrcode", "http://bmob-cdn-8707.b0.upaiyun.com/2018/05/23/9b78029740ee59428084f2c417bac642.jpg"));
                startActivity(intent1);
                overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                break;
            case R.id.id_shop_detail_sjzz:
                //商家资质
                Intent intent2 = new Intent(this, ShopXgZhizhiActivity.class);
                intent2.putExtra("shop_id", shopId);
                intent2.putExtra("type", 1);
                startActivity(intent2);

                break;
            case R.id.id_shop_detail_lhdj:
                Intent intent3 = new Intent(this, ShopXgZhizhiActivity.class);
                intent3.putExtra("shop_id", shopId);
                intent3.putExtra("type", 2);
                startActivity(intent3);
                break;
            case R.id.id_shop_detail_ryjkz:
                Intent intent4 = new Intent(this, ShopXgZhizhiActivity.class);
                intent4.putExtra("shop_id", shopId);
                intent4.putExtra("type", 3);
                startActivity(intent4);
                break;
            case R.id.id_shop_detail_tsjb:
                //投诉举报
                UIUtils.startTsjbActivity(this);
                break;
            case R.id.id_shop_detail_gys:
                //供应商
                Intent intent5 = new Intent(this, ShopSupplierActivity.class);
                intent5.putExtra("isEdit", false);
                intent5.putExtra("shop_id", shopId);
                startActivity(intent5);
                break;
            case R.id.id_shop_detail_vr:
                //VR加载,添加弹窗
                AlertViewUtils.show(null,"该功能暂未开放",null,null,this,null);
                break;
            case R.id.id_daohang_tv:
                //导航
                BaiduMapUtils.startRoutePlanWalking(this, shopName, city, endLat, endLng);
                break;
        }
    }

    /**
     * Copies the given text to the clipboard and launches a fixed external app's launcher activity
     * in a new task. If that app is not installed, the ActivityNotFoundException is caught and a
     * toast asks the user to install it.
     */
    private void OpenWeiXin(String weixin) {
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(weixin);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
            Toast.makeText(this,"微信号已复制到粘贴板，请使用",Toast.LENGTH_LONG).show();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this,"您还没有安装微信，请安装后使用",Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Builds the area picker from VideoManager.cameraBeanList. When the list is null or empty it
     * returns without building, so pvOptions stays null and the caller skips show.
     */
    private void initSxtView() {
        final List<CameraBean> cameraBeanList = VideoManager.cameraBeanList;
        if (cameraBeanList == null) {
            return;
        }
        if (cameraBeanList.size() <= 0) {
            return;
        }
        ArrayList<String> moudle0s = new ArrayList<>();
        // One label per camera, in list order, so the picker's option index equals the camera
        // index. Channel 3 with enStatus 0 becomes "区域 3 (离线)"; any other status is labelled
        // online.
        for (int i = 0; i < cameraBeanList.size(); i++) {
            if (cameraBeanList.get(i).enStatus == 0) {
                moudle0s.add("区域 " + cameraBeanList.get(i).dwChannelID + " (离线)");
            } else {
                moudle0s.add("区域 " + cameraBeanList.get(i).dwChannelID + " (在线)");
            }
        }

        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(final int options1, int option2, int options3, View v) {
                // Choosing an option updates the same videoIndex that swiping uses. It is ignored
                // while a switch is running and holds flage until its own switch finishes.
                if (!flage) {
                    return;
                }
                flage = false;
                videoIndex =options1;
                // 显示加载的动画
                loadingBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Plays from the list captured when the picker was built, using the chosen
                        // option as the index, and releases flage when play returns.
                        VideoManager.play(cameraBeanList.get(options1));
                        flage = true;
                    }
                }).start();
            }
        })
                .setTitleText("区域选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(15)
                .build();
        // A single-level picker: only the first column is used, so options1 alone picks the
        // camera.
        pvOptions.setPicker(moudle0s);//一级选择器
    }

    /**
     * 进入更多的点餐列表
     */
    private void enterMoreFoodTueijinAty2() {


        // Opens the ordering list for the whole shop (isFoodDetail false) with the same shop
        // extras as a goods row tap. Without loaded data, only a toast is shown.
        if (shopBean!= null){
            Intent intent = new Intent(this, FoodOrderActivity.class);
            intent.putExtra("shop_id", shopId);
            intent.putExtra("shopLogo", shopBean.logo);
            intent.putExtra("shopName", shopBean.name);
            intent.putExtra("shopAddress", shopBean.address);
            intent.putExtra("lat", endLat);
            intent.putExtra("lng", endLng);
            intent.putExtra("city", city);
            intent.putExtra("shopPhone",shopPhone);

            intent.putExtra("isFoodDetail", false);

            startActivityForResult(intent,100);
            overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
        }else{
            ToasUtils.showToastMessage("网络异常 连接成功后重试");
        }

    }

    /**
     * 进入更多的点餐列表
     */
    private void enterMoreFoodTueijinAty1() {


        // Sends the same extras as enterMoreFoodTueijinAty2 with isFoodDetail false, but opens
        // OrderActivity; it also uses request code 100.
        if (shopBean!= null){
            Intent intent = new Intent(this, OrderActivity.class);
            intent.putExtra("shop_id", shopId);
            intent.putExtra("shopLogo", shopBean.logo);
            intent.putExtra("shopName", shopBean.name);
            intent.putExtra("shopAddress", shopBean.address);
            intent.putExtra("lat", endLat);
            intent.putExtra("lng", endLng);
            intent.putExtra("city", city);
            intent.putExtra("shopPhone",shopPhone);
            intent.putExtra("isFoodDetail", false);

            startActivityForResult(intent,100);
            overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
        }else{
            ToasUtils.showToastMessage("网络异常 连接成功后重试");
        }

    }

    /**
     * Reads fresh display metrics on every call, so the values reflect the orientation at the time
     * of the call; initView calls it twice.
     */
    private DisplayMetrics getPingmu() {
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);//得到屏幕尺寸信息
        return displayMetrics;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop runs on a new thread, so the UI thread is not blocked while the video manager shuts
        // down.
        if (manager!=null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    manager.stop();
                }
            }).start();
        }

        isClickPlay =false;
        // The camera list is a static field on VideoManager; clearing and nulling it keeps the
        // next shop page from seeing this shop's cameras.
        if (VideoManager.cameraBeanList !=null) {
            VideoManager.cameraBeanList.clear();
            VideoManager.cameraBeanList = null;
        }

        // Restores the map coordinate type saved in initBaiduDaoHan.
        SDKInitializer.setCoordType(mCoordType);
        JzvdStd.releaseAllVideos();
    }

    //重写onConfigurationChanged
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Called only when the activity handles orientation changes itself; otherwise rotation
        // recreates it. Landscape hides the details and bottom bar and gives the video the
        // full-screen params; portrait restores both and switches the icon back.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            centerContentView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            videoView.setLayoutParams(changeParams);
            fdIv.setImageResource(R.mipmap.sx);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            centerContentView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            videoView.setLayoutParams(defaultParams);
            fdIv.setImageResource(R.mipmap.fd);
        }
        super.onConfigurationChanged(newConfig);
    }


    /**
     * A back key press in landscape returns the page to portrait and keeps it open; in portrait
     * the key is handled as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回按钮
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
            //横屏时点击返回按钮，重新把该Activity设为竖屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            //消费该事件，不关闭Activity
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 收藏商家
     */
    private void collectShop() {
        // Only members (login state 1) can collect. The request sends the opposite of the current
        // state: 1 to add when it is 0, and 0 to remove when it is 1.
        if (MySharePreference.getCurrentLoginState() != 1) {
            ToasUtils.showToastMessage("登录会员端后方可收藏");
            return;
        }

        if (!NetworkUtil.checkedNetWork(ShopDetailActivity.this)) {
            ToasUtils.showToastMessage("收藏失败,请检查你的网络连接");
            return;
        }

        //向后台发送数据
        OkGo.<String>post(Urls.URL_SHOP_COLLECT)
                .tag(ShopDetailActivity.this)
                .params("shop_id", shopId)
                .params("uid", MySharePreference.getNormalUser().id)
                .params("status", shopCollectStatu == 0 ? 1 : 0)//操作状态（1添加收藏，0删除收藏）
                .params("token", MySharePreference.getNormalUser().token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        JsonUtils.parasJson(body, ShopDetailActivity.this, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String json) {
                                // The state and icon change only after JsonUtils reports a success
                                // code, and a toast is shown only when a collect is added.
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
                        // A failed request leaves shopCollectStatu and the icon unchanged.
                        ToasUtils.showToastMessage("收藏失败,请检查你的网络连接");
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When an order screen opened with code 100 returns 200, the same result is passed up and
        // this page closes as well.
        if (requestCode == 100&&resultCode==200) {
            setResult(200);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the promotional video player the first chance to handle back, for example to leave
        // its full screen mode, before the activity handles it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the promotional player when the page comes back; onPause pauses it.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
    }
}
