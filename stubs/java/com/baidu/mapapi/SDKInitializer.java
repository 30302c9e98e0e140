package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu Map SDK's SDKInitializer: keeps the application context (bitmaps are
 * decoded with it, and without it the SDK has no auth token) and the global coordinate type.
 */
public class SDKInitializer {
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    /**
     * Null until initialize has run.
     */
    public static Context getContext() {
        return context;
    }

    public static CoordType getCoordType() {
        return coordType;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
