// Stand-in for lib_zxing (com.uuzuche.lib_zxing): the library's start-up call; nothing to set up.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
