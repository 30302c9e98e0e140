/*
 * Builds the personal-centre page shown inside MainActivity. It inflates its layout, binds its
 * views, and sizes the scroll area to the screen height minus the stored bottom bar height. One
 * click handler routes every tappable row. Rows tied to the user's own data first check the stored
 * login state and open the login screen when it is 0, while the settings, technical-support and
 * contact rows run regardless. updateUi fills the avatar, nickname and index text from the same
 * stored state and user record, so it must be called again after a login or logout for the page to
 * change.
 */
package com.soldavel.ysaup.page;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ComplaintActivity;
import com.soldavel.ysaup.activity.LoginActivity;
import com.soldavel.ysaup.activity.MainActivity;
import com.soldavel.ysaup.activity.MyCollectionActivity;
import com.soldavel.ysaup.activity.MyMessageActivity;
import com.soldavel.ysaup.activity.NormalUserSettingActivity;
import com.soldavel.ysaup.activity.OrderingYuYueActivity;
import com.soldavel.ysaup.activity.SettingActivity;
import com.soldavel.ysaup.activity.WebViewActivity;
import com.soldavel.ysaup.bean.user.NormalUser;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.utils.AlertViewUtils;
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class NormalCenterPage extends FrameLayout {
    /**
     * Set by casting the constructor's Context, so the page can only be built from a MainActivity;
     * any other Context throws ClassCastException. Display metrics, activity starts, transitions
     * and Glide loads all go through it.
     */
    private MainActivity mainMainActivity;

    @BindView(R.id.id_normal_page_logo)
    RoundedImageView logoIv;

    @BindView(R.id.id_normal_page_nickname_tv)
    TextView nicknameTv;

    @BindView(R.id.id_normal_page_zhishu_tv)
    TextView zhishuTv;

    @BindView(R.id.id_normal_page_sc)
    ScrollView scrollView;

    public NormalCenterPage(Context context) {
        super(context);
        // The cast has to come before init, because initScrollViewHeight reads the window manager
        // from this activity.
        mainMainActivity = (MainActivity) context;
        init();
    }

    private void init() {
        View view = UIUtils.inflater(R.layout.page_normal_view);
        addView(view);
        // Binding must follow addView, because the ids are looked up among this view's children;
        // the bound scrollView is then needed by initScrollViewHeight.
        ButterKnife.bind(this);
        initScrollViewHeight();
    }

    /**
     * 初始化scrollview的高度
     */
    private void initScrollViewHeight() {
        DisplayMetrics point = new DisplayMetrics();
        mainMainActivity.getWindowManager().getDefaultDisplay().getMetrics(point);
        // The full display height in pixels becomes the ScrollView height, less the stored bottom
        // radio group height. For example, a 1920 px display with a stored 150 px bar gives a 1770
        // px scroll area; a stored 0 leaves the full display height.
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, point.heightPixels);
        linearParams.height = linearParams.height - MySharePreference.getBottomRadioGroupHeight();
        scrollView.setLayoutParams(linearParams);
    }

    @OnClick({R.id.id_normal_page_logo, R.id.id_normal_page_msg, R.id.id_normal_page_yuyue_tv,
            R.id.id_normal_page_my_collect_tv, R.id.id_normal_user_xx_rl, R.id.id_normal_user_commen_rl,
            R.id.id_normal_page_tsjb_tv, R.id.id_normal_page_my_msg_tv, R.id.id_normal_user_setting_rl,
            R.id.id_normal_user_jszc_rl, R.id.id_normal_user_sazs_rl, R.id.id_normal_user_lxpt_rl})
    void click(View view) {
        // The outer switch splits the ids into two groups: the first nine cases need a logged-in
        // user and the last three do not.
        switch (view.getId()) {
            case R.id.id_normal_page_yuyue_tv://我的预约
            case R.id.id_normal_page_msg:
            case R.id.id_normal_page_my_collect_tv: //我的收藏
            case R.id.id_normal_page_logo:
            case R.id.id_normal_user_xx_rl: //编辑个人信息
            case R.id.id_normal_user_commen_rl: //我的评论
            case R.id.id_normal_page_my_msg_tv: //我的消息
            case R.id.id_normal_page_tsjb_tv: //我要投诉
            case R.id.id_normal_user_sazs_rl://食安指数
                // Only state 0 sends the user to login; any other value reaches the inner switch,
                // which tests the id again to pick the destination.
                if (MySharePreference.getCurrentLoginState() == 0) { //未登录
                    login();
                } else {
                    switch (view.getId()) {
                        case R.id.id_normal_page_yuyue_tv://我的预约
                            startAty(OrderingYuYueActivity.class);
                            break;
                        case R.id.id_normal_page_msg:
                        case R.id.id_normal_page_my_msg_tv: //我的消息
                            // The header message icon and the message row open the same screen and
                            // pass "normalUser" as the type extra.
                            startAty(MyMessageActivity.class, "normalUser");
                            break;
                        case R.id.id_normal_page_tsjb_tv: //我要投诉
                            startAty(ComplaintActivity.class);
                            break;
                        case R.id.id_normal_page_my_collect_tv: //我的收藏
                            // Collections and comments both open MyCollectionActivity; only the
                            // type extra string tells that screen which list to show.
                            startAty(MyCollectionActivity.class, "我的收藏");
                            break;
                        case R.id.id_normal_user_commen_rl: //我的评论
                            startAty(MyCollectionActivity.class, "我的评论");
                            break;
                        case R.id.id_normal_page_logo:
                        case R.id.id_normal_user_xx_rl: //编辑个人信息
                            startAty(NormalUserSettingActivity.class);
                            break;
                        case R.id.id_normal_user_sazs_rl://食安指数
                            // This entry shows an alert dialog on the activity instead of opening
                            // a screen.
                            AlertViewUtils.show(null, "该功能暂未开放", null, null, mainMainActivity, null);
                            break;
                    }
                }
                break;
            case R.id.id_normal_user_setting_rl://设置
                startAty(SettingActivity.class);
                break;
            case R.id.id_normal_user_jszc_rl://技术支持
                // The page opens in the in-app WebViewActivity, which receives the title and url
                // as extras.
                Intent intent = new Intent(mainMainActivity, WebViewActivity.class);
                intent.putExtra("title", "技术支持");
                intent.putExtra("url", "http://www.company.example/");
                mainMainActivity.startActivity(intent);
                break;
            case R.id.id_normal_user_lxpt_rl://联系平台
                // The number is handed to CallPhoneUtils together with the activity.
                CallPhoneUtils.callPhone(mainMainActivity, "0000-00000000");
                break;
        }
    }

    //跳转到登录界面
    private void login() {
        Intent intent = new Intent(mainMainActivity, LoginActivity.class);
        mainMainActivity.startActivity(intent);
        // The login screen slides in from below while the current screen stays still, unlike the
        // right-to-left slide that startAty uses.
        mainMainActivity.overridePendingTransition(R.anim.translate_down_to_between, R.anim.translate_none);
    }

    /**
     * Both overloads use the same right-to-left transition; the second one also puts a "type"
     * extra that the target screen reads.
     */
    private void startAty(Class aty) {
        Intent intent = new Intent(mainMainActivity, aty);
        mainMainActivity.startActivity(intent);
        mainMainActivity.overridePendingTransition(R.anim.translate_right_to_between, R.anim.translate_between_to_left);
    }

    private void startAty(Class aty, String type) {
        Intent intent = new Intent(mainMainActivity, aty);
        intent.putExtra("type", type);
        mainMainActivity.startActivity(intent);
        mainMainActivity.overridePendingTransition(R.anim.translate_right_to_between, R.anim.translate_between_to_left);
    }

    /**
     * 更新页面的UI显示
     */
    public void updateUi() {
        // Only state 1 counts as logged in here, while click treats any non-zero state as logged
        // in.
        if (MySharePreference.getCurrentLoginState() == 1) {
            NormalUser normalUser = MySharePreference.getNormalUser();
            // The avatar is loaded only when it is non-empty, so an empty avatar leaves the image
            // shown before; a failed load falls back to two_iv.
            if (!TextUtils.isEmpty(normalUser.avatar)) {
                Glide.with(mainMainActivity).load(normalUser.avatar).error(R.mipmap.two_iv).centerCrop().into(logoIv);
            }
            // The nickname is preferred, then the mobile number; when both are empty the text view
            // keeps its earlier content.
            if (!TextUtils.isEmpty(normalUser.nickname)) {
                nicknameTv.setText(normalUser.nickname);
            } else if (!TextUtils.isEmpty(normalUser.mobile)) {
                nicknameTv.setText(normalUser.mobile);
            }
            // The index is appended as stored, with no formatting.
            zhishuTv.setText("您的食安指数:" + normalUser.indexes);
        } else {
            // When logged out, all three views are reset to the default image, placeholder name
            // and zero index.
            Glide.with(mainMainActivity).load(R.mipmap.grzx_img).asBitmap().centerCrop().into(logoIv);
            nicknameTv.setText("未设置");
            zhishuTv.setText("您的食安指数 : 0");
        }
    }
}
