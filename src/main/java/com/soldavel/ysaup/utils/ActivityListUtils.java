/*
 * Lazily creates one shared instance that exposes a public Activity list. The class itself never
 * adds to or reads that list, so any list handling happens outside it.
 */
package com.soldavel.ysaup.utils;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 保存Activity列表的单例
 */
public class ActivityListUtils {
    public ArrayList<Activity> activityArrayList = new ArrayList<>();
    private static ActivityListUtils activityListUtils;

    private ActivityListUtils() {}

    public static ActivityListUtils getInstance(){
        if (activityListUtils==null){
            synchronized (ActivityListUtils.class){
                activityListUtils = new ActivityListUtils();
                return activityListUtils;
            }
        }
        return activityListUtils;
    }
}
