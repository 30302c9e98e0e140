/*
 * Handles the push library's broadcasts in three ways, chosen by the intent action. A new
 * registration ID is fetched and saved to preferences. A received notification makes the phone
 * vibrate. An opened notification launches a web page for that message: a JSON extra is read, its
 * numeric id is taken and appended to the detail URL. Any other action, or a null action, is
 * ignored.
 */
package com.soldavel.ysaup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.soldavel.ysaup.activity.WebViewActivity;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *用于注册极光推送，获取registrationID
 */
public class RegistrationReceiver extends BroadcastReceiver {
    private String REGISTRATION = JPushInterface.ACTION_REGISTRATION_ID;//广播接收器接收到registrationID的action
    private String NOTIFICATION_OPENED = JPushInterface.ACTION_NOTIFICATION_OPENED;//广播接收器接收到展开notification的action
    private String NOTIFICATION_RECEIVED = JPushInterface.ACTION_NOTIFICATION_RECEIVED;//广播接收器接收到notification的action
    @Override
    public void onReceive(Context context, Intent data) {
        String action = data.getAction();
        Bundle bundle = data.getExtras();
        if (action!=null&&action.equals(REGISTRATION)){//广播接收器接收到registrationID的action，获取并保存registrationID
             // The ID is read back from the push library, not from the intent extras, using the
             // application context.
             String registrationID = JPushInterface.getRegistrationID(UIUtils.getContext());
            MySharePreference.setRegistrationID(registrationID);
            Log.v("TAG","极光id: "+registrationID);
        }else if (action!=null&&action.equals(NOTIFICATION_RECEIVED)){
            //如果收到推送消息，手机震动
            Vibrator vibrator = (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
        else if (action!=null&&action.equals(NOTIFICATION_OPENED)) {
            //接收到展开通知的广播回调,跳转到详细消息界面
            processCustomMessage(context, bundle);
        }

    }

    /**
     * 跳转到详细消息页面
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        bundle.getString(JPushInterface.EXTRA_ALERT);
        // The custom extra must be a JSON object string with an integer "id". A missing or
        // non-numeric id throws JSONException, which is caught below, so no page opens.
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            JSONObject jsonObject = new JSONObject(extra.toString());
            int id = jsonObject.getInt("id");
            //跳转到详细消息界面
            Intent intent=new Intent(context,WebViewActivity.class);
            // Needed because a receiver's context is not an Activity, and starting an activity
            // from such a context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title","消息详情");
            // For example, an id of 42 produces URL_JPUSH_DETAIL followed by "42".
            intent.putExtra("url", Urls.URL_JPUSH_DETAIL+id);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
