/*
 * Runs the third and last step of a multi-page form hosted by ZhizhiBanliActivity. It collects an
 * applicant name, a phone number and an SMS code, then posts one request that combines them with
 * fields read from the first page and the attachment lists held by the second page's adapter. The
 * send-code button is driven by a 60-second CountTime timer, which shows a countdown and keeps the
 * button unclickable until the timer finishes. commit reaches the sibling pages through the
 * activity's adapter.pages at indexes 0 and 1, so the second page's list must already be loaded.
 * On a success code the timer is cancelled and the activity finishes.
 */
package com.soldavel.ysaup.page;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.WebViewActivity;
import com.soldavel.ysaup.activity.ZhizhiBanliActivity;
import com.soldavel.ysaup.bean.BanliData;
import com.soldavel.ysaup.bean.zhizhibanli.ListItemBean;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.CallPhoneUtils;
import com.soldavel.ysaup.utils.GetCodeUtils;
import com.soldavel.ysaup.utils.ToasUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BanliThreePage extends FrameLayout {

    @BindView(R.id.id_three_page_name_et)
    EditText nameEdit;
    @BindView(R.id.id_three_page_tel_et)
    EditText telEdit;
    @BindView(R.id.id_three_page_code_et)
    EditText codeEdit;
    @BindView(R.id.id_code)
    TextView mSendCodeTv;

    /**
     * Hosting activity, used as the context for resources and intents, as the request tag, and as
     * the way to reach the sibling pages.
     */
    private ZhizhiBanliActivity zhizhiBanliActivity;
    /**
     * Built once in init with 60000 ms in 1000 ms steps. It is handed to GetCodeUtils.getCode and
     * cancelled after a successful submit.
     */
    private CountTime myCountTime;

    public BanliThreePage(@NonNull ZhizhiBanliActivity zhizhiBanliActivity) {
        super(zhizhiBanliActivity);
        this.zhizhiBanliActivity = zhizhiBanliActivity;
        init(zhizhiBanliActivity);
    }

    private void init(Context context) {
        // The layout is inflated with no parent, so the root's layout_* attributes are not
        // applied, and it is then added as this FrameLayout's only child.
        View inflate = LayoutInflater.from(context).inflate(R.layout.page_banli_three, null);
        addView(inflate);
        // Binding must follow inflation so that BanliThreePage_ViewBinding can find the ids inside
        // the inflated view and route their clicks to click.
        ButterKnife.bind(this, inflate);

        myCountTime = new CountTime(60000, 1000);
    }


    /**
     * One handler serves all three views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.id_code,R.id.id_three_tiaokuan_tv,R.id.id_three_commit_tv})
    void click(View v) {
        switch (v.getId()) {
            case R.id.id_code:
                String tel = telEdit.getText().toString().trim();
                // No code request is made for an invalid number; the user only sees a toast.
                if (!CallPhoneUtils.isPhone(tel)) {
                    ToasUtils.showToastMessage("请输入正确的手机号码");
                    return;
                }
                GetCodeUtils.getCode(zhizhiBanliActivity, myCountTime, tel, 13);
                break;
            case R.id.id_three_tiaokuan_tv:
                // Opens WebViewActivity, passing the agreement page through the "title" and "url"
                // extras.
                Intent intent = new Intent(zhizhiBanliActivity, WebViewActivity.class);
                intent.putExtra("title", "《商家资质办理协议》");
                intent.putExtra("url", Urls.URL_SHOP_ZHIZHI_BANLI_XIEYI);
                zhizhiBanliActivity.startActivity(intent);
                break;
            case R.id.id_three_commit_tv:
                commit();
                break;

        }
    }

     /**
      * Non-static inner class, so its callbacks can reach mSendCodeTv and the activity's resources
      * directly.
      */
     class CountTime extends CountDownTimer {
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59999 ms and 59000 ms both show "59s".
            mSendCodeTv.setText(millisUntilFinished / 1000 + "s");
            mSendCodeTv.setTextColor(zhizhiBanliActivity.getResources().getColor(R.color.yzm_color));
            // Disabling clicks while the countdown runs blocks a second code request; onFinish
            // turns clicks back on.
            mSendCodeTv.setClickable(false);
        }

        @Override
        public void onFinish() {
            mSendCodeTv.setText("重新发送");
            mSendCodeTv.setTextColor(zhizhiBanliActivity.getResources().getColor(R.color.red_normal_color));
            mSendCodeTv.setClickable(true);
        }
    }

    /**
     * Checks name, then phone, then code. The first failing check shows a toast and returns before
     * anything is sent.
     */
    private void commit() {
        String name = nameEdit.getText().toString().trim();
        String tel = telEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToasUtils.showToastMessage("请输入姓名");
            return;
        }
        if (!CallPhoneUtils.isPhone(tel)) {
            ToasUtils.showToastMessage("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToasUtils.showToastMessage("请输入验证码");
            return;
        }

        zhizhiBanliActivity.closeSoftware();

        // The casts assume page 0 is BanliOnePage and page 1 is BanliTwoPage.
        // secondPage.stickListUploadAdapter is set only after its category list has loaded.
        BanliOnePage firstPage = (BanliOnePage) zhizhiBanliActivity.adapter.pages[0];
        BanliTwoPage secondPage = (BanliTwoPage) zhizhiBanliActivity.adapter.pages[1];

        // Falls back to 1 when the launching intent has no "document_type" extra.
        int document_type = zhizhiBanliActivity.getIntent().getIntExtra("document_type", 1);
        // uid stays 0 and token stays null unless the login state below is 1 or 2.
        long uid = 0;
        String token = null;

        Gson gson = new Gson();

        // Builds one ListItemBean per category: its id comes from headerId and file_url holds the
        // image paths in order. For example, categories holding 2 and 1 images serialize to a JSON
        // array of two objects with path lists of length 2 and 1.
        List<BanliData> banliDataList = secondPage.stickListUploadAdapter.banliDataList;
        List<ListItemBean> list = new ArrayList<>();
        for (int i = 0; i < banliDataList.size(); i++) {
            BanliData banliData = banliDataList.get(i);
            ListItemBean beanResult = new ListItemBean();
            beanResult.id = banliData.headerId;
            List<String> paths = new ArrayList<>();
            for (int j = 0; j < banliData.imgList.size(); j++) {
                String path = banliData.imgList.get(j).path;
                paths.add(path);
            }
            beanResult.file_url = paths;
            list.add(beanResult);
        }
        String json = gson.toJson(list);

        // State 1 reads the normal user's id and state 2 reads the shop user's uid; both are cast
        // to long.
        switch (MySharePreference.getCurrentLoginState()) {
            case 1:
                uid = (long) MySharePreference.getNormalUser().id;
                token = MySharePreference.getNormalUser().token;
                break;
            case 2:
                uid = (long) MySharePreference.getShopUser().uid;
                token = MySharePreference.getShopUser().token;
                break;
            default:
                break;
        }

        // The request is tagged with the activity so it can be cancelled by that tag. First-page
        // booleans are sent as 1 or 0, and the attachment list goes as a single JSON string.
        OkGo.<String>post(Urls.URL_ZHIZHI_BANLI)
                .tag(zhizhiBanliActivity)
                .params("uid", uid)
                .params("token", token)
                .params("document_type", document_type)
                .params("business_type", firstPage.yewuTypeId)
                .params("province", firstPage.provinceName)
                .params("city", firstPage.cityName)
                .params("district", firstPage.areaName)
                .params("address", firstPage.shopAddress)
                .params("merch_name", firstPage.shopName)
                .params("real_name", firstPage.sqrName)
                .params("credentials_type", firstPage.zjTypeId)
                .params("credentials_no", firstPage.number)
                .params("is_vending", firstPage.isAutoDevice ? 1 : 0)
                .params("is_cooked", firstPage.isAutoFood ? 1 : 0)
                .params("is_homebrewed", firstPage.isAutoWine ? 1 : 0)
                .params("is_notself", firstPage.isBenrenBanli ? 1 : 0)

                .params("mrealname", name)
                .params("mmobile", tel)
                .params("attachment", json)
                .params("code", code)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The server's "code" is compared with Constant.RESULT_SUCCESS_CODE to
                            // choose between the two outcomes.
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            // A missing "code" or "msg" throws JSONException, which is logged
                            // and shown to the user as a failed submission.
                            if (code == Constant.RESULT_SUCCESS_CODE) {
                                ToasUtils.showToastMessage("提交成功");
                                // The timer is cancelled before finishing so its ticks stop
                                // updating mSendCodeTv after the screen closes.
                                myCountTime.cancel();
                                zhizhiBanliActivity.finish();
                            } else {
                                // For any other code the server's "msg" is shown, and the page
                                // stays open so the user can correct the input and resubmit.
                                ToasUtils.showToastMessage(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToasUtils.showToastMessage("提交失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network or HTTP failures get the same generic failure toast as an
                        // unparsable body.
                        ToasUtils.showToastMessage("提交失败");
                    }
                });
    }

}
