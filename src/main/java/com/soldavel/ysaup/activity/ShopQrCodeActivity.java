/*
 * Shows a QR image loaded from the "url" intent extra and, when the image is tapped and the dialog
 * confirmed, decodes the code in that image and acts on its text. The path goes from click to the
 * dialog's okClick to shibie, which turns the ImageView's current drawable into a Bitmap with
 * getBitmap, runs a multi-format reader over it and calls back with the decoded text or a failure.
 * The success callback routes the text: one URL prefix goes to OpenWeiXin, other http text opens
 * WebViewActivity, and anything else is shown in a toast. finish swaps in a slide-down exit
 * animation.
 */
package com.soldavel.ysaup.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseActivity;
import com.soldavel.ysaup.utils.AlertViewUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.camera.BitmapLuminanceSource;
import com.uuzuche.lib_zxing.decoding.DecodeFormatManager;

import java.util.Hashtable;
import java.util.Vector;

public class ShopQrCodeActivity extends BaseActivity {
    /**
     * Bound in ShopQrCodeActivity_ViewBinding, which also routes taps on this view to click.
     */
    @BindView(R.id.id_iv)
    ImageView imageView;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_shopqrcode;
    }

    @Override
    protected void initData() {
        // The same image is used as placeholder and error drawable, so the view shows it until the
        // load succeeds.
        Glide.with(this).load(getIntent().getStringExtra("url")).placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv).into(imageView);
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish so this exit animation replaces the default one.
        overridePendingTransition(R.anim.translate_none, R.anim.translate_between_to_down);
    }

    @OnClick(R.id.id_iv)
    void click(View view) {
        // okClick runs only when the user confirms in the dialog.
        AlertViewUtils.show("提示", "识别图中二维码?", null, "识别", this, new AlertViewUtils.ItemClickListener() {
            @Override
            public void okClick() {
                // Glide loads asynchronously, so the decode below works on whatever drawable the
                // view holds when shibie runs.
                Glide.with(ShopQrCodeActivity.this).load(getIntent().getStringExtra("url")).placeholder(R.mipmap.two_iv).error(R.mipmap.two_iv).into(imageView);
                shibie(imageView, new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        // The specific prefix is checked first; it also starts with http, so
                        // swapping the two branches would send it to the web view instead.
                        if (result.startsWith("http://weixin.qq.com")) {
                            OpenWeiXin(result);
                        } else if (result.startsWith("http")) {
                            Intent intent = new Intent(ShopQrCodeActivity.this, WebViewActivity.class);
                            intent.putExtra("title", "商家官网");
                            intent.putExtra("url", result);
                            startActivity(intent);
                        } else {
                            Toast.makeText(ShopQrCodeActivity.this, result, Toast.LENGTH_LONG).show();
                        }
                        // Logged after every successful decode, whichever branch handled it.
                        Log.v("TAG", "结果： " + result);
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        Log.v("TAG", "识别失败");

                    }
                });
            }
        });
    }

    /**
     * Decodes synchronously on the calling thread, here the UI thread, and reports only through
     * analyzeCallback; with a null callback the result is dropped.
     */
    private void shibie(ImageView imageView, CodeUtils.AnalyzeCallback analyzeCallback) {
        Bitmap bitmap = getBitmap(imageView.getDrawable());
        MultiFormatReader multiFormatReader = new MultiFormatReader();

        Result result = null;
        Hashtable<DecodeHintType, Object> hst = new Hashtable<DecodeHintType, Object>(2);
        Vector<BarcodeFormat> decodeFormats = null;
        // decodeFormats is still null here, so the list is built from the 1D, QR and Data Matrix
        // sets on every call.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }

        // POSSIBLE_FORMATS limits the reader to the formats collected above.
        hst.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        multiFormatReader.setHints(hst);
        //开始对图像资源解码
        BinaryBitmap binaryBitmap = null;
        try {
            // If building the binary bitmap fails it stays null, and the decode below then fails
            // as well, ending in onAnalyzeFailed.
            binaryBitmap = new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap)));
        } catch (Exception e) {
            e.printStackTrace();
            binaryBitmap = null;
        }
        try {
            // decodeWithState reuses the hints set above; when no code is found the reader throws,
            // and that is turned into a null result here.
            result = multiFormatReader.decodeWithState(binaryBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        if (result != null) {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeSuccess(bitmap, result.getText());
            }
        } else {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
        }
    }
    /**
     * A BitmapDrawable's own bitmap is returned directly; any other drawable is rendered onto a
     * new ARGB_8888 bitmap of its intrinsic size.
     */
    private Bitmap getBitmap(Drawable drawable){
        Bitmap create;
        if(drawable instanceof BitmapDrawable){
            create = ((BitmapDrawable) drawable).getBitmap();
        }else{
            create = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(create);
            // Bounds cover the whole canvas so the drawable fills the new bitmap.
            drawable.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
            drawable.draw(canvas);
        }
        return create;
    }

    private void OpenWeiXin(String qrcodetext) {
        try {
            // 获取系统剪贴板
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The decoded text is put on the clipboard before launching so the user can paste it
            // in the other app.
            clipboard.setText(qrcodetext);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Targets one launcher activity by package and class name; if that app is not
            // installed, startActivity throws ActivityNotFoundException, caught below.
            ComponentName op = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the other app in its own task rather than on this activity's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(op);
            startActivity(intent);
            // Shown only when startActivity returned without throwing.
            Toast.makeText(this, "微信号已复制到粘贴板，请使用", Toast.LENGTH_LONG).show();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "您还没有安装微信，请安装后使用", Toast.LENGTH_LONG).show();
        }
    }

}
