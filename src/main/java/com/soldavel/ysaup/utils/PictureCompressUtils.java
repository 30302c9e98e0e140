/*
 * Shrinks an image file in place: getSmallBitmap decodes it at reduced resolution, saveFile writes
 * the result as PNG over the original path, and change ties the two together.
 */
package com.soldavel.ysaup.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class PictureCompressUtils {

    /**
     * Decodes a downsampled copy and writes it back as PNG over the same path. An image that can't
     * be decoded or written is returned as it is.
     */
    public static File change(String paths) {
        Bitmap bitmap = getSmallBitmap(paths);
        File file = new File(paths);
        try {
            file = saveFile(bitmap, paths);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return file;
    }

    private static File saveFile(Bitmap bm, String path) throws IOException {
        File mFile = new File(path);
        if (!mFile.exists()) {
            mFile.mkdir();
        }
        File myCaptureFile = new File(path);
        // A failed decode becomes an IOException, so change returns the original file and no
        // output stream is opened.
        if (bm == null) {
            throw new IOException("Unable to decode image: " + path);
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // PNG is lossless, so the size reduction comes from the downsampling in
            // getSmallBitmap.
            bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        return myCaptureFile;
    }

    private static Bitmap getSmallBitmap(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels, so the sample size can
        // be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Picks the smaller of the two rounded ratios: a 3000 by 4000 image gives width ratio
            // round(6.25) = 6 and height ratio 5, so inSampleSize is 5; images within 480 by 800
            // keep 1.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
