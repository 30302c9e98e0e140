/*
 * Reads the installed app's own package details once, in the constructor, and answers questions
 * about its icon, label and version from them. If the package lookup fails, the exception is only
 * printed and the cached info stays null. The upgrade check compares a server version code against
 * the installed one.
 */
package com.soldavel.ysaup.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * 获取app包管理类。APP信息工具类，用于获取应用名称 、icon图标 、版本号、版本名称、
 */
public class AppInfoManagerUtils {
    private Context context;
    private PackageManager manager;
    private PackageInfo info;

    public AppInfoManagerUtils(Context context) {
        this.context = context;
        manager = context.getPackageManager();
        try {
            //传递标志位，获取想要的信息
            info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取应用的logo
     */
    public Drawable getAppLogo() {
        try {
            // Returns null instead of throwing when the package name cannot be resolved.
            Drawable icon = manager.getApplicationIcon(context.getPackageName());
            return icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取应用的名称
     */
    public String getAppName() {
        CharSequence label = manager.getApplicationLabel(info.applicationInfo);
        return (String) label;
    }

    /**
     * 获取应用的版本号
     */
    public int getAppVersionCode() {
        return info.versionCode;
    }

    /**
     * 获取应用的版本名称
     */
    public String getAppVersionName() {
        return info.versionName;
    }

    /**
     * 比对版本号，返回true则可以更新,比较后台应用的版本号，在和当前已安装应用的版本号作比较
     */
    public boolean isUpGrade(int versionCode){
        // The comparison is strictly greater: server 12 against installed 11 gives true, while
        // equal codes give false.
        return versionCode>getAppVersionCode();
    }
}
