package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Stand-in for OkGo's FileCallback: writes the body to destFileDir/destFileName and reports
 * the written fraction through downloadProgress on the main thread.
 */
public abstract class FileCallback extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // A null destFileDir or destFileName is not filled in here, so new File throws; OkGo's
        // FileCallback instead falls back to its default download folder and a file name taken
        // from the response.
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        Handler main = new Handler(Looper.getMainLooper());
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    progress(main, (float) done / total);
                }
            }
        } finally {
            out.close();
        }
        if (total <= 0) {
            progress(main, 1f);
        }
        return file;
    }

    private void progress(Handler main, float fraction) {
        final Progress progress = new Progress();
        progress.fraction = fraction;
        main.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
