/*
 * Shows the merchant login form inside a frame layout and drives its actions: requesting a
 * verification code, logging in, and opening the entry or agreement screens. click routes each
 * bound view id to one of these actions. getCode and login validate the trimmed input; on the
 * first failing field they shake it and show a toast, and no request is sent. A successful login
 * response is handled in parasJson, which stores the merchant user, calls into FragmentMine,
 * cancels the shared CountTime and finishes mLoginActivity. The CountTime created in init is
 * handed to GetCodeUtils and updates mSendCodeTv once per second.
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
import com.soldavel.ysaup.activity.FactoryEntryActivity;
import com.soldavel.ysaup.activity.ShopEntryActivity;
import com.soldavel.ysaup.activity.WebViewActivity;
import com.soldavel.ysaup.base.BaseFrameLayout;
import com.soldavel.ysaup.bean.user.ShopLoginScuuessBean;
import com.soldavel.ysaup.bean.user.ShopLoginScuuessUser;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.fragment.FragmentMine;
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.soldavel.ysaup.utils.GetCodeUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import es.dmoral.toasty.Toasty;

public class ShopLoginPage extends BaseFrameLayout {
    @BindView(R.id.id_shop_login_number_edit)
    EditText mShopNumberEdit;
    @BindView(R.id.id_shop_login_phone_edit)
    EditText mShopPhoneEdit;
    @BindView(R.id.id_shop_login_code_edit)
    EditText mShopCodeEdit;
    @BindView(R.id.id_login_code_tv)
    TextView mSendCodeTv;

    /**
     * Context from the constructor, used for toasts, color lookups and the code request.
     */
    private Context context;
    /**
     * One timer per page, created in init and passed along with every code request; parasJson
     * cancels it on successful login.
     */
    private CountTime myCountTime;

    public ShopLoginPage(Context mContext) {
        super(mContext);
        context = mContext;
        init();
    }

    private void init() {
        // The layout is inflated and added to this frame before ButterKnife.bind, so the @BindView
        // fields and click handler are wired to views that already exist. The timer runs for 60
        // 000 ms and ticks every 1000 ms.
        View view = UIUtils.inflater(R.layout.page_shop_login);
        addView(view);
        ButterKnife.bind(this, view);
        myCountTime = new CountTime(60 * 1000, 1000);
    }

    @OnClick({R.id.id_shop_logo_but,
            R.id.id_shop_logo_sj_ruzhu, R.id.id_shop_xieyi_tv, R.id.id_login_code_tv,
            R.id.id_factory_logo_sj_ruzhu})
    void click(View v) {

        // Each of the five ids in the annotation has its own case here.
        switch (v.getId()) {
            case R.id.id_factory_logo_sj_ruzhu:
                factoryEntry();
                break;
            case R.id.id_shop_logo_sj_ruzhu:
                shopEntry();
                break;
            case R.id.id_shop_logo_but:
                login();
                break;
            case R.id.id_login_code_tv:
                getCode();
                break;
            case R.id.id_shop_xieyi_tv:
                // Opens the merchant agreement page, passing its title and address as the title
                // and url extras.
                Intent intent = new Intent(mLoginActivity, WebViewActivity.class);
                intent.putExtra("title", "《云食安商家协议》");
                intent.putExtra("url", Urls.URL_SHOP_XY);
                mLoginActivity.startActivity(intent);
                break;
            default:
                break;
        }

    }

    private void getCode() {
        // The phone is trimmed, so leading or trailing spaces do not fail the isPhone check.
        String login_phone = mShopPhoneEdit.getText().toString().trim();
        closeSoftware();
        if (!CallPhoneUtils.isPhone(login_phone)) {
            shake(mShopPhoneEdit);
            ToasUtils.showToastMessage("请输入正确的手机号");
            return;
        } else {
            // This class never starts myCountTime itself. The timer is passed here together with
            // the phone number and the value 2.
            GetCodeUtils.getCode(context, myCountTime, login_phone, 2);
        }

    }

    /**
     * 登录
     */
    private void login() {
        closeSoftware();
        String shop_account = mShopNumberEdit.getText().toString().trim();
        String shop_phone = mShopPhoneEdit.getText().toString().trim();
        String shop_code = mShopCodeEdit.getText().toString().trim();

        // Checks run in form order (account, phone format, then code) and stop at the first
        // failure, so only one field shakes per tap.
        if (TextUtils.isEmpty(shop_account)) {
            shake(mShopNumberEdit);
            ToasUtils.showToastMessage("商家账号不能为空");
            return;
        }
        if (!CallPhoneUtils.isPhone(shop_phone)) {
            shake(mShopPhoneEdit);
            ToasUtils.showToastMessage("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(shop_code)) {
            shake(mShopCodeEdit);
            ToasUtils.showToastMessage("验证码不能为空");
            return;
        }


        if (TextUtils.isEmpty(shop_code)) {
            ToasUtils.showToastMessage("验证码不能为空");
            return;
        }

        String mRegistrationID = MySharePreference.getRegistrationID();
        // A missing registration ID is sent as an empty string, so the registrationID parameter is
        // always present.
        if (mRegistrationID == null) {
            mRegistrationID = "";
        }
        // Tagging the request with this page lets OkGo cancel it by tag. The account, phone,
        // registration ID and code are posted to URL_SHOP_LOGIN.
        OkGo.<String>post(Urls.URL_SHOP_LOGIN)
                .tag(this)
                .params("accout", shop_account)
                .params("mobile", shop_phone)
                .params("registrationID", mRegistrationID)
                .params("code", shop_code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only transport success reaches here; whether the login itself succeeded
                        // is decided by the code field in parasJson.
                        parasJson(response.body().toString());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network or HTTP failures show a generic error toast and leave the form
                        // unchanged.
                        Toasty.error(context, "登录失败,请稍后再试").show();
                    }
                });
    }

    /**
     * 商家入驻
     */
    private void shopEntry() {
        closeSoftware();

        Intent intent = new Intent(mLoginActivity, ShopEntryActivity.class);
        mLoginActivity.startActivity(intent);
    }

    /**
     * 工厂入驻
     */
    private void factoryEntry() {
        closeSoftware();
        Intent intent = new Intent(mLoginActivity, FactoryEntryActivity.class);
        mLoginActivity.startActivity(intent);

    }

    /**
     * 解析json数据
     */
    private void parasJson(String json) {
        // A malformed body makes fromJson throw, and nothing here catches it.
        ShopLoginScuuessBean bean = new Gson().fromJson(json, ShopLoginScuuessBean.class);
        if (bean.code == Constant.RESULT_SUCCESS_CODE) {
            ShopLoginScuuessUser shopLoginScuuessUser = bean.data;

            // The login state 2 and the user are stored before FragmentMine.initState and connect
            // are called.
            MySharePreference.setCurrentLoginState(2);
            MySharePreference.saveShopUser(shopLoginScuuessUser);
            FragmentMine.initState();
            FragmentMine.connect();
            // Cancelled before finishing, so a running countdown stops updating mSendCodeTv once
            // the page is gone.
            myCountTime.cancel();
            mLoginActivity.finish();
        } else {
            // Any other result code shows the server's msg text as an error toast.
            Toasty.error(context, bean.msg).show();
        }
    }

    /**
     * 验证码计时器
     */
    class CountTime extends CountDownTimer {
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates the remaining time; for example, 59 400 ms shows as 59s.
            // Calling setClickable(false) on each tick keeps the send-code view from accepting
            // taps during the countdown.
            mSendCodeTv.setText(millisUntilFinished / 1000 + "s");
            mSendCodeTv.setTextColor(context.getResources().getColor(R.color.yzm_color));
            mSendCodeTv.setClickable(false);

        }

        @Override
        public void onFinish() {
            // When time runs out, the view becomes clickable again so a new code can be requested.
            mSendCodeTv.setText("重新发送");
            mSendCodeTv.setTextColor(context.getResources().getColor(R.color.red_normal_color));
            mSendCodeTv.setClickable(true);

        }
    }

    private void shake(EditText v) {
        // Thirteen translationX keyframes swing left and right with the amplitude falling from 30
        // to 5 pixels and end at 0, so the field returns to its resting place after 1000 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX",
                -30f, 30f, -25f, 25f, -20f, 20f, -15f, 15f,
                -10f, 10f, -5f, 5f, 0.f);
        animator.setDuration(1000);
        animator.start();
    }
}
