// Stand-in for lib_zxing (com.uuzuche.lib_zxing): decodes bar/QR codes in image files with zxing
// core and configures the CaptureFragment.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.camera.BitmapLuminanceSource;

import java.util.Collections;

public class CodeUtils {

    private static final int MAX_DECODE_SIDE = 1200;

    /** Decodes the image file at path on the calling thread and reports the text or a failure. */
    public static void analyzeBitmap(String path, AnalyzeCallback analyzeCallback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_DECODE_SIDE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        Result result = null;
        if (bitmap != null) {
            try {
                result = new MultiFormatReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap))),
                        Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            } catch (Exception e) {
                result = null;
            }
        }
        if (result != null) {
            analyzeCallback.onAnalyzeSuccess(bitmap, result.getText());
        } else {
            analyzeCallback.onAnalyzeFailed();
        }
    }

    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt(CaptureFragment.LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    /** Turns the torch on or off; the camera is a device left out here, so there is nothing to switch. */
    public static void isLightEnable(boolean isEnable) {
    }

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
