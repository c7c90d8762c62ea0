/*
 * Profile screen that shows the nickname, sex, avatar and signature of the user cached in
 * UserManager, and fetches the user from the server when none is cached. Each row opens its own
 * editor. The avatar row offers the gallery or the camera, and the picture goes through the system
 * crop before it is uploaded. Changing the avatar takes two requests: the cropped file is
 * uploaded, then the returned file value is sent to the update endpoint. That value is cached on
 * the user and broadcast as RefreshUserInfoEvent. The activity listens for that same event while
 * registered, between onCreate and onDestroy, and re-reads the cache each time it arrives.
 */
package com.velsavia.baby.component.my.view;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velsavia.baby.MyApplicationLike;
import com.velsavia.baby.R;
import com.velsavia.baby.base.BasePmActivity;
import com.velsavia.baby.component.menu.PopupWindowUtils;
import com.velsavia.baby.component.my.bean.UpMeBackData;
import com.velsavia.baby.custom.MyItemView;
import com.velsavia.baby.event.RefreshUserInfoEvent;
import com.velsavia.baby.manager.User;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.CropUtils;
import com.velsavia.baby.utils.FileUtils;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.ImageHelper;
import com.velsavia.baby.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class MineActivity extends BasePmActivity {

    private MyItemView layoutSign;
    private LinearLayout layout_head;
    private MyItemView layout_name;
    private MyItemView layout_sex;
    private LinearLayout layout_safe;
    private ImageView iv_head;

    /**
     * These request codes keep apart the three results that arrive in onActivityResult.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * The camera output path is fixed when the activity is created, so each capture in this
     * instance writes to the same file name.
     */
    private String tempFile = FileUtils.TEMP + FileUtils.getPhotoFileName();
    /**
     * Path of the cropped image, taken from CropUtils.getPath() and read by initHeadImage.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        // Pairs with the unregister in onDestroy; without it onRefreshUserInfo would never be
        // called.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        setCustomTitle("个人资料");
        setOrangeTitleBg();
        layout_head = findViewById(R.id.layout_head);
        layout_name = findViewById(R.id.layout_name);
        layout_sex = findViewById(R.id.layout_sex);
        layout_safe = findViewById(R.id.layout_safe);
        layoutSign = findViewById(R.id.layout_sign);

        iv_head = findViewById(R.id.iv_head);
    }

    private void initData() {
        // With a cached user the rows are filled from it. Otherwise getUserDetail fetches a user,
        // saves it and calls this method again, which then takes the first branch.
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            layout_name.setRtTxt(user.getNick());
            // Sex and avatar come from UserManager's own getters, not straight from the User
            // object.
            layout_sex.setRtTxt(UserManager.getInstance().getSex());
            ImageHelper.showUserCricle(this, UserManager.getInstance().getHead(), iv_head);
            layoutSign.setRtTxt(user.getSign());
        } else {
            getUserDetail();
        }
    }

    private void initListener() {
        layout_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final PopupWindowUtils utils = new PopupWindowUtils(MineActivity.this);
                // The order of the items sets the positions below: 0 is the gallery and 1 is the
                // camera.
                ArrayList<String> array = new ArrayList<>();
                array.add("相册");
                array.add("相机");
                utils.initPopuptWindow(array, new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        utils.hidePopupWindow();
                        switch (position) {
                            case 0:
                                checkPermission(new CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        FileUtils.initFolder();
                                        // ACTION_PICK on the external images URI lets the user
                                        // pick one picture, which comes back as a URI in the
                                        // result Intent.
                                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                                    }
                                }, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                break;
                            case 1:
                                checkPermission(new CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        FileUtils.initFolder();
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        // With EXTRA_OUTPUT set, the camera writes to tempFile,
                                        // and the result handler reads that file instead of the
                                        // Intent data.
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(MineActivity.this, new File(tempFile)));
                                        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                                    }
                                }, R.string.ask_again, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                break;
                        }
                    }
                });
                utils.showPopupWindow();
            }
        });
        layout_safe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password screen opens only when a phone number is stored; otherwise the tap
                // does nothing.
                if (!TextUtils.isEmpty(UserManager.getInstance().getPhone())) {
                    Intent intent = new Intent(getActivity(), SetPwdActivity.class);
                    startActivity(intent);
                }
            }
        });
        layout_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetNickActivity.startActivityForNick(getActivity());
            }
        });
        layout_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MineActivity.this, SetSexActivity.class);
                startActivity(intent);
            }
        });
        layoutSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetNickActivity.startActivityForSign(getActivity());
            }
        });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so initData can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfo(RefreshUserInfoEvent event) {
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_REQUEST_TAKEPHOTO) {
                Log.d("", "xyz:tempFile:" + tempFile);
                // The file the camera wrote is handed to the crop through a URI built the same way
                // as the one given to the camera.
                startActivityForResult(CropUtils.invokeSystemCrop(getUriForFile(this, new File(tempFile))), PHOTO_REQUEST_CUT);
            } else if (requestCode == PHOTO_REQUEST_GALLERY) {
                // A gallery result with no Intent is dropped without starting the crop.
                if (data == null) {
                    return;
                }
                startActivityForResult(CropUtils.invokeSystemCrop(data.getData()), PHOTO_REQUEST_CUT);
            } else if (requestCode == PHOTO_REQUEST_CUT) {
                // The crop output is read from CropUtils.getPath(), not from the result Intent.
                path = CropUtils.getPath();
                initHeadImage();
            }
        }
    }

    /**
     * Turns a URI into a file path. A null URI returns null; no scheme or the file scheme returns
     * uri.getPath(); the content scheme queries the DATA column and reads the first row. Any other
     * scheme, a null cursor, an empty result or a missing column leaves the result null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the column is absent, and that case is
                    // skipped.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }

    private void initHeadImage() {
        // Nothing happens if the cropped file does not exist.
        final File file = new File(path);
        if (file.exists()) {
            showProgress("上传中");
            HttpResposeUtils hru = new HttpResposeUtils("https://api.baby.example:8080/baby-api/upload/img.user", new HttpResposeUtils.HttpCallBack<String>() {

                @Override
                public void onSuccess(String data) {
                    // Progress is hidden before upHead shows its own progress.
                    hideProgress();
                    try {
                        // The reply is read as a raw string and parsed here; its "file" value
                        // becomes the new avatar. A parse failure shows a toast, and upHead is not
                        // called.
                        final JSONObject jsonObject = new JSONObject(data);
                        upHead(jsonObject.getString("file"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(getApplicationContext(), "上传图片失败");
                    }
                }


                @Override
                public void onError(String msg) {
                    hideProgress();
                    ToastUtils.showToast(getApplicationContext(), msg);
                }
            });
            hru.addFileParams("file", file);
            hru.postNew(String.class);
        }
    }

    /**
     * url is the value returned by the upload. After the update succeeds, the cached user is
     * changed and saved, and RefreshUserInfoEvent is posted. Because this activity is subscribed,
     * initData runs from the event and again directly below.
     */
    private void upHead(final String url) {
        showProgress("上传中");
        HttpResposeUtils hru = new HttpResposeUtils("https://api.baby.example:8080/baby-api/api/update.user", new HttpResposeUtils.HttpCallBack<UpMeBackData>() {

            @Override
            public void onSuccess(UpMeBackData data) {
                hideProgress();
                User user = UserManager.getInstance().getUser();
                user.setImg(url);
                UserManager.getInstance().saveUserData(user);
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                ToastUtils.showToast(getApplicationContext(), "设置成功");
                initData();
            }


            @Override
            public void onError(String msg) {
                hideProgress();
                ToastUtils.showToast(getApplicationContext(), msg);
            }
        });
        hru.addParams("img", url);
        hru.postNew(UpMeBackData.class);
    }

    /**
     * From Android N (API 24) a FileProvider content URI under FileUtils.AUTHORITY is used, since
     * the platform rejects file URIs passed to other apps from that version on; older versions use
     * Uri.fromFile. A null context or file throws NullPointerException before either branch.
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

    /**
     * 获取个人信息
     */
    public void getUserDetail() {
        showProgress("加载中");
        HttpResposeUtils hru = new HttpResposeUtils("https://api.baby.example:8080/baby-api/api/info.user", new HttpResposeUtils.HttpCallBack<User>() {
            @Override
            public void onSuccess(User data) {
                hideProgress();
                // A null user is not saved and initData is not called again, so the rows stay as
                // they are and no second fetch starts.
                if (data == null) {
                    ToastUtils.showToast(MyApplicationLike.getInstance(), "获取个人信息失败");
                } else {
                    UserManager.getInstance().saveUserData(data);
                    initData();
                }
            }

            @Override
            public void onError(String msg) {
                hideProgress();
                ToastUtils.showToast(MyApplicationLike.getInstance(), msg);
            }
        }, true);
        hru.postNew(User.class);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it EventBus keeps a reference to the destroyed
        // activity and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
