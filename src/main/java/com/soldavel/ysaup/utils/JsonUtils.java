/*
 * Checks whether a string parses as JSON, and handles the standard server reply that carries a
 * code, a msg and optional data. A success code passes the whole reply string to the listener. Any
 * other code shows msg as a toast and tells the listener of the failure. When data is an object
 * whose is_token equals 0, it also offers to open the login screen.
 */
package com.soldavel.ysaup.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.soldavel.ysaup.activity.LoginActivity;
import com.soldavel.ysaup.confige.Constant;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验和解析接口返回的json
 */
public class JsonUtils {
    public static boolean isBadJson(String json) {
        return !isGoodJson(json);
    }

    public static boolean isGoodJson(String json) {
        // Null and empty strings count as bad JSON without being parsed.
        if (TextUtils.isEmpty(json)){
            Log.v("TAG","字符串为空");
            return false;
        }
        try {
            new JsonParser().parse(json);
            Log.v("TAG","正确的json字符串");
            return true;
        } catch(JsonParseException e){
            Log.v("TAG","无效Json字符串");
            return false;
        }
    }

    public static void parasJson(String net_json, final Context context, IparasJsonListener listener) {
        try {
            JSONObject jsonObject = new JSONObject(net_json);
            int code = jsonObject.getInt("code");
            // A reply missing "code" or "msg" throws here, so neither listener method is called.
            String msg = jsonObject.getString("msg");
            if (code == Constant.RESULT_SUCCESS_CODE) {//成功
                if (listener!=null){
                    listener.resultCodeTrue(net_json);
                }
            } else {
                ToasUtils.showToastMessage(msg);
                //该接口返回错误
                String data = jsonObject.optString("data");
                if (isBadJson(data)){
                    if(listener!=null){
                        listener.resultCodeFalse();
                    }
                }else{
                    if(listener!=null){
                        listener.resultCodeFalse();
                    }
                    // resultCodeFalse has already run at this point. So if data is valid JSON but
                    // not an object, for example [], the exception thrown here is only printed.
                    JSONObject dataJsonObject = new JSONObject(data);
                    if(dataJsonObject.has("is_token")){
                        int is_token = dataJsonObject.getInt("is_token");
                        if (is_token==0){//账号已经在其他设备登录,需要重新登录
                            initAlertView(context);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void initAlertView(final Context context) {
        AlertView alertView = new AlertView("提示", "该账号已经在其他设备登录,请重新登录", "取消", new String[]{"登录"}, null, context,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onItemClick(Object o, int position) {
                // Index 0 is the single login button. Other positions close the choice without
                // opening LoginActivity.
                if (position==0){
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        alertView.setCancelable(true).show();
    }
    public interface IparasJsonListener {
        void resultCodeTrue(String netJson);
        void resultCodeFalse();
    }
}
