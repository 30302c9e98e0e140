/*
 * Shows one shop's detail page: a live camera view, the shop's profile, opening hours, distance
 * and an HTML description, with actions to call, share, navigate, favorite and open related pages.
 * initView sizes the header and prepares layout params and swipe handling. initData posts the shop
 * id and the saved location, and parasJson fills fields and views from the Gson-parsed reply.
 * Camera changes from swipes, the picker or the play button run VideoManager.play on new threads.
 * The volatile flage allows one change at a time, and videoIndex points into the static
 * VideoManager.cameraBeanList.
 */
package com.soldavel.ysaup.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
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
import com.soldavel.ysaup.bean.shop_detail.ShopBean;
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
import com.sdk.CPlayView;

import java.util.ArrayList;
import java.util.List;

public class FactoryDetailActivity extends BaseActivity {
    /**
     * Read from the "id" intent extra, with 1 when the extra is absent. It is sent as id or
     * shop_id in every request and is appended to the share page address.
     */
    private int shopId;
    private VideoManager manager;//视频管理者
    /**
     * Static, so it is shared by every instance of this screen. The play button sets it to true
     * and onDestroy resets it to false.
     */
    public static boolean isClickPlay;
    private String city;//城市
    private String nvr_name;//摄像头名称
    /**
     * Holds the map SDK's coordinate type from before initBaiduDaoHan switches it to BD09LL, so
     * that onDestroy can put it back.
     */
    private CoordType mCoordType;
    /**
     * Together with endLng, copied as strings from the detail reply and handed to the walking
     * route planner.
     */
    private String endLat;
    private String endLng;
    private String shopName;
    private String shopPhone;
    private ShopBean shopBean;
    /**
     * Also decides the status sent by collectShop: the opposite of the current value is posted,
     * and it flips only after the server accepts the change.
     */
    private int shopCollectStatu = 0;//0:未收藏  1:已经收藏该商铺
    /**
     * Indexes VideoManager.cameraBeanList. Swipes keep it within 0 to size-1, and the picker sets
     * it to the chosen row.
     */
    private int videoIndex;//区域点击index
    /**
     * changeParams fills the screen after rotating to landscape, and defaultParams restores the
     * video area's layout size in portrait.
     */
    private LinearLayout.LayoutParams changeParams;
    private LinearLayout.LayoutParams defaultParams;
    /**
     * Both lp1 and lp2 are 60 by 65 dp. Only lp1 adds a 3 dp right margin.
     */
    private LinearLayout.LayoutParams lp1;
    private LinearLayout.LayoutParams lp2;
    /**
     * Built lazily by initSxtView on the first tap of the area selector. It stays null while the
     * camera list is empty.
     */
    private OptionsPickerView pvOptions;

    @BindView(R.id.id_shop_detail_top_bar_view)
    View topView;
    @BindView(R.id.cplayView)
    CPlayView videoPlay;
    @BindView(R.id.loading_bar)
    ProgressBar loadingBar;
    @BindView(R.id.start_iv)
    ImageView startPlayIv;
    @BindView(R.id.id_offline_tv)
    TextView offLineTv;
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
    @BindView(R.id.id_shop_detail_bottom_dc_view)
    View bottomView;

    // 收藏
    @BindView(R.id.id_collect_sc_iv)
    ImageView collectIv;

    @BindView(R.id.id_shop_detail_chang_fx_iv)
    ImageView fdIv;

    @BindView(R.id.id_shop_detail_center_view)
    LinearLayout centerContentView;// 正常加载完毕后的页面
    // 错误提示页面
    @BindView(R.id.id_shop_error_view)
    View errorView;
    // 加载的页面
    @BindView(R.id.id_shop_loading_view)
    View loadingView;

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.jz_video)
    CustomVideo mJzvdStd;


    /**
     * True when no camera change is in progress. It is volatile because worker threads set it back
     * to true while the UI thread reads it.
     */
    private volatile boolean flage = true;


    @Override
    protected void statueBar() {
        // Makes the status bar fully transparent, so the header view draws beneath it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_factory_detail_layout;
    }

    @Override
    protected void initView() {
        shopId = getIntent().getIntExtra("id", 1);
        //状态栏高度
        int mStatusHeight = UIUtils.getStateBarHeight();

        // measure(0, 0) passes UNSPECIFIED for both dimensions, so it yields the header's natural
        // height before any layout pass has run.
        topView.measure(0, 0);
        int mStatusHeight1 = topView.getMeasuredHeight();

        //设置透明布局高度（状态栏高度+标题栏目高度）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The status bar is see-through here, so the header grows by the bar's height and pads
            // its top by the same amount. For example, a 48 px header under a 24 px bar becomes 72
            // px tall with 24 px of top padding.
            FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) topView.getLayoutParams();
            mLayoutParams.height = mStatusHeight1 + mStatusHeight;
            topView.setLayoutParams(mLayoutParams);
            topView.setPadding(0, mStatusHeight, 0, 0);
        }

        // Keeps the params from the inflated layout so that onConfigurationChanged can restore the
        // portrait size.
        defaultParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        // Width and height are passed swapped. If the screen is 1080 by 1920 in portrait when this
        // runs, the params are 1920 wide and 1080 high, which fills the screen after rotating to
        // landscape.
        changeParams = new LinearLayout.LayoutParams(getPingmu().heightPixels, getPingmu().widthPixels);

        lp1 = new LinearLayout.LayoutParams(UIUtils.dp2px(60), UIUtils.dp2px(65));
        lp1.rightMargin = UIUtils.dp2px(3);

        lp2 = new LinearLayout.LayoutParams(UIUtils.dp2px(60), UIUtils.dp2px(65));
//        初始化百度地图 更改地图默认坐标系
        initBaiduDaoHan();
        // Touch handling goes on the player view only after it has been bound, which is why this
        // runs at the end of initView.
        listener();


    }

    /**
     * downX and downY store the ACTION_DOWN point. Every MOVE is measured against it, so the
     * offset grows over the whole gesture rather than per event.
     */
    private int downX;
    private int downY;

    private void listener() {
        videoPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only DOWN and MOVE are handled. UP and CANCEL fall through to the return and
                // leave the stored point as it is.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 手指移动后的位置
                        int moveX = (int) event.getX();
                        int moveY = (int) event.getY();
                        //偏移量
                        int offsetX = moveX - downX;
                        int offsetY = moveY - downY;

                        //横轴偏移量比较大 确保用户是要左右切换摄像头
                        if (Math.abs(offsetX) > Math.abs(offsetY)) {
                            Log.v("TAG", offsetX + "");

                            if (flage) {
                                //保证在切换过程中不能重复点击造成一系列bug
                                if (VideoManager.cameraBeanList != null && VideoManager.cameraBeanList.size() > 0) {
                                    // A swipe of at least 250 px to the right steps back to the
                                    // previous camera, and one of at least 250 px to the left
                                    // steps forward. flage is cleared first so that further MOVE
                                    // events in the same gesture cannot start a second switch. It
                                    // is set again on the worker thread once VideoManager.play
                                    // returns.
                                    if (offsetX >= 250) {
                                        flage = !flage;
                                        videoIndex--;
                                        // Stepping before the first camera puts the index back to
                                        // 0 and turns flage on again, so the next swipe is
                                        // accepted. The user only sees a toast.
                                        if (videoIndex == -1) {
                                            videoIndex = 0;
                                            flage = !flage;
                                            ToasUtils.showToastMessage("已经是第一个视频啦");
                                        } else {
                                            loadingBar.setVisibility(View.VISIBLE);
                                            // Playback starts off the UI thread, and videoIndex is
                                            // read when the thread runs. flage turns true only
                                            // after play returns, so swipes made while loading are
                                            // ignored.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    VideoManager.play(VideoManager.cameraBeanList.get(videoIndex));
                                                    flage = true;
                                                }
                                            }).start();
                                        }
                                    } else if (offsetX <= -250) {
                                        flage = !flage;
                                        videoIndex++;
                                        // The upper bound works the same way. With 3 cameras at
                                        // index 2, a left swipe makes the index 3, which equals
                                        // the size, so it goes back to 2 and shows a toast.
                                        if (videoIndex == VideoManager.cameraBeanList.size()) {
                                            flage = !flage;
                                            videoIndex = VideoManager.cameraBeanList.size() - 1;
                                            ToasUtils.showToastMessage("已经是最后一个视频啦");
                                        } else {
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
                // Returning true consumes every event on the player view. This keeps the MOVE
                // events of a gesture coming to this listener.
                return true;
            }
        });
    }


    /**
     * 设置座标系
     */
    private void initBaiduDaoHan() {
        //得到默认的坐标系
        mCoordType = SDKInitializer.getCoordType();
        //设置为百度地图需要的坐标系 --- 百度坐标系
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }


    @Override
    protected void initData() {
        requestNetData();
    }

    /**
     * The content, error and loading views act as three exclusive states, and exactly one is made
     * visible. Without a network the error view shows at once and no request is sent.
     */
    private void requestNetData() {
        //  1.检查网络
        if (!NetworkUtil.checkedNetWork(this)) {
            centerContentView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            return;
        } else {
            centerContentView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }

        //提交post请求
        OkGo.<String>post(Urls.URL_SHOP_DETAIL)
                .tag(this)
                .params("id", shopId)
                .params("lat", MySharePreference.getCurrentLat())
                .params("lng", MySharePreference.getCurrentLng())
                .params("uid", MySharePreference.getNormalUser().id)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 // The whole body goes to parasJson, which picks the content or
                                 // error state.
                                 parasJson(response.body().toString());
                             }

                             @Override
                             public void onError(Response<String> response) {
                                 // An HTTP or transport failure shows the error view. Its retry
                                 // control (id_common_loading_tv) calls requestNetData again.
                                 centerContentView.setVisibility(View.GONE);
                                 errorView.setVisibility(View.VISIBLE);
                                 loadingView.setVisibility(View.GONE);
                             }
                         }
                );
    }

    /**
     * Copies the values the call, navigation and play handlers need. It then shows content or
     * error depending on the response code.
     */
    private void parasJson(String json) {
        ShopData respondBean = new Gson().fromJson(json, ShopData.class);
        // These fields are read from data before the code is checked, so the reply must carry a
        // data object even when the code is not a success.
        nvr_name = respondBean.data.dev_username;
        shopPhone = respondBean.data.mobile;
        endLat = respondBean.data.lat;
        endLng = respondBean.data.lng;
        city = respondBean.data.city;
        shopName = respondBean.data.name;

        shopCollectStatu = respondBean.data.status;
        // Only status 1 changes the icon. Any other value keeps the icon the layout sets by
        // default.
        if (shopCollectStatu == 1) {
            collectIv.setBackgroundResource(R.mipmap.toutiao_zan3);
        }

        if (respondBean.code == Constant.RESULT_SUCCESS_CODE) {
            centerContentView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            refreshUI(respondBean.data);
        } else {
            centerContentView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }

        // The profile HTML is rendered whether or not the code was a success.
        showWebView(respondBean.data.profile);
    }

    /**
     * Loads the page first and then applies the settings. setInitialScale(50) starts the page at
     * 50 percent. The client loads every link inside this WebView and returns true, so no outside
     * browser opens.
     */
    private void initWebView(final String url) {
        //加载网页
        mWebView.loadUrl(url);

        WebSettings settings = mWebView.getSettings();

        //设置WebView属性等
        mWebView.setInitialScale(50);// 50%
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            /**
             * 页面开始加载时被调用
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 网页加载完成时被调用
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


            }

            /**
             * 加载网络资源时执行，防止全局使用一个WebView对象时
             * 多次调用loadUrl方法时出现错误
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        });
    }

    private void showWebView(String data) {
        // With a null base URL, relative links in the HTML resolve against about:blank. The HTML
        // string is decoded as UTF-8 text.
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

        //设置LayoutAlgorithm.SINGLE_COLUMN 适应HTML的文字
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 设置WebView的属性，此时可以去执行JavaScript脚本
        mWebView.getSettings().setJavaScriptEnabled(true); // 设置支持JavaScript

        mWebView.requestFocus();

        // This replaces any earlier client and keeps links tapped in the description inside the
        // same WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Font size 11 applies only to text that sets no size of its own.
        mWebView.getSettings().setDefaultFontSize(11);
    }


    @SuppressLint("SetTextI18n")
    private void refreshUI(ShopBean data) {
        //设置摄像头状态
        if (data.dev_username != null) {
            // The manager is created only when the shop has a camera account. Otherwise it stays
            // null, and the play button and onDestroy skip it.
            manager = new VideoManager(this, videoPlay, offLineTv);
            // start receives the play icon, the loading bar and the account name.
            manager.start(startPlayIv, loadingBar, data.dev_username);
        }

        //设置视频播放地址 data.promotionalvideo
        if (!TextUtils.isEmpty(data.promotionalvideo)) {
            int length = data.promotionalvideo.length();
        }


        // The logo is decoded as a bitmap for the circular view. The same local image is shown
        // while loading and when loading fails.
        Glide.with(this).load(data.logo).asBitmap()
                .placeholder(R.mipmap.two_iv)
                .error(R.mipmap.two_iv)
                .into(shopLogoCv);

        // Stored here so the share and order handlers can tell whether the details have loaded.
        this.shopBean = data;

        shopNametv.setText(data.name);
        shopZhpfTv.setText(data.score + "");
        // Each time must contain at least one colon, and only the first two parts are shown. For
        // example, "09:30:00" to "21:00:00" displays "营业时间 09:30 - 21:00".
        String[] start = data.start_time.split(":");
        String[] end = data.end_time.split(":");
        shopTimeTv.setText("营业时间 " + start[0] + ":" + start[1] + " - " + end[0] + ":" + end[1]);
        shopHotTv.setText("人气 " + data.hot);
        shopAddressTv.setText(data.address);

        // The distance is divided by 1000 and shown with two decimals, so 1534 becomes "1.53km".
        // String.format uses the default locale, so some locales show a comma.
        double v = data.distance / 1000.0;
        String s = String.format("%.2f", v);
        shopJuliTv.setText(s + "km");
    }


    /**
     * 初始化视频
     */
    private void ready(String path) {
        mJzvdStd.setVisibility(View.VISIBLE);
        // Sets up the stream with a fixed title, and then makes the player visible.
        mJzvdStd.setUp(path
                , "宣传视频", 0);

        // The thumbnail is a fixed image, not taken from the shop data.
        Glide.with(this).load("http://cdn.example/2018/12/02/thumb.jpg").into(mJzvdStd.thumbImageView);

        // With SAVE_PROGRESS off, playback does not resume from a stored position.
        Jzvd.SAVE_PROGRESS = false;

        mJzvdStd.startVideo();
    }

    /**
     * ButterKnife binds every listed view id to this one handler, and the switch dispatches on the
     * clicked id.
     */
    @OnClick({R.id.back_colse_iv, R.id.start_iv, R.id.id_common_loading_tv,
            R.id.id_shop_detail_ryjkz, R.id.id_shop_detail_sjzz,
            R.id.id_shop_detail_lhdj, R.id.id_shop_detail_chang_fx_ll,
            R.id.id_shop_detail_tsjb, R.id.id_lin1, R.id.id_call_tv,
            R.id.id_shop_detail_vr, R.id.id_lin2, R.id.id_daohang_tv,
            R.id.shop_detail_right_red_linear, R.id.id_shop_bottom_dincan_linearlayout})
    void click(View view) {
        switch (view.getId()) {
            case R.id.id_call_tv:
                // shopPhone stays null until parasJson has run.
                CallPhoneUtils.callPhone(this, shopPhone);
                break;

            case R.id.id_lin1:
                // Sharing needs the loaded shop and its logo. The share screen gets the shop name
                // as both title and description, plus a share page address carrying shopId. For
                // example, shopId 42 gives a query of shopid=42.
                if (shopBean != null && this.shopBean.logo != null) {
                    // 分享
                    Intent intent = new Intent(this, ShareCustomActivity.class);
                    intent.putExtra("title", shopName);
                    intent.putExtra("description", shopName);
                    // 商铺有logo就用商铺的logo，没有的话用app 统一的图标
                    String imgPath = shopBean.logo != null ? shopBean.logo : "http://www.shop.example/public/uploads/default_logo.jpg";
                    intent.putExtra("imgUrl", imgPath);
                    intent.putExtra("articleUrl", Urls.BASE+ "/public/share.html?shopid=" + shopId);
                    startActivity(intent);
                    // Plays the slide-up enter animation and no exit animation.
                    overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                } else {
                    ToasUtils.showToastMessage("网络异常 请点击重试");
                }
                break;

            case R.id.back_colse_iv:
                // In landscape the close icon only returns to portrait, matching onKeyDown. It
                // closes the screen only from other orientations.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else
                    finish();
                break;

            case R.id.id_common_loading_tv:
                requestNetData();
                break;
            case R.id.shop_detail_right_red_linear:
                // The picker is created on first use. If the camera list is still empty,
                // initSxtView leaves it null and the tap does nothing. setSelectOptions after show
                // highlights the current videoIndex.
                if (pvOptions != null) {
                    if (!pvOptions.isShowing()) {
                        pvOptions.show();
                        pvOptions.setSelectOptions(videoIndex);
                    }

                } else {
                    initSxtView();
                    if (pvOptions != null) {
                        pvOptions.show();
                        pvOptions.setSelectOptions(videoIndex);
                    }
                }
                break;

            case R.id.id_shop_bottom_dincan_linearlayout:
                if (shopBean != null) {
                    // Dials the mobile number held in the bean, which exists only after a
                    // successful load.
                    CallPhoneUtils.callPhone(this, shopBean.mobile);
                } else {
                    ToasUtils.showToastMessage("网络异常 请点击重试");
                }
                break;

            case R.id.id_shop_detail_chang_fx_ll:
                //切换横竖屏
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    ToasUtils.showToastMessage("错误：无法改变屏幕方向！");
                } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.id_shop_detail_tsjb:
                UIUtils.startTsjbActivity(this);
                break;
            case R.id.id_daohang_tv:
                // Plans a walking route to the shop's name, city and coordinates as received from
                // the server.
                BaiduMapUtils.startRoutePlanWalking(this, shopName, city, endLat, endLng);
                break;
            case R.id.start_iv:
                //判断是否有网络环境
                if (!NetworkUtil.checkedNetWork(this)) {
                    ToasUtils.showToastMessage("网络链接异常,请链接成功后再试");
                    return;
                }

                //判断该商家是否绑定NVR
                if (TextUtils.isEmpty(nvr_name)) {
                    ToasUtils.showToastMessage("该商家还未绑定NVR,暂时无法观看视频");
                    return;
                }
                isClickPlay = true;
                Toast.makeText(FactoryDetailActivity.this, "视频数据加载中,请稍等...", Toast.LENGTH_LONG).show();
                startPlayIv.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                // The first camera plays on a worker thread. This happens only when the manager
                // exists and VideoManager has filled its camera list.
                if (manager != null && VideoManager.cameraBeanList != null && VideoManager.cameraBeanList.size() > 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            VideoManager.play(VideoManager.cameraBeanList.get(0));
                        }
                    }).start();
                }
                break;
            case R.id.id_shop_detail_ryjkz:
                // The three qualification buttons open ShopXgZhizhiActivity with the same shop_id
                // and a type of 3, 1 or 2.
                Intent intent1 = new Intent(this, ShopXgZhizhiActivity.class);
                intent1.putExtra("shop_id", shopId);
                intent1.putExtra("type", 3);
                startActivity(intent1);
                break;
            case R.id.id_shop_detail_sjzz:
                Intent intent = new Intent(this, ShopXgZhizhiActivity.class);
                intent.putExtra("shop_id", shopId);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.id_shop_detail_lhdj:
                Intent intent2 = new Intent(this, ShopXgZhizhiActivity.class);
                intent2.putExtra("shop_id", shopId);
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
            case R.id.id_shop_detail_vr:
                // The VR entry shows an alert and opens nothing else.
                AlertViewUtils.show(null, "该功能暂未开放", null, null, this, null);
                break;
            case R.id.id_lin2:
                collectShop();
                break;
        }
    }


    /**
     * Builds one label per camera in list order, so the picker's first-level position maps
     * directly to a list index. A camera with enStatus 0 gets the "(关闭)" suffix. The final local
     * keeps its reference even after onDestroy nulls the static field.
     */
    private void initSxtView() {
        final List<CameraBean> list = VideoManager.cameraBeanList;
        if (null != list && list.size() > 0) {
            final ArrayList options = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).enStatus == 0) {
                    options.add("区域 " + list.get(i).dwChannelID + " (关闭)");
                } else {
                    options.add("区域 " + list.get(i).dwChannelID);
                }
            }
            pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (!flage) {
                        return;
                    }
                    flage = false;
                    videoIndex = options1;

                    loadingBar.setVisibility(View.VISIBLE);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Plays the chosen camera from the list captured when the picker was
                            // built, then re-enables switching.
                            VideoManager.play(list.get(options1));
                            flage = true;
                        }
                    }).start();
                }
            }).setTitleText("区域选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(15)
                    .build();
            // Single-level data, so only options1 is meaningful in the listener.
            pvOptions.setPicker(options);
        }
    }

    /**
     * Returns the display size in pixels for the orientation current at the time of the call.
     */
    private DisplayMetrics getPingmu() {
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        DisplayMetrics screenMeasure = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(screenMeasure);
        return screenMeasure;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop runs on its own thread so teardown does not block the UI thread during destroy.
        if (manager != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    manager.stop();
                }
            }).start();
        }
        isClickPlay = false;
        // The camera list is static. Clearing and nulling it makes the next opening of this screen
        // wait for a fresh list instead of reusing this shop's cameras.
        if (VideoManager.cameraBeanList != null) {
            VideoManager.cameraBeanList.clear();
            VideoManager.cameraBeanList = null;
        }
        //重新设置地图坐标系统
        SDKInitializer.setCoordType(mCoordType);

        // Loading is stopped before destroy, and the WebView is not used after this point.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }

        // Releases every Jzvd player, including the promotional one.
        JzvdStd.releaseAllVideos();
    }

    /**
     * Android delivers this only to an activity that declares it handles orientation changes
     * itself. Otherwise the activity is recreated. Landscape hides the details and bottom bar and
     * fills the screen with the video. Portrait restores both.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //当前为横屏， 在此处添加额外的处理代码
            centerContentView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            videoView.setLayoutParams(changeParams);
            fdIv.setImageResource(R.mipmap.sx);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //当前为竖屏， 在此处添加额外的处理代码
            centerContentView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            videoView.setLayoutParams(defaultParams);
            fdIv.setImageResource(R.mipmap.fd);
        }
        super.onConfigurationChanged(newConfig);
    }


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape returns to portrait and consumes the key. In other orientations normal
        // handling goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {      //捕捉返回事件按钮
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 收藏该商铺
     */
    private void collectShop() {
        //判断是否登录
        int currentLoginState = MySharePreference.getCurrentLoginState();

        // Only login state 1 may favorite. Other states get a toast, and no request is sent.
        if (currentLoginState != 1) {
            ToasUtils.showToastMessage("登录会员端后方可收藏");
        } else {
            if (!NetworkUtil.checkedNetWork(this)) {
                ToasUtils.showToastMessage("收藏失败,请检查你的网络连接");
            } else {
                // Posts the opposite of shopCollectStatu: 0 sends 1 to favorite, and 1 sends 0 to
                // remove.
                OkGo.<String>post(Urls.URL_SHOP_COLLECT)
                        .tag(this)
                        .params("shop_id", shopId)
                        .params("uid", MySharePreference.getNormalUser().id)
                        .params("status", shopCollectStatu == 0 ? 1 : 0)
                        .params("token", MySharePreference.getNormalUser().token)
                        .execute(new StringCallback() {
                                     @Override
                                     public void onSuccess(Response<String> response) {
                                         // JsonUtils calls resultCodeTrue only for a success code.
                                         // Local state and the icon flip then, and only a new
                                         // favorite shows a toast. resultCodeFalse leaves the
                                         // state unchanged.
                                         JsonUtils.parasJson(response.body(), FactoryDetailActivity.this, new JsonUtils.IparasJsonListener() {
                                             @Override
                                             public void resultCodeTrue(String data) {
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
                                 }
                        );
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When a result for request 100 comes back with code 200, it is passed on to this screen's
        // caller and this screen closes.
        if (requestCode == 100 && resultCode == 200) {
            setResult(200);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when a player consumed the press, for example by leaving
        // full screen. Then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Keeps the promotional player in step with the activity lifecycle. onPause below pauses
        // it the same way.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        JzvdStd.goOnPlayOnPause();
    }
}
