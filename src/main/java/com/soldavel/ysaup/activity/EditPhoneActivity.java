/*
 * Changes the mobile number of the signed-in personal or shop account. initData reads the account
 * type from the "user" intent extra and builds a 60-second countdown. Tapping the code view passes
 * the new number, that timer and the value 4 to GetCodeUtils, and the timer's ticks lock the view
 * while showing the seconds left. Confirming validates both numbers and the code, takes the id and
 * token from the stored profile of that account type, and posts them with the same value 4 as
 * "diff". On a successful reply the new number goes to the matching preference key, FragmentMine
 * is refreshed, result 222 is set and the screen closes.
 */
package com.soldavel.ysaup.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.bean.user.NormalUser;
import com.soldavel.ysaup.bean.user.ShopLoginScuuessUser;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyTextView;
import com.soldavel.ysaup.fragment.FragmentMine;
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.soldavel.ysaup.utils.GetCodeUtils;
import com.soldavel.ysaup.utils.JsonUtils;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import es.dmoral.toasty.Toasty;

/**
 * @Desc 修改手机号
 */

public class EditPhoneActivity extends BaseActivity {

    @BindView(R.id.id_chang_ok)
    MyTextView changeOkTv;
    @BindView(R.id.id_old_phone_et)
    EditText oldPhoneEt;
    @BindView(R.id.id_new_phone_et)
    EditText newPhoneEt;
    @BindView(R.id.id_code_et)
    EditText codeEt;
    @BindView(R.id.id_edit_phone_code_tv)
    TextView mSendCodeTv;
    /**
     * Holds the account type string; only "normalUser" and "shopUser" select a stored profile, and
     * it decides both the request credentials and the preference key updated on success.
     */
    private String user;
    private CountTime myCountTime;
    @Override
    protected void statueBar() {
        StatusBarUtil.setColorForSwipeBack(this, Color.WHITE, 0);
    }
    @Override
    protected void initData() {
        user = getIntent().getStringExtra("user");
        // 60000 ms in total with one tick every 1000 ms; onTick turns the remaining milliseconds
        // into whole seconds for the label.
        myCountTime = new CountTime(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending onTick and onFinish calls, which would otherwise keep writing
        // to mSendCodeTv after the activity is destroyed.
        if (myCountTime != null) {
            myCountTime.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.id_edit_phone_code_tv, R.id.id_chang_ok})
    void click(View view) {
        switch (view.getId()) {
            case R.id.id_edit_phone_code_tv:
                //点击了短信验证码
                String newPhone = newPhoneEt.getText().toString().trim();
                // The code is requested for the new number, not the old one; 4 is the same value
                // the change request sends as "diff".
                GetCodeUtils.getCode(this, myCountTime, newPhone, 4);
                break;
            case R.id.id_chang_ok:
                changPhone();
                //点击了确定
                break;
        }
    }

    /**
     * The checks run in order and the first failure shows its own toast and returns, so at most
     * one error shows per tap. Nothing is sent until all three pass.
     */
    private void changPhone() {
        final String oldPhone = oldPhoneEt.getText().toString().trim();
        final String newPhone = newPhoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();

        if (!CallPhoneUtils.isPhone(oldPhone)) {
            Toasty.error(this, "旧手机号码不正确").show();
            return;
        }
        if (!CallPhoneUtils.isPhone(newPhone)) {
            Toasty.error(this, "新手机号码不正确").show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toasty.error(this, "验证码不能为空").show();
            return;
        }
        closeSoftware();

        // These defaults are sent as they are if user matches neither account type.
        long uid = 0;
        String token = null;
        if (user.equals("normalUser")) {
            //个人
            NormalUser nu = MySharePreference.getNormalUser();
            uid = nu.id;
            token = nu.token;
        } else if (user.equals("shopUser")) {
            //商家
            ShopLoginScuuessUser shopUser = MySharePreference.getShopUser();
            uid = shopUser.uid;
            token = shopUser.token;
        }
        // Tagging the request with the activity lets it be cancelled through OkGo by that tag.
        OkGo.<String>post(Urls.URL_CHANGE_PHONE)
                .tag(this)
                .params("uid", uid)//用户id
                .params("old_mobile", oldPhone)
                .params("mobile", newPhone)
                .params("code", code)
                .params("token", token)
                .params("diff", 4)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // JsonUtils.parasJson decides from the body whether the call succeeded;
                        // only resultCodeTrue acts, and resultCodeFalse leaves the entered values
                        // in place.
                        JsonUtils.parasJson(response.body(), EditPhoneActivity.this, new JsonUtils.IparasJsonListener() {
                            @Override
                            public void resultCodeTrue(String result) {
                                Toasty.success(EditPhoneActivity.this, "修改成功").show();
                                // Personal and shop profiles keep the number under different keys,
                                // "mobile" and "s_mobile", so the branch must match the one used
                                // to choose uid and token. commit writes synchronously before the
                                // screen closes.
                                if (user.equals("normalUser")) {
                                    //个人
                                    MySharePreference.editor.putString("mobile", newPhone).commit();
                                } else if (user.equals("shopUser")) {
                                    //商家
                                    MySharePreference.editor.putString("s_mobile", newPhone).commit();
                                }

                                FragmentMine.initState();
                                // Result code 222 is what the caller can check to learn that the
                                // number changed.
                                setResult(222);
                                finish();
                            }

                            @Override
                            public void resultCodeFalse() {

                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only a toast is shown, and the fields keep their values so the user can
                        // retry.
                        Toasty.error(EditPhoneActivity.this, "网络连接异常，请连接成功后再试").show();
                    }
                });

    }


    @Override
    protected int setContentViewId() {
        return R.layout.activity_edit_phone;
    }

    /**
     * Drives the send-code label from the outer activity's view. While ticking the label cannot be
     * clicked, so no second code request can start. onFinish restores the resend text, its colour
     * and clickability.
     */
    class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, for example 45300 ms left shows "45s".
            mSendCodeTv.setText((millisUntilFinished / 1000) + "s");
            mSendCodeTv.setTextColor(getResources().getColor(R.color.yzm_color));
            mSendCodeTv.setClickable(false);
        }

        @Override
        public void onFinish() {
            mSendCodeTv.setText("重新发送");
            mSendCodeTv.setTextColor(getResources().getColor(R.color.red_normal_color));
            mSendCodeTv.setClickable(true);
        }
    }
}
