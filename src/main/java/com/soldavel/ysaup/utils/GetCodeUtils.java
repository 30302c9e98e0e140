/*
 * Requests an SMS verification code for a phone number, after checking that the number is valid
 * and a network is available. A toast is shown when either check fails. When both pass, the
 * caller's countdown timer starts at once and the request posts the number with a type value. The
 * reply's code decides between a success toast and the server's own message.
 */
package com.soldavel.ysaup.utils;

import android.content.Context;
import android.os.CountDownTimer;

import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.Urls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送短信的工具类
 */

public class GetCodeUtils {

    /**
     * 发送短信
     * @param context 上下文
     * @param timer 倒计时工具类
     * @param phone 手机号
     * @param diffType 类型
     */
    public static void getCode(final Context context, CountDownTimer timer , String phone, int diffType){
        if (!CallPhoneUtils.isPhone(phone)) {  //不合法
            ToasUtils.showToastMessage("请输入正确的手机号");
        } else {  //合法
            //先判断是否有网络
            if (!NetworkUtil.checkedNetWork(context)) {
                ToasUtils.showToastMessage("网络连接异常，请连接成功后再试");
            } else {
                // The timer starts before the request is sent and nothing here stops it on a
                // server error or failed request. So once both checks pass, the caller's countdown
                // always runs.
                timer.start();
                OkGo.<String>post(Urls.GET_CODE_URL)
                        .params("mobile", phone)
                        .params("diff", diffType)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject getCodeJsonObject = new JSONObject(response.body().toString());
                                    // A reply that is not JSON or lacks "code" is only printed and
                                    // shows no toast.
                                    int result_code = getCodeJsonObject.getInt("code");

                                    if (result_code == Constant.RESULT_SUCCESS_CODE) {
                                        Toasty.success(context, "验证码已发送成功").show();
                                    } else {
                                        String result_msg = getCodeJsonObject.getString("msg");
                                        Toasty.error(context, result_msg).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                ToasUtils.showToastMessage("获取失败,请重试");
                            }
                        });
            }
        }

    }
}
