/*
 * Base for screens that share a picture. A share-button click asks the subclass for its bitmap
 * through getShareBitmap, then either saves it to storage or builds a ShareAction for WeChat,
 * WeChat Moments or Sina Weibo. Each platform method stores that action in shareAction and calls
 * reqeustPermission. On Android 6.0 and later that asks for permissions, and
 * onRequestPermissionsResult starts the share once all are granted; older versions start it at
 * once. startShare sends the pending action, and its callback clears shareAction and records a
 * successful share.
 */
package com.velsavia.baby.component.share.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Toast;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.manager.UserActionManager;
import com.velsavia.baby.utils.FileUtils;
import com.velsavia.baby.utils.L;
import com.velsavia.baby.utils.ScreenShot;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description : 提供分享方法
 */

public abstract class AbsShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The shared item's id (news id), and "1" on the chart screens, which count an exchange share.
     */
    String id;
    /**
     * When non-null, a successful share is counted as an exchange share instead of a share of id.
     */
    String exchange;

    /**
     * The picture the share buttons send; screens that share an image override it.
     */
    Bitmap getShareBitmap() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Each share button calls getShareBitmap at click time; the back button just closes the
        // screen.
        int vid = view.getId();
        if (vid == R.id.iv_share_back) {
            finish();
        } else if (vid == R.id.iv_share_wechat) {
            weChatImgShare(getShareBitmap());
        } else if (vid == R.id.iv_share_circle) {
            onWeChatCircleShare(getShareBitmap());
        } else if (vid == R.id.iv_share_blog) {
            sinaBlogShare(getShareBitmap());
        } else if (vid == R.id.iv_share_download) {
            phoneShare(getShareBitmap());
        }
    }

    /**
     * Pending share, set by a platform method before the permission step and reset to null when
     * the share ends in success, error or cancel.
     */
    ShareAction shareAction;
    /**
     * Ties the permission request to its result in onRequestPermissionsResult; other request codes
     * are ignored there.
     */
    final int REQUEST_CODE = 123;

    /*保存到手机*/
    void phoneShare(final Bitmap bitmap) {
        if (!FileUtils.isExistSDCard()) {
            toast("没有检测到SD卡");
        } else {
            // The file gets a new name from FileUtils.getPhotoFileName and its folder is created
            // first. If creating it fails, the save stops with a toast.
            String sharePath = FileUtils.ROOT + File.separator + "share";
            final String filepath = sharePath + File.separator + FileUtils.getPhotoFileName();
            File imgF = new File(filepath);
            if (!imgF.exists()) {
                try {
                    imgF.getParentFile().mkdirs();
                    imgF.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    toast("保存失败");
                    return;
                }
            }
            // Writing the picture and updating the media store run on an io thread. Results come
            // back on the main thread, which the toasts and startActivity calls need.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // 保存本地
                    ScreenShot.savePic(bitmap, filepath);
                    // 更新媒体库
                    FileUtils.updateMediaDataBase(filepath);

                    // onNext fires before onCompleted, so the saved path is toasted before the
                    // intents from FileUtils.openImg and shareImg are started.
                    subscriber.onNext(filepath);
                    subscriber.onCompleted();
                }
            }).delay(200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            // 打开图片并启动分享
                            startActivity(FileUtils.openImg(filepath));
                            startActivity(FileUtils.shareImg(filepath));
                        }

                        @Override
                        public void onError(Throwable e) {
                            toast("保存失败");
                        }

                        @Override
                        public void onNext(String s) {
                            toast("已保存到:" + s);

                        }
                    });
        }
    }

    void reqeustPermission() {
        // 判断系统版本，是否动态请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // All three permissions are requested together, and the share starts only after the
            // result comes back.
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            ActivityCompat.requestPermissions(this, mPermissionList, REQUEST_CODE);
        } else
            startShare();
    }

    protected void startShare() {
        // Nothing is sent when no action is pending or when the pending action targets QQ.
        if (shareAction != null && shareAction.getPlatform() != SHARE_MEDIA.QQ) {
            shareAction.setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA media) {
                    L.e("share onStart");
                }

                @Override
                public void onResult(SHARE_MEDIA media) {
                    shareAction = null;
                    // exchange decides which counter is recorded: onShareExchange when it is set,
                    // otherwise onShare with id.
                    if (exchange != null) UserActionManager.onShareExchange();
                    else UserActionManager.onShare(id);
                    Toast.makeText(AbsShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    L.e("share onResult : " + media.toString());
                }

                @Override
                public void onError(SHARE_MEDIA media, Throwable throwable) {
                    throwable.printStackTrace();
                    shareAction = null;
                    L.e("share onError : " + media.toString());

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    shareAction = null;
                    L.e("share onCancel : " + share_media.toString());

                }
            }).share();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // Every permission must be granted; one denial sets pms false and shows the
            // missing-permission toast. An empty result array leaves pms true and starts the
            // share.
            boolean pms = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    pms = false;
                }
            }
            if (pms) {
                startShare();
            } else {
                toast("缺少相关权限");
            }
        }
    }

    /*
     * qq 分享
     * */
    public void onQqShare(View view) {
        // This builds no ShareAction, and startShare skips QQ, so only an action still pending
        // from before can be sent.
        reqeustPermission();
    }


    /*
    * 微信图片分享
    * */
    protected void weChatImgShare(Bitmap bitmap) {
        if (!checkInstall(SHARE_MEDIA.WEIXIN)) {
            toast(getString(R.string.winXinUnstalll));
        } else {
            UMImage image = new UMImage(getActivity(), bitmap);
            // The image serves as its own thumbnail; the WeChat Moments share below sets no
            // thumbnail.
            image.setThumb(image);
            shareAction = new ShareAction(getActivity())
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedias(image);
            reqeustPermission();
        }
    }

    /*
    * 新浪微博图片分享
    * */
    protected void sinaBlogShare(Bitmap bitmap) {
        if (!checkInstall(SHARE_MEDIA.SINA)) {
            toast(getString(R.string.blogUnstalll));
        } else {
            UMImage image = new UMImage(getActivity(), bitmap);
            image.setThumb(image);
            shareAction = new ShareAction(getActivity())
                    .setPlatform(SHARE_MEDIA.SINA)
                    .withText(" ")
                    .withMedias(image);
            reqeustPermission();
        }
    }

    /*
    * 微信朋友圈图片分享
    * */
    public void onWeChatCircleShare(Bitmap bitmap) {
        if (!checkInstall(SHARE_MEDIA.WEIXIN)) {
            toast(getString(R.string.winXinUnstalll));
        } else {
            UMImage image = new UMImage(getActivity(), bitmap);
            shareAction = new ShareAction(getActivity())
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedias(image);
            reqeustPermission();
        }
    }

    public void onDownloadShare(View view) {
        // Like onQqShare, this builds no ShareAction and only runs the permission step for
        // whatever action is pending.
        reqeustPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();

    }

    /**
     * The platform methods check the install first, so a missing app gets a toast and leaves
     * shareAction unchanged.
     */
    public boolean checkInstall(SHARE_MEDIA media) {
        return UMShareAPI.get(getActivity()).isInstall(getActivity(), media);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
