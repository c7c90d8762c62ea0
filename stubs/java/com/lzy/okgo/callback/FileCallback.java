/*
 * Stand-in for OkGo's FileCallback (com.lzy.okgo.callback), which Maven Central does not serve:
 * writes the response body to destFileDir/destFileName, reporting downloadProgress on the main
 * looper, and delivers the File.
 */
package com.lzy.okgo.callback;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    /**
     * Both arguments must be non-null, since convertSuccess hands them straight to File; OkGo
     * instead falls back to a default download folder and a file name taken from the response or
     * URL.
     */
    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) throw new java.io.IOException("cannot create " + dir);
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        final long total = body.contentLength();
        long start = SystemClock.elapsedRealtime(), last = 0, current = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                long now = SystemClock.elapsedRealtime();
                if (now - last >= 200 || current == total) {
                    last = now;
                    progress(current, total, Math.max(1, now - start));
                }
            }
        }
        return file;
    }

    private void progress(final long current, final long total, long elapsedMs) {
        final float fraction = total > 0 ? current * 1f / total : 0;
        final long speed = current * 1000 / elapsedMs;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            public void run() {
                downloadProgress(current, total, fraction, speed);
            }
        });
    }
}
