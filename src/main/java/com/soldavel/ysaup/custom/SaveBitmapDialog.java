/*
 * Shows a bitmap in an alert dialog and, on the positive button, writes it to a timestamped file
 * in the app's external pictures directory. Callers set the bitmap, format and listener before the
 * dialog is shown: onCreateDialog reads previewBitmap when it builds the view, and save reads all
 * three when the button is clicked. On success the listener receives the file's absolute path, and
 * the negative button reports a cancel. A failed write only shows a toast.
 */
package com.soldavel.ysaup.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;

import com.soldavel.ysaup.utils.ToasUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 预览签名图片，确认后存成文件，并把路径交给 OnSaveBitmapListener。
 */
public class SaveBitmapDialog extends DialogFragment {
    private Bitmap previewBitmap;
    private String previewFormat;
    private OnSaveBitmapListener onSaveBitmapListener;

    public static SaveBitmapDialog newInstance() {
        return new SaveBitmapDialog();
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }

    public void setPreviewFormat(String previewFormat) {
        this.previewFormat = previewFormat;
    }

    public void setOnSaveBitmapListener(OnSaveBitmapListener onSaveBitmapListener) {
        this.onSaveBitmapListener = onSaveBitmapListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImageView preview = new ImageView(getActivity());
        preview.setAdjustViewBounds(true);
        preview.setImageBitmap(previewBitmap);
        return new AlertDialog.Builder(getActivity())
                .setTitle("保存签名")
                .setView(preview)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        save();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onSaveBitmapListener != null) {
                            onSaveBitmapListener.onSaveBitmapCanceled();
                        }
                    }
                })
                .create();
    }

    private void save() {
        // The check ignores case, so any value starting with "JP" (for example "jpeg") selects
        // JPEG; anything else, including null, selects PNG.
        boolean jpg = previewFormat != null && previewFormat.toUpperCase().startsWith("JP");
        // The millisecond timestamp in the name keeps consecutive saves from overwriting each
        // other unless they fall in the same millisecond.
        File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "sign_" + System.currentTimeMillis() + (jpg ? ".jpg" : ".png"));
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality; PNG is lossless and ignores this value.
            boolean compressed = previewBitmap.compress(jpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
            // The stream is closed before the result is checked, so a false return from compress
            // does not leave it open.
            out.close();
            if (!compressed) {
                throw new IOException("compress failed");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Deletes the partial file, and the early return means the listener never hears about
            // a failed save.
            file.delete();
            ToasUtils.showToastMessage("保存失败");
            return;
        }
        if (onSaveBitmapListener != null) {
            onSaveBitmapListener.onSaveBitmapCompleted(file.getAbsolutePath());
        }
    }

    public interface OnSaveBitmapListener {
        void onSaveBitmapCompleted(String imagePath);

        void onSaveBitmapCanceled();
    }
}
