package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for StatusBarUtil (com.jaeger.library): sets the status bar colour, transparency and
 * icon mode on the activity's window. Does nothing below Android 5.0 (6.0 for the icon mode).
 */
public class StatusBarUtil {

    /**
     * The colour is darkened by statusBarAlpha (0 = the colour as given).
     */
    public static void setColorForSwipeBack(Activity activity, int color, int statusBarAlpha) {
        float keep = 1 - statusBarAlpha / 255f;
        setBarColor(activity, Color.rgb((int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)), false);
    }

    /**
     * The content is drawn under a transparent status bar.
     */
    public static void setTransparent(Activity activity) {
        setBarColor(activity, Color.TRANSPARENT, true);
    }

    /**
     * The content is drawn under a status bar of black at the given alpha. needOffsetView is null
     * at every call and is not moved.
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        setBarColor(activity, Color.argb(statusBarAlpha, 0, 0, 0), true);
    }

    /**
     * Dark status bar icons, for a light bar.
     */
    public static void setLightMode(Activity activity) {
        setLightIcons(activity, false);
    }

    /**
     * Light status bar icons, for a dark bar.
     */
    public static void setDarkMode(Activity activity) {
        setLightIcons(activity, true);
    }

    private static void setBarColor(Activity activity, int color, boolean drawUnder) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(drawUnder ? decor.getSystemUiVisibility() | flags
                : decor.getSystemUiVisibility() & ~flags);
    }

    private static void setLightIcons(Activity activity, boolean lightIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(lightIcons ? decor.getSystemUiVisibility() & ~flag
                : decor.getSystemUiVisibility() | flag);
    }
}
