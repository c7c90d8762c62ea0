/*
 * Downloads an app update in the background and hands it to the system installer. Each intent
 * carries a "url" extra; onHandleIntent builds a NotificationUtil and calls upDate. upDate clears
 * any old update.apk in FileUtils.DOWNLOAD, shows a notification at 0, and starts an OkGo GET
 * whose FileCallback writes the new file. Progress callbacks update that same notification.
 * Success cancels it and opens the APK with ACTION_VIEW through getUriForFile; failure cancels it
 * and shows a toast.
 */
package com.velsavia.baby.component.my;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.velsavia.baby.utils.FileUtils;
import com.velsavia.baby.utils.NotificationUtil;
import com.velsavia.baby.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadIntentService extends IntentService {

    /**
     * One id is shared by show, updateProgress and cancel, so all of them act on the same
     * notification.
     */
    private int id = 1001;
    private NotificationUtil util;

    public DownloadIntentService() {
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String url = intent.getStringExtra("url");
        // A new NotificationUtil is created for each handled intent; the download callbacks below
        // reach it through this field.
        util = new NotificationUtil(this);
        upDate(url);
    }

    private void upDate(String url) {
        FileUtils.initFolder();

        // The callback writes to this same path, so a file left by an earlier run is removed
        // before the new download starts.
        File file = new File(FileUtils.DOWNLOAD + "update.apk");
        if (file.exists()) {
            file.delete();
        }
        // The notification appears at 0% before the first progress callback arrives.
        util.showNotification(id);
        util.updateProgress(id, 0);
        // tag(this) labels the request with this service, which is the handle OkGo uses to cancel
        // requests by tag.
        OkGo.get(url)
                .tag(this)
                .execute(new FileCallback(FileUtils.DOWNLOAD, "update.apk") {

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        util.cancel(id);
                        Intent intent = new Intent();
                        // NEW_TASK is required because the activity is started from a Service
                        // context rather than an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//7.0之后需要添加flag
                        intent.setAction(Intent.ACTION_VIEW);
                        // The package-archive MIME type makes the system route the file to its
                        // package installer.
                        intent.setDataAndType(getUriForFile(DownloadIntentService.this, file),
                                "application/vnd.android.package-archive");
                        startActivity(intent);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress,
                            long networkSpeed) {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                        // percentage against the package's real total size
                        int pro = totalSize > 0 ? (int) (currentSize * 100f / totalSize) : 0;
                        Log.d("", "yhj:upDate:pro:" + pro);
                        // For example, 3,000,000 of 12,000,000 bytes gives 25; an unknown total (0
                        // or below) keeps the bar at 0.
                        util.updateProgress(id, pro);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        util.cancel(id);
                        ToastUtils.showToast(DownloadIntentService.this, "下载失败");
                    }
                });
    }

    /**
     * On Android 7.0 and later this returns a FileProvider content URI under FileUtils.AUTHORITY,
     * which throws IllegalArgumentException for a file outside the provider's configured paths.
     * Earlier versions get a plain file URI. A null context or file throws NullPointerException.
     */
    private Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), FileUtils.AUTHORITY, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
