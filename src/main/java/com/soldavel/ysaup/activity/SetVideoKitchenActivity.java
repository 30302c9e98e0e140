/*
 * Shows a screen whose QR image starts a camera scan and whose complete button closes the screen.
 * Before scanning, checkPermission asks for the camera permission and then the storage permission,
 * one at a time, and onRequestPermissionsResult continues that chain. Any denial shows a
 * non-cancelable alert whose only button runs the check again. The scanner is opened for a result,
 * and onActivityResult shows its outcome as a toast.
 */
package com.soldavel.ysaup.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.confige.Constant;
import com.jaeger.library.StatusBarUtil;

import es.dmoral.toasty.Toasty;

public class SetVideoKitchenActivity extends BaseActivity {
    private AlertView mAlertView;
    @Override
    protected void initView() {
        initAlertDailog();
    }

    @Override
    protected void statueBar() {
        StatusBarUtil.setTransparent(this);
    }

    private void initAlertDailog(){
        // With setCancelable(false) the alert closes only through its button, which re-enters
        // checkPermission, so each press asks for the missing permission again.
        mAlertView = new AlertView("提示",
                "请授予该权限,否则无法进行扫描", null, new String[]{"好的"}, null, SetVideoKitchenActivity.this,
                AlertView.Style.Alert, new OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onItemClick(Object o, int position) {
               mAlertView.dismiss();
               //再次申请权限
                checkPermission();
            }
        }).setCancelable(false);
    }

    @Override
    protected void initData() {

    }

    /**
     * RequiresApi M matches the Activity.requestPermissions calls reached through checkPermission,
     * which exist only from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.set_video_qr_code_img,R.id.set_video_complete_tv})
    void click(View view){
        switch (view.getId()){
            case R.id.set_video_complete_tv:
                colse();
                break;
            case R.id.set_video_qr_code_img:
                checkPermission();
                break;
        }
    }

    private void colse(){
        finish();
    }

    //打开摄像头扫描二维码
    private void  openCameraScannCode(){
        Intent intent = new Intent(this, CustomScanCodeActivity.class);
        startActivityForResult(intent, Constant.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than TYPE_XC_RETURN_CODE is read from the extras. result_type 1
        // shows result_string as a success toast, 2 shows a retry warning, and any other value
        // shows nothing.
        if (requestCode == Constant.REQUEST_CODE && resultCode != Constant.TYPE_XC_RETURN_CODE) {
            if (data==null)return;;
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                Toasty.success(SetVideoKitchenActivity.this,bundle.getString("result_string"),Toast.LENGTH_LONG).show();

            } else if (bundle.getInt("result_type") == 2) {
                Toasty.warning(SetVideoKitchenActivity.this,"抱歉!请重试",Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode == Constant.REQUEST_CODE && resultCode == Constant.TYPE_XC_RETURN_CODE){
            // For TYPE_XC_RETURN_CODE the message comes from the result extra instead.
            Toasty.success(SetVideoKitchenActivity.this,data.getStringExtra("result"),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks the camera permission first and the storage permission second, requesting only the
     * first one missing. Each request is answered in onRequestPermissionsResult, which opens the
     * scanner only once both are held.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermission(){
        //检查相机权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.CAMERA}, Constant.REQUEST_OPEN_CAMERA_CODE);

        }else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Constant.REQUEST_READ_SD_CODE);

        }else {
            openCameraScannCode();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v("TAG","A权限结果：" +permissions.toString() +"  "  +grantResults.length + "   " +grantResults.toString());
        // An empty grant array, as when the request is interrupted, ends the flow with neither a
        // dialog nor a scan.
        if (grantResults.length == 0) return;
        if (requestCode==Constant.REQUEST_OPEN_CAMERA_CODE){
            // Each request asks for a single permission, so only the first grant result is read.
            // Example: a camera grant while storage is still missing sends a second request with
            // REQUEST_READ_SD_CODE, and granting that one opens the scanner.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){//允许相机权限
                //读取sd卡权限
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Constant.REQUEST_READ_SD_CODE);

                }else {
                    openCameraScannCode();
                }
            }else {//拒绝相机权限

                mAlertView.show();

            }
        }else if (requestCode == Constant.REQUEST_READ_SD_CODE){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){//允许读sd卡权限
                openCameraScannCode();
            }else {//拒绝权限
                mAlertView.show();

            }
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_set_video_kitchen_layout;
    }
}
