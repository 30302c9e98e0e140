/*
 * Gates SplashActivity's init behind four runtime permissions. initWithPermissionCheck calls init
 * at once when all of them are held; otherwise it asks for them under request code 0. The activity
 * passes the answer to onRequestPermissionsResult, which chooses init, the never-ask alert or the
 * denial handler.
 */
package com.soldavel.ysaup.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
    private static final int REQUEST_INIT = 0;
    private static final String[] PERMITION_INIT = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CALL_PHONE",
            "android.permission.CAMERA"};

    private SplashActivityPermissionsDispatcher() {
    }

    static void initWithPermissionCheck(SplashActivity myVideoActivity) {
        if (PermissionUtils.hasSelfPermissions(myVideoActivity, PERMITION_INIT)){
            myVideoActivity.init();
        }else {
            ActivityCompat.requestPermissions(myVideoActivity, PERMITION_INIT, REQUEST_INIT);
        }

    }

    static void onRequestPermissionsResult(SplashActivity myVideoActivity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INIT:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    myVideoActivity.init();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(myVideoActivity, PERMITION_INIT)) {
                    myVideoActivity.nerverAskAlert();
                }else {
                    myVideoActivity.permissionDenied();
                }
                break;
        }
    }
}
