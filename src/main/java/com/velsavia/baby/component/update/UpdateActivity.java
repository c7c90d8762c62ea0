/*
 * Checks a server for a newer build of the app when the user taps the update text, downloads the
 * APK, and hands it to the system installer only if it passes a signature check. Control runs from
 * the click, through the storage permission check, to getVersion (a POST that returns an UpDate).
 * initData then compares version codes, upDate downloads the file with OkGo, hasSameSignature
 * verifies it, and getUriForFile builds the install URI. The download flag is shared by these
 * steps: it is set on the click, and each path that ends an attempt clears it.
 */
package com.velsavia.baby.component.update;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.velsavia.baby.MyApplicationLike;
import com.velsavia.baby.R;
import com.velsavia.baby.base.BasePmActivity;
import com.velsavia.baby.component.bean.UpDate;
import com.velsavia.baby.utils.FileUtils;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.PackageAndDeviceUtils;
import com.velsavia.baby.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateActivity extends BasePmActivity {
    private TextView tv_update;
    private TextView tv_msg;
    private TextView tv_verson;
    /**
     * True while a version request or download is in progress. It blocks a second tap from
     * starting another one, and each outcome resets it so the user can try again.
     */
    private boolean download = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        initView();
        initListener();

    }

    private void initView() {
        setCustomTitle("版本升级");
        tv_update = findViewById(R.id.tv_update);
        tv_msg = findViewById(R.id.tv_msg);
        tv_verson = findViewById(R.id.tv_verson);
        tv_verson.setText("当前版本"+ PackageAndDeviceUtils.getVersionName(getBaseContext()));
    }

    private void initListener() {
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WRITE_EXTERNAL_STORAGE is requested because the APK is written to disk under
                // FileUtils.DOWNLOAD. The version check starts only from the callback passed to
                // checkPermission.
                checkPermission(new CheckPermListener(){

                    @Override
                    public void superPermission() {
                        // Repeated taps while a request is pending are ignored here rather than
                        // queued.
                        if (!download) {
                            download = true;
                            getVersion();
                        }
                    }
                }, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }
    public void getVersion() {
        showProgress("");
        HttpResposeUtils httpResposeUtils = new HttpResposeUtils("https://app-server.example:8080/baby-api/api/getApkUpdates", new HttpResposeUtils.HttpCallBack<UpDate>() {
            @Override
            public void onSuccess(UpDate data) {
                hideProgress();
                initData(data);
            }

            @Override
            public void onError(String message) {
                hideProgress();
                // Clearing the flag on a failed version request lets the next tap retry.
                download = false;
                ToastUtils.showToast(MyApplicationLike.getInstance(),message);
            }
        },true);
        httpResposeUtils.postNew(UpDate.class);
    }

    private void initData(UpDate update) {
        int oldVersion = PackageAndDeviceUtils.getVersionCode(this);
        // Integer version codes are compared, not the displayed version name. For example,
        // installed 12 and server 13 starts a download, while a server value of 12 or lower shows
        // the up-to-date message.
        if (oldVersion < update.getVersion()) {
            upDate(update.getUrl());
            // This toast appears as soon as the download is queued, before any bytes arrive.
            ToastUtils.showToast("已添加下载");
        } else {
            download = false;
            ToastUtils.showToast("已是最新版本");
            tv_msg.setVisibility(View.VISIBLE);
        }
    }

    private void upDate(String url) {
        FileUtils.initFolder();
        // A leftover update.apk from an earlier run is removed, so only the freshly downloaded
        // file is checked and installed.
        File file = new File(FileUtils.DOWNLOAD + "update.apk");
        if (file.exists()) {
            file.delete();
        }
        // tag(this) ties the request to this activity, so OkGo can cancel it by that tag.
        OkGo.get(url)
                .tag(this)
                .execute(new FileCallback(FileUtils.DOWNLOAD, "update.apk") {  //文件下载时，可以指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        download = false;
                        // The flag is already cleared, so after a rejected file the user can tap
                        // again. The bad file is deleted so it cannot be installed later.
                        if (!hasSameSignature(file)) {
                            file.delete();
                            ToastUtils.showToast("安装包校验失败");
                            return;
                        }
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The read grant lets the installer open the content URI that
                        // getUriForFile returns on Android N and later.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(getUriForFile(UpdateActivity.this, file), "application/vnd.android.package-archive");
                        startActivity(intent);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        download = false;
                        ToastUtils.showToast("下载失败");
                    }
                });
    }

    /**
     * Returns true only when three things hold: the archive parses, it declares this app's package
     * name, and its set of signing certificates equals the installed app's set. Order is ignored
     * because both arrays go into HashSets. A null or empty array on either side, or the installed
     * package not being found, gives false.
     */
    private boolean hasSameSignature(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] apkSigs = archive.signatures;
            Signature[] ownSigs = installed.signatures;
            if (apkSigs == null || ownSigs == null || apkSigs.length == 0 || ownSigs.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(apkSigs)).equals(new HashSet<>(Arrays.asList(ownSigs)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * On API 24 and higher a file URI cannot be shared with another app, so a FileProvider content
     * URI under FileUtils.AUTHORITY is used there, with a plain file URI below that. A null
     * context or file throws a NullPointerException.
     */
    private Uri getUriForFile(Context context, File file) {
        Uri fileUri = null;
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            fileUri = FileProvider.getUriForFile(context.getApplicationContext(), FileUtils.AUTHORITY, file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;

    }
}
