/*
 * Starts walking navigation in the Baidu Map app from the user's saved location to a shop.
 * startRoutePlanWalking first asks for confirmation and calls navigation only on the confirm
 * button. navigation builds a route from coordinates stored in preferences to the given latitude
 * and longitude. If the map app cannot open the route, a dialog offers to fetch its latest
 * version.
 */
package com.soldavel.ysaup.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.soldavel.ysaup.confige.MySharePreference;

/**
 * 跳转到百度地图，导航
 */
public class BaiduMapUtils {
    public static void navigation(Context context, String shopName, String mAddress, String lat, String lng) {
        String currentLat = MySharePreference.getCurrentLat();
        String currentLng = MySharePreference.getCurrentLng();
        // Coordinates arrive as strings and must be numeric. They are parsed before the try block,
        // so a missing or malformed value throws to the caller instead of showing the fallback
        // dialog.
        LatLng startPoint = new LatLng(Double.valueOf(currentLat), Double.valueOf(currentLng));  //起点
        LatLng endPoint = new LatLng(Double.valueOf(lat), Double.valueOf(lng));// 终点
        RouteParaOption option = new RouteParaOption()
                .startPoint(startPoint)
                .endPoint(endPoint)
                .startName("我的位置")
                .endName(shopName);
        try {
            BaiduMapRoutePlan.openBaiduMapWalkingRoute(option, context);
        } catch (Exception e) {
            e.printStackTrace();
            //打开百度地图失败
            showDialog(context);
        }
    }

    public static void startRoutePlanWalking(Context context, String shopName, String address, String lat, String lng) {
        AlertView alertView = new AlertView("提示", "将通过【百度地图】导航到该商家", "取消", new String[]{"好的"}, null, context,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onItemClick(Object o, int position) {
                // Index 0 is the single confirm button, so the cancel button never starts
                // navigation.
                if (position==0){
                    //跳转百度地图进行地图导航
                    navigation(context, shopName, address, lat, lng);
                }
            }
        });
        alertView.setCancelable(true).show();

    }

    /**
     * 提示未安装百度地图app或app版本过低
     */
    private static void showDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(context);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
