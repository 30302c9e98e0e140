package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK: there is no share service, so there is nothing to set up.
 */
public class MobSDK {

    public static void init(Context context) {
    }
}
