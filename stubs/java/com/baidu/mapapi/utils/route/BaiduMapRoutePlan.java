package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu Map SDK's BaiduMapRoutePlan: hands the route to the Baidu Map app through
 * its baidumap:// link, and throws when no app on the device takes that link.
 */
public class BaiduMapRoutePlan {

    public static void openBaiduMapWalkingRoute(RouteParaOption option, Context context) {
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + place(option.startPoint, option.startName)
                + "&destination=" + place(option.endPoint, option.endName) + "&mode=walking");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new IllegalStateException("Baidu Map app not installed");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String place(LatLng point, String name) {
        return Uri.encode("latlng:" + point.latitude + "," + point.longitude + "|name:" + name);
    }
}
