/*
 * Starts the app process. It stores the application context, a Handler and the id of the thread
 * running onCreate in static fields. It then sets up preferences, networking, maps, push, chat,
 * the video recorder SDK, QR scanning and the Mob SDK. The static getters return null until
 * onCreate has run.
 */
package com.soldavel.ysaup.confige;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.baidu.mapapi.SDKInitializer;
import com.lzy.okgo.OkGo;
import com.mob.MobSDK;
import com.sdk.NetDEVSDK;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

public class MyApplication extends Application {
    private static Context context;
    private static Handler handler;
    private static int mainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Created on the thread running Application.onCreate, which is the main thread, so
        // anything posted to it runs there.
        handler = new Handler();
        // Kept so callers can compare it with the current thread id to tell whether they are on
        // the main thread.
        mainThreadId = android.os.Process.myTid();
        MySharePreference.init(this);
        OkGo.getInstance().init(this);
        SDKInitializer.initialize(context);
        JPushInterface.init(this);
        RongIM.init(this);
        NetDEVSDK.NETDEV_Init();
        ZXingLibrary.initDisplayOpinion(this);
        MobSDK.init(this);
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }
}
