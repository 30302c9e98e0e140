/*
 * Phone-number and verification-code login page, hosted through BaseFrameLayout. Tapping the
 * send-code text checks the number and hands it, with the 60-second CountTime, to GetCodeUtils;
 * the timer then locks that text and shows the remaining seconds. Tapping login checks the number,
 * the code and the network, then posts them with the stored registration ID. A success reply marks
 * the user logged in, saves the user, refreshes FragmentMine, stops the timer and finishes the
 * hosting activity; a failure code shows the server's msg as an error toast.
 */
package com.soldavel.ysaup.page;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.WebViewActivity;
import com.soldavel.ysaup.base.BaseFrameLayout;
import com.soldavel.ysaup.bean.user.NormalUserLoginBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.fragment.FragmentMine;
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.soldavel.ysaup.utils.GetCodeUtils;
import com.soldavel.ysaup.utils.JsonUtils;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalLoginPage extends BaseFrameLayout {

    /**
     * The constructor Context is used for resources, the network check and GetCodeUtils, while the
     * inherited mLoginActivity is used to start and finish activities and to show Toasty toasts.
     */
    private Context mContext;

    @BindView(R.id.id_login_normal_phone_edit)
    EditText mPhoneEdit;

    @BindView(R.id.id_login_normal_code_edit)
    EditText mCodeEdit;

    @BindView(R.id.id_login_code_tv)
    TextView mSendCodeTv;

    private CountTime myCountTime;

    public NormalLoginPage(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        View view = UIUtils.inflater(R.layout.page_normal_login);
        addView(view);
        ButterKnife.bind(this, view);
        // The timer covers 60000 ms and ticks every 1000 ms; it is created once and reused for
        // every code request.
        myCountTime = new CountTime(60000, 1000);
    }

    @OnClick({R.id.id_login_code_tv, R.id.id_login_normal_tv,R.id.id_normal_xieyi_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.id_normal_xieyi_tv:
                // The user agreement opens in the in-app web view, which gets its title and the
                // Urls constant as extras.
                Intent intent = new Intent(mLoginActivity, WebViewActivity.class);
                intent.putExtra("title","《云食安用户协议》");
                intent.putExtra("url", Urls.URL_NORMAL_XY);
                mLoginActivity.startActivity(intent);
                break;
            case R.id.id_login_normal_tv://登录
                login();
                break;
            case R.id.id_login_code_tv:
                getCode();
                break;
        }
    }

    //验证码
    private void getCode() {
        String phone = mPhoneEdit.getText().toString().trim();

        closeSoftware();
        // An invalid number stops here with a shake and a toast, before any request is made.
        if (!CallPhoneUtils.isPhone(phone)) {
            shake(mPhoneEdit);
            ToasUtils.showToastMessage("请输入正确的手机号");
            return;
        }

        // The timer is passed along and nothing in this class starts it, so starting the countdown
        // is left to GetCodeUtils.
        GetCodeUtils.getCode(mContext, myCountTime, phone, 1);
    }

    //登录
    private void login() {
        closeSoftware();
        String mobile = mPhoneEdit.getText().toString().trim();
        String code = mCodeEdit.getText().toString().trim();

        // The checks run in order (number, then code, then network), so only the first failing
        // check is reported.
        if (!CallPhoneUtils.isPhone(mobile)) {
            shake(mPhoneEdit);
            ToasUtils.showToastMessage("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            shake(mCodeEdit);
            ToasUtils.showToastMessage("验证码不能为空");
            return;
        }
        if (!NetworkUtil.checkedNetWork(mContext)) {
            ToasUtils.showToastMessage("网络连接异常，请连接成功后再试");
            return;
        }
        // The request is tagged with this page, which lets OkGo find or cancel it by that tag.
        PostRequest postRequest = OkGo.post(Urls.URL_LOGIN_NORMAL).tag(this);
        postRequest.params("mobile", mobile);//手机号
        postRequest.params("code", code);//验证码
        String registrationID = MySharePreference.getRegistrationID();
        // A null registration ID is sent as an empty string, so the parameter is always present.
        postRequest.params("registrationID", registrationID != null ? registrationID : "");
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                parasLoginJson(response.body().toString());
            }

            @Override
            public void onError(Response<String> response) {
                Toasty.error(mLoginActivity, "登录失败,请稍后再试").show();
            }
        });
    }

    private void parasLoginJson(String json) {
        // Input that JsonUtils reports as bad is dropped with no message to the user.
        if (JsonUtils.isBadJson(json)) return;
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt("code") == Constant.RESULT_SUCCESS_CODE) {
                // Success needs both the success code and a data value that is present and not an
                // empty string; the login state is set to 1 before the user is saved.
                if (object.has("data") && !"".equals(object.get("data"))) {
                    MySharePreference.setCurrentLoginState(1);
                    // The whole reply is parsed a second time with Gson, and its data member holds
                    // the user record to store.
                    NormalUserLoginBean bean = new Gson().fromJson(json, NormalUserLoginBean.class);
                    MySharePreference.saveNormalUser(bean.data);
                    //刷新 “我的” 页面
                    FragmentMine.initState();
                    // The timer is cancelled before finish, so later ticks no longer touch this
                    // page's send-code text.
                    myCountTime.cancel();
                    mLoginActivity.finish();
                }
            } else {
                // A missing msg key makes getString throw JSONException, which the catch below
                // only prints, so no toast appears.
                Toasty.error(mLoginActivity, object.getString("msg")).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void shake(EditText editText) {
        // The translationX keyframes swing left and right with an amplitude that shrinks from 30
        // to 5 and come to rest at 0, played over 1000 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(editText, "translationX", -30, 30, -25, 25, -20, 20, -15,
                15, -10, 10, -5, 5, 0);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }

    /**
     * As an inner class, it writes straight into the page's send-code text view and reads colours
     * through the page's context.
     */
    class CountTime extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds, for example 42500 ms left shows 42s; the text
            // is made unclickable so no new code can be requested during the countdown.
            mSendCodeTv.setText(millisUntilFinished / 1000 + "s");
            mSendCodeTv.setTextColor(mContext.getResources().getColor(R.color.yzm_color));
            mSendCodeTv.setClickable(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the text becomes clickable again with the red resend label.
            mSendCodeTv.setText("重新发送");
            mSendCodeTv.setTextColor(mContext.getResources().getColor(R.color.red_normal_color));
            mSendCodeTv.setClickable(true);
        }
    }

}
