/*
 * Handles an app update offer. showDialog closes any wait dialog and shows the title and the
 * update notes, one per line. Choosing update starts download, which saves update.apk in the app's
 * external downloads folder while a non-cancelable progress bar tracks it. On success the file
 * goes to install, which opens the package installer. On Android 7 and later it uses a
 * FileProvider address, and before that a plain file address. On failure a toast reports the
 * error.
 */
package com.soldavel.ysaup.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.kongzue.dialog.v2.WaitDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.soldavel.ysaup.utils.ToasUtils;

import java.io.File;
import java.util.List;

/**
 * 升级提示：显示标题和更新说明，“立即更新”下载 apk（带进度）并调起安装。
 */
public class MyAdvertisementView {
    private Activity activity;

    public MyAdvertisementView(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(String title, List<String> updateMsgs, final String apkUrl) {
        // A manual check from the settings screen leaves its wait dialog open until here.
        WaitDialog.dismiss();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(updateMsgs == null ? "" : TextUtils.join("\n", updateMsgs))
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(apkUrl);
                    }
                })
                .show();
    }

    private void download(String apkUrl) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载...");
        // Max 100 so the bar reads in percent.
        progressDialog.setMax(100);
        // Not cancelable, so the bar stays until the download succeeds or fails.
        progressDialog.setCancelable(false);
        progressDialog.show();
        String dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        OkGo.<File>get(apkUrl).execute(new FileCallback(dir, "update.apk") {
            @Override
            public void downloadProgress(Progress progress) {
                // fraction runs from 0 to 1; for example 0.425 * 100 = 42.5, which the cast
                // truncates to 42.
                progressDialog.setProgress((int) (progress.fraction * 100));
            }

            @Override
            public void onSuccess(Response<File> response) {
                progressDialog.dismiss();
                install(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                progressDialog.dismiss();
                ToasUtils.showToastMessage("下载失败");
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", apk);
            // Lets the installer read the content address it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
