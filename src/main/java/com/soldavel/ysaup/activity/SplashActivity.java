/*
 * Splash screen that starts permission handling through SplashActivityPermissionsDispatcher. Once
 * init() runs, it starts a one-shot network location request and moves straight on to
 * MainActivity. A denial shows a toast and closes the screen. A never-ask-again answer shows a
 * dialog that leads either to the app's system settings or to an exit.
 */
package com.soldavel.ysaup.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.confige.MySharePreference;
import com.soldavel.ysaup.utils.ToasUtils;

/**
 * 启动页: 申请权限后进入首页
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The flow continues in the package-private methods below, which the dispatcher in the
        // same package can call.
        SplashActivityPermissionsDispatcher.initWithPermissionCheck(this);
    }

    void init() {
        // The first fix is stored as the current location; the city stays as the user picked it.
        ((LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE)).requestSingleUpdate(
                LocationManager.NETWORK_PROVIDER, newLocationListener(), null);
        Intent intent = new Intent(this, MainActivity.class);
        // Forwards the launching intent's "id", or -1 when it had none.
        intent.putExtra("id", getIntent().getIntExtra("id", -1));
        startActivity(intent);
        finish();
    }

    /**
     * Built in a static method, so the listener holds no reference to this activity, which
     * finishes right after the request.
     */
    private static LocationListener newLocationListener() {
        return new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Both coordinates are stored as strings on each fix and overwrite the previous
                // values.
                MySharePreference.setCurrentLat(String.valueOf(location.getLatitude()));
                MySharePreference.setCurrentLng(String.valueOf(location.getLongitude()));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
    }

    void nerverAskAlert() {
        // The dialog cannot be cancelled, so the user must pick one of the two buttons; both close
        // the splash.
        new AlertDialog.Builder(this).setMessage("请在设置中开启定位、存储、电话和相机权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                        finish();
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setCancelable(false).show();
    }

    void permissionDenied() {
        ToasUtils.showToastMessage("权限被拒绝, 无法使用");
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so the dispatcher can decide which of the methods above to run.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
