/*
 * Runs a QR-code scanner screen and returns what it reads to the activity that started it. A
 * lib_zxing CaptureFragment with the custom my_camera layout is placed in fl_my_container and
 * reports to analyzeCallback. The bottom bar toggles the flash, opens the gallery or closes the
 * screen. A code decoded from the camera returns RESULT_OK with result_type and result_string
 * extras. A code decoded from a gallery image returns Constant.TYPE_XC_RETURN_CODE with a "result"
 * extra, so callers must handle both forms.
 */
package com.soldavel.ysaup.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.utils.ImageUtil;
import com.jaeger.library.StatusBarUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import es.dmoral.toasty.Toasty;

//自定义二维码扫码界面
public class CustomScanCodeActivity extends FragmentActivity{

    /**
     * Static and shared by every instance; reset to off whenever the scanner is created.
     */
    public static  boolean isOpen = false;
    /**
     * Both outcomes finish with RESULT_OK. Callers tell them apart by result_type: 1 carries the
     * decoded text, and 2 carries an empty string after a failed analysis.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            CustomScanCodeActivity.this.setResult(RESULT_OK, resultIntent);
            CustomScanCodeActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            CustomScanCodeActivity.this.setResult(RESULT_OK, resultIntent);
            CustomScanCodeActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_scann_code_layout);
        isOpen = false;
        // Must follow setContentView, so the three clickable views exist when the binding looks
        // them up.
        ButterKnife.bind(this);
        StatusBarUtil.setColorForSwipeBack(CustomScanCodeActivity.this, getResources().getColor(R.color.scan_state_color),0);
        customScanCodeView();
    }

    private void customScanCodeView() {
        /**
         * 执行扫面Fragment的初始化操作
         */
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

        // The layout has to be in the fragment's arguments before the transaction below commits.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        /**
         * 替换我们的扫描控件
         */
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @OnClick({R.id.custom_light_ll, R.id.custom_xc_ll,  R.id.back_colse_view})
    void bottomItemClick(View view) {
        switch (view.getId()) {
            case R.id.custom_light_ll://打开闪光灯，关闭闪光灯
                // The flash state is kept only in isOpen. Each tap sends the opposite value to
                // CodeUtils.isLightEnable and flips the flag.
                if (!isOpen) {
                    CodeUtils.isLightEnable(true);
                    isOpen = true;
                } else {
                    CodeUtils.isLightEnable(false);
                    isOpen = false;
                }
                break;
            case R.id.custom_xc_ll:
                openXC();
                break;
            case R.id.back_colse_view:
               finish();
                break;
        }
    }

    //打开手机相册
    private void openXC() {
        // Asks any picker for a single openable image. The result arrives under
        // Constant.REQUEST_IMAGE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, Constant.REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.REQUEST_IMAGE){
            // A cancelled pick delivers null data, and the screen simply stays open.
            if (data == null){
                return;
            }
            Uri uri = data.getData();
            if (uri != null) {
                try {
                    // The URI is resolved to a file path, and the bitmap is decoded from that
                    // path. Any exception is printed and the scanner stays open.
                    CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this, uri), new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            // Vibrates for 200 ms to confirm the decode, then returns the text and
                            // closes.
                            vibrator.vibrate(200);
                            Intent intent = new Intent();
                            intent.putExtra("result",result);
                            setResult(Constant.TYPE_XC_RETURN_CODE,intent);
                            finish();
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            // An image without a readable code only shows a warning, and the
                            // scanner keeps running.
                            Toasty.warning(CustomScanCodeActivity.this,"请选择二维码",Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
