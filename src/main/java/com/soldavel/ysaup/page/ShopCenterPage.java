/*
 * Builds the shop owner's home page. It offers a scrolling panel with the shop logo, name, score
 * and popularity, an open or closed status label, a scrolling bar of system messages, and entry
 * points that start the shop's other screens. updateUi must be called to fill it: it fetches the
 * message list, may show the stored notice, and, for a logged-in shop user, copies type_code and
 * the open state from stored preferences. Tapping the status label asks for confirmation, posts a
 * status change, and on success flips the label, the stored s_status value and isOpen together.
 */
package com.soldavel.ysaup.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.BackKitchenSettingActivity;
import com.soldavel.ysaup.activity.MainActivity;
import com.soldavel.ysaup.activity.MyMessageActivity;
import com.soldavel.ysaup.activity.OrderingMessageActivity;
import com.soldavel.ysaup.activity.ReportResultActivity;
import com.soldavel.ysaup.activity.ShopBaseInfoActivity;
import com.soldavel.ysaup.activity.ShopDetailActivity;
import com.soldavel.ysaup.activity.ShopFoodActivity;
import com.soldavel.ysaup.activity.ShopMoreCommentActivity;
import com.soldavel.ysaup.activity.ShopSupplierActivity;
import com.soldavel.ysaup.activity.ShopSysSettingActivity;
import com.soldavel.ysaup.activity.ShopTaiZhanActivity;
import com.soldavel.ysaup.activity.ShopWeifaActivity;
import com.soldavel.ysaup.activity.ShopZhiZhiShowActivity;
import com.soldavel.ysaup.activity.WebViewActivity;
import com.soldavel.ysaup.bean.user.ShopLoginScuuessUser;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.CircleImageView;
import com.soldavel.ysaup.custom.DrawableUtils;
import com.soldavel.ysaup.custom.MyTextView;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.SelectDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page must be created with a MainActivity, because the constructor casts its context and uses
 * it to start every screen and to read window metrics.
 */
public class ShopCenterPage extends FrameLayout {


    @BindView(R.id.id_shop_login_success_top_bar_rl)
    View topView;
    @BindView(R.id.id_shop_login_success_logo_iv)
    CircleImageView logo;
    @BindView(R.id.id_shop_login_success_name_tv)
    TextView shopNameTv;
    @BindView(R.id.id_shop_login_success_score_tv)
    TextView scoreTv;
    @BindView(R.id.id_shop_login_success_rq_tv)
    TextView hotTv;
    @BindView(R.id.id_shop_login_success_state_tv)
    MyTextView stateTv;
    @BindView(R.id.id_shop_page_sc)
    ScrollView scrollView;
    @BindView(R.id.id_shop_pmd)
    SimpleMarqueeView simpleMarqueeView;
    @BindView(R.id.id_fun_ll)
    LinearLayout funLL;
    @BindView(R.id.id_shop_success_shop_taizhan_ll)
    RelativeLayout taizhanReal;
    @BindView(R.id.id_ygs_tv)
    TextView gysTv;

    //状态标记  true--营业中 false--休息中
    private boolean isOpen;
    /**
     * Host activity used as the context for intents, dialogs, Glide and request tags.
     */
    private MainActivity mainMainActivity;
    /**
     * The shop category from the stored user, set only in updateUi, so it stays 0 until then. A
     * value of 2 turns the supplier entry into the complaint screen and hides some sections.
     */
    private int type_code;

    public ShopCenterPage(Context context) {
        super(context);
        mainMainActivity = (MainActivity) context;
        init();
    }

    private void init() {
        addView(UIUtils.inflater(R.layout.page_shop_center));
        ButterKnife.bind(this);
        initView();
        initScrollViewHeight();

    }

    /**
     * Sizes the scroll view to the full screen height minus the saved bottom radio group height.
     * For example, 1920 px minus 150 px gives 1770 px, so the content ends above the bottom bar
     * instead of behind it.
     */
    private void initScrollViewHeight() {

        DisplayMetrics display = new DisplayMetrics();
        mainMainActivity.getWindowManager().getDefaultDisplay().getMetrics(display);
        // The height is read from the default display's pixel metrics, not from the parent, so the
        // result does not depend on layout timing.
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, display.heightPixels);
        params.height -= MySharePreference.getBottomRadioGroupHeight();
        scrollView.setLayoutParams(params);
    }

    private void initView() {

        int stateBarHeight = UIUtils.getStateBarHeight();
        topView.measure(0, 0);
        topView.getMeasuredHeight();
        // On KitKat and later the top bar is pushed down by the status bar height. The cast
        // assumes the top bar sits inside a LinearLayout in the page layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
            params.topMargin = stateBarHeight;
            topView.setLayoutParams(params);
        }
    }

    /**
     * Fetches system messages. Only when code equals RESULT_SUCCESS_CODE and data is a non-empty
     * array does it build the marquee. Otherwise the bar keeps whatever it showed before.
     */
    private void initPmd() {
        OkGo.<String>post(Urls.URL_SYS_MSG)
                .tag(mainMainActivity)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == Constant.RESULT_SUCCESS_CODE) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {

                                    // Two parallel lists are built in one loop, so index i of the
                                    // titles and of the messages always refers to the same item.
                                    // The click handler depends on this to map a marquee position
                                    // back to its message id.
                                    List<SystemMsg> list = new ArrayList<>();
                                    List<String> stringList = new ArrayList<>();
                                    Gson gson = new Gson();
                                    for (int i = 0; i < jsonArray.length(); ++i) {
                                        // Each array element is re-read as a JSON string and
                                        // mapped by Gson onto the id and title fields of
                                        // SystemMsg.
                                        SystemMsg users = gson.fromJson(jsonArray.getString(i), SystemMsg.class);
                                        list.add(users);

                                        stringList.add(users.title);
                                    }

                                    pmd(stringList, list);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Installs the titles as marquee items and starts flipping. A tap opens a WebView on the
     * detail URL for the tapped message.
     */
    private void pmd(List<String> infos, List<SystemMsg> list) {
        SimpleMF simpleMF = new SimpleMF(mainMainActivity);
        simpleMF.setData(infos);
        simpleMarqueeView.setMarqueeFactory(simpleMF);
        simpleMarqueeView.startFlipping();
        simpleMarqueeView.setTextColor(Color.WHITE);
        simpleMarqueeView.setTextGravity(Gravity.CENTER_VERTICAL);
        simpleMarqueeView.setTextSize(UIUtils.dp2px(4.5f));

        simpleMF.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<TextView, String>() {
            @Override
            public void onItemClickListener(MarqueeFactory.ViewHolder<TextView, String> holder) {
                // holder.position indexes the list of messages captured from initPmd, which lines
                // up with infos. For example, position 1 gives the second message, and its id is
                // appended to URL_SYS_MEG_DETAIL.
                SystemMsg systemMsg = list.get(holder.position);

                Intent intent = new Intent(mainMainActivity, WebViewActivity.class);
                intent.putExtra("title", "系统消息");
                String url = Urls.URL_SYS_MEG_DETAIL + systemMsg.id;
                intent.putExtra("url", url);
                mainMainActivity.startActivity(intent);
            }
        });
    }

    /**
     * A single handler serves every entry on the page and switches on the clicked view's id. Most
     * cases start one screen with no extras.
     */
    @OnClick({R.id.id_shop_login_success_state_tv, R.id.id_shop_success_shop_supplier_rl,
            R.id.id_shop_success_shop_taizhan_ll, R.id.id_shop_success_shop_base_info_ll,
            R.id.id_shop_success_shop_setting_ll, R.id.id_shop_success_shop_zhizhi_ll,
            R.id.id_shop_success_shop_weifa_rl,
            R.id.id_shop_success_shop_vr_rl, R.id.id_shop_login_success_shop_food_tv,
            R.id.id_shop_login_success_mesg_iv, R.id.id_shop_login_success_commen_tv,
            R.id.id_shop_login_success_jy_tv, R.id.id_shop_login_success_dc_tv, R.id.id_shop_login_success_zhibo_set_tv,
            R.id.id_shop_login_success_mian_md_tv})
    void click(View view) {

        switch (view.getId()) {
            case R.id.id_shop_login_success_state_tv:
                changState();
                break;
            case R.id.id_shop_success_shop_supplier_rl:

                // With type_code 2 this entry opens the complaint result screen as type 2, the
                // same target as the jy entry. Any other value, including 0 before updateUi has
                // run, opens the supplier screen.
                if (type_code == 2) {//投诉页面
                    Intent intent = new Intent(mainMainActivity, ReportResultActivity.class);
                    intent.putExtra("type", 2);
                    mainMainActivity.startActivity(intent);


                } else {//供应商
                    startAty(ShopSupplierActivity.class);
                }


                break;

            case R.id.id_shop_success_shop_taizhan_ll:
                startAty(ShopTaiZhanActivity.class);
                break;

            case R.id.id_shop_success_shop_base_info_ll:
                startAty(ShopBaseInfoActivity.class);
                // The custom slide-in animation is applied right after the start call, so it
                // governs this transition.
                mainMainActivity.overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
                break;

            case R.id.id_shop_success_shop_setting_ll:
                startAty(ShopSysSettingActivity.class);
                break;

            case R.id.id_shop_success_shop_zhizhi_ll:
                startAty(ShopZhiZhiShowActivity.class);
                break;
            case R.id.id_shop_success_shop_weifa_rl:
                startAty(ShopWeifaActivity.class);
                break;
            case R.id.id_shop_success_shop_vr_rl:
                ToasUtils.showToastMessage("未开通");
                break;
            case R.id.id_shop_login_success_shop_food_tv:
                startAty(ShopFoodActivity.class);
                break;
            case R.id.id_shop_login_success_mesg_iv:
                // The message screen receives type set to the string shopUser, unlike the int type
                // extras passed to ReportResultActivity.
                startAty(MyMessageActivity.class,"shopUser");
                break;

            case R.id.id_shop_login_success_commen_tv:
                Intent intent1 = new Intent(mainMainActivity, ShopMoreCommentActivity.class);
                intent1.putExtra("title", "用户评论");
                // Both the comment list and the shop detail screen receive the stored shop user's
                // id.
                intent1.putExtra("shop_id", MySharePreference.getShopUser().id);
                mainMainActivity.startActivity(intent1);
                break;

            case R.id.id_shop_login_success_jy_tv:
                Intent intent = new Intent(mainMainActivity, ReportResultActivity.class);
                intent.putExtra("type", 2);
                mainMainActivity.startActivity(intent);
                break;

            case R.id.id_shop_login_success_dc_tv:
                startAty(OrderingMessageActivity.class);//点餐页面
                break;

            case R.id.id_shop_login_success_zhibo_set_tv:
                startAty(BackKitchenSettingActivity.class);
                break;
            case R.id.id_shop_login_success_mian_md_tv:
                Intent startIntent = new Intent(mainMainActivity, ShopDetailActivity.class);
                startIntent.putExtra("id", MySharePreference.getShopUser().id);
                mainMainActivity.startActivity(startIntent);
                break;
        }
    }

    /**
     * Starts the given screen from the host activity with no extras.
     */
    private void startAty(Class className) {
        Intent intent = new Intent(mainMainActivity, className);

        mainMainActivity.startActivity(intent);
    }

    /**
     * Same as the one-argument version, but adds a string type extra.
     */
    private void startAty(Class className, String type) {
        Intent intent = new Intent(mainMainActivity, className);
        intent.putExtra("type", type);

        mainMainActivity.startActivity(intent);
    }

    /**
     * Shows the stored shop notice in a dialog whose confirm button opens the licence screen.
     * Nothing is shown for a null or empty notice, and since updateUi calls this each time, a
     * non-empty notice is offered again on every refresh.
     */
    private void initNoti() {
        String noti = MySharePreference.getShopUser().noticemsg;

        if (!TextUtils.isEmpty(noti) && noti.length() > 0) {

            SelectDialog.show(mainMainActivity, "提示", noti, "去更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startAty(ShopZhiZhiShowActivity.class);
                }
            }, "取消", null);

        }

    }

    /**
     * The message bar and notice are refreshed on every call. Shop fields are filled only when the
     * stored login state is 2, so other states leave the previous values on screen.
     */
    public void updateUi() {

        initPmd();
        initNoti();
        if (MySharePreference.getCurrentLoginState() == 2) {//登录成功
            ShopLoginScuuessUser shopUser = MySharePreference.getShopUser();
            type_code = shopUser.type_code;
            String loadUrl = shopUser.logo;
            Glide.with(mainMainActivity).load(loadUrl).asBitmap().error(R.mipmap.two_iv).centerCrop().into(logo);
            shopNameTv.setText(shopUser.name);
            scoreTv.setText(String.valueOf(shopUser.score));
            hotTv.setText(String.valueOf(shopUser.hot));

            // Status 2 means closed and status 3 means open. Any other value leaves isOpen, the
            // label text and its background as they were.
            int status = MySharePreference.getShopUser().status;
            if (status == 2) {//休息中
                isOpen = false;
                stateTv.setText("休息中");
                GradientDrawable drawable2 = DrawableUtils.getGadientDrawabe(Color.GRAY, UIUtils.dp2px(3));
                stateTv.setBackgroundDrawable(drawable2);
            } else if (status == 3) {//营业开启
                isOpen = true;
                stateTv.setText("营业中");
                GradientDrawable drawable2 = DrawableUtils.getGadientDrawabe(getResources().getColor(R.color.color_open), UIUtils.dp2px(3));
                stateTv.setBackgroundDrawable(drawable2);
            }

            // Shops with type_code 2 lose the function row and the taizhan entry, and the supplier
            // label reads as complaints. Nothing here makes them visible again for other values.
            if (type_code == 2) {//投诉建议页面
                funLL.setVisibility(GONE);
                taizhanReal.setVisibility(GONE);
                gysTv.setText("投诉建议");
            }
        }
    }

    /**
     * Picks the prompt from isOpen: close the shop if it is open, otherwise open it. Position 0 in
     * the callback is taken as the confirm choice from the one-entry button array.
     */
    private void changState() {
        String info = "";
        if (isOpen) {
            info = "是否打烊本店?";
        } else {
            info = "开启本店为营业中?";
        }

        AlertView alertView = new AlertView("提示", info, "取消", new String[]{"确定"}, null, mainMainActivity,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    changeStatus();
                }
            }
        });
        alertView.setCancelable(true).show();
    }

    /**
     * The request sends only the shop id, uid and token, not the desired status. The local state
     * is flipped from the current isOpen, so it assumes the server toggles the status as well.
     */
    private void changeStatus() {
        OkGo.<String>post(Urls.URL_SHOP_STATUS)
                .tag(mainMainActivity)
                .params("shop_id", MySharePreference.getShopUser().id)
                .params("uid", MySharePreference.getShopUser().uid)
                .params("token", MySharePreference.getShopUser().token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        JsonUtils.parasJson(response.body(), mainMainActivity, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String s) {
                                // The branch reads isOpen before it is flipped below. For example,
                                // true shows the closed label, stores 2 and then sets isOpen to
                                // false.
                                if (isOpen) {
                                    stateTv.setText("休息中");
                                    GradientDrawable drawable2 = DrawableUtils.getGadientDrawabe(Color.GRAY, UIUtils.dp2px(3));
                                    stateTv.setBackgroundDrawable(drawable2);
                                    // The new status is committed under s_status right away, so
                                    // the stored value matches the label.
                                    MySharePreference.editor.putInt("s_status", 2).commit();
                                } else {
                                    stateTv.setText("营业中");
                                    GradientDrawable drawable2 = DrawableUtils.getGadientDrawabe(getResources().getColor(R.color.color_open), UIUtils.dp2px(3));
                                    stateTv.setBackgroundDrawable(drawable2);
                                    MySharePreference.editor.putInt("s_status", 3).commit();
                                }
                                isOpen = !isOpen;


                            }

                            @Override
                            public void resultCodeFalse() {

                            }
                        });

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        ToasUtils.showToastMessage("网络异常,请重试");

                    }
                });
    }

    /**
     * Gson target for one system message. Only id, used in the detail URL, and title, shown in the
     * marquee, are read.
     */
    private class SystemMsg {
        public int id;
        public String title;
    }

}
