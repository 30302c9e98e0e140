/*
 * Static helpers for screens: the application context, handler and main thread id held by
 * MyApplication, layout inflation, dp and pixel conversion, thread checks, status bar height,
 * conversions between second-based timestamps and date strings, and an entry to the complaint
 * screen that depends on login state. Date formatting uses SimpleDateFormat with the device's
 * default time zone and locale.
 */
package com.soldavel.ysaup.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.ComplaintActivity;
import com.soldavel.ysaup.activity.LoginActivity;
import com.soldavel.ysaup.confige.MyApplication;
import com.soldavel.ysaup.confige.MySharePreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * UI工具类
 */
public class UIUtils {

    public static Context getContext() {
        return MyApplication.getContext();
    }

    public static Handler getHandler() {
        return MyApplication.getHandler();
    }

    public static View inflater(int layoutId) {
        // Inflates with no parent, so the root's layout_ attributes from XML take effect only once
        // a parent supplies params.
        return View.inflate(getContext(), layoutId, null);
    }

    public static float px2dp(int pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    public static int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 2.75 is 13.75,
        // plus 0.5 is 14.25, returned as 14.
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean isRunMainThread() {
        // Compares kernel thread ids, so the id stored in MyApplication must have been taken on
        // the main thread.
        int id = android.os.Process.myTid();
        if (id == MyApplication.getMainThreadId()) {
            return true;
        }
        return false;
    }

    public static void runOnMainThread(Runnable task) {
        if (isRunMainThread()) {
            task.run();
        } else {
            // Posting runs the task later, so a caller off the main thread can't expect it to have
            // run when this returns.
            getHandler().post(task);
        }
    }

    /**
     * 获得字符数组
     *
     * @param resId
     * @return
     */
    public static String[] getStringArray(int resId) {
        return getContext().getResources().getStringArray(resId);
    }

    /**
     * 获得状态栏的高度
     */
    public static int getStateBarHeight() {
        int statusBarHeight = 0;
        Resources resources = getContext().getResources();
        // Looks up the platform's status_bar_height dimension by name; the result is in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = resources.getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    /**
     * 时间转换1
     *
     * @param time_in
     * @return
     */
    public static String timedate(String time_in) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Input is seconds since the epoch as decimal text that must fit in an int, or parseInt
        // throws NumberFormatException; times 1000 gives milliseconds, so "0" formats as
        // 1970-01-01 00:00:00 in a UTC zone.
        long lcc_time = Long.valueOf(Integer.parseInt(time_in));
        String res = sdr.format(new Date(lcc_time * 1000L));
        return res;
    }

    /**
     * 时间转换2
     *
     * @param time_in
     * @return
     */
    public static String timedate2(String time_in) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        long lcc_time = Integer.parseInt(time_in);
        String res = sdr.format(new Date(lcc_time * 1000L));
        return res;
    }

    /**
     * 时间转换3
     *
     * @param time_in
     * @return
     */
    public static String timedate3(String time_in) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy 年 MM 月");
        long lcc_time = Integer.parseInt(time_in);
        String res = sdr.format(new Date(lcc_time * 1000L));
        return res;
    }

    /**
     * 时间转换4(年月日和时分秒)
     *
     * @param time_in
     * @return
     */
    public static String timeYYRDate(String time_in) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd HH:mm:ss");
        long lcc_time = Integer.parseInt(time_in);
        String res = sdr.format(new Date(lcc_time * 1000L));
        return res;
    }

    /**
     * 时间转换5（用时写自定义格式）
     *
     * @param time_in
     * @return
     * @parm pattern yyyy-MM
     */
    public static String timedate(String time_in, String pattern) {
        // Any SimpleDateFormat pattern is accepted; an invalid one throws
        // IllegalArgumentException.
        SimpleDateFormat sdr = new SimpleDateFormat(pattern);
        long lcc_time = Integer.parseInt(time_in);
        String res = sdr.format(new Date(lcc_time * 1000L));
        return res;
    }

    /**
     * 获取当前时间的时间戳
     *
     * @return
     */
    public static String getCurrentSysTimeStamp() {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting now and parsing it back drops the milliseconds, giving the current time in
        // whole seconds as text.
        String date = sdr.format(new Date());
        String time = dateStrToStamp(date);
        return time;
    }

    /**
     * 将日期字符串转换成时间戳
     *
     * @param dateStr “yyyy-MM-dd HH:mm:ss”
     * @return
     */
    public static String dateStrToStamp(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // Milliseconds divided by 1000 give seconds: "1970-01-01 00:00:01" in a UTC zone
            // yields "1"; unparseable text returns null.
            time = simpleDateFormat.parse(dateStr).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return String.valueOf(time);
    }

    /**
     * 进入投诉建议
     *
     * @param activity
     */
    public static void startTsjbActivity(final Activity activity) {
        // State 1 opens the complaint screen, 0 asks the user to log in first, 2 shows a toast;
        // any other value does nothing.
        switch (MySharePreference.getCurrentLoginState()) {
            case 1: //已登录
                activity.startActivity(new Intent(activity, ComplaintActivity.class));
                break;
            case 0://未登录
                new AlertView("提示", "请先登录", "取消",
                        new String[]{"登录"},
                        null,
                        activity,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void onItemClick(Object o, int position) {
                        // Position 0 is the single entry in the others array, so only that choice
                        // opens the login screen.
                        if (position == 0) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.translate_down_to_between, R.anim
                                    .translate_none);
                        }
                    }
                }).setCancelable(true).show();
                break;
            case 2: //商家
                ToasUtils.showToastMessage("商家暂不支持投诉举报");
                break;
        }
    }
}
