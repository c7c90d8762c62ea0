/*
 * Collects a creator application and posts it to the server. The form holds an avatar, nickname,
 * email and introduction, plus phone and SMS code for users with no phone on record. onCreate
 * wires the views, initData hides the code row when UserManager already has a phone, and
 * initListener sets up the avatar chooser, the code button and the submit button. A picked or
 * captured image passes through the system crop, and its path is kept in path. apply uploads that
 * image first when one exists and passes the returned file name to becomeKol. becomeKol submits
 * the form and closes the screen on success.
 */
package com.velsavia.baby.component.my.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velsavia.baby.MyApplicationLike;
import com.velsavia.baby.R;
import com.velsavia.baby.base.BasePmActivity;
import com.velsavia.baby.component.menu.PopupWindowUtils;
import com.velsavia.baby.component.my.bean.KolResultData;
import com.velsavia.baby.custom.GlideCircleTransform;
import com.velsavia.baby.custom.VeriFicationCode;
import com.velsavia.baby.event.ShowZuanEvent;
import com.velsavia.baby.manager.User;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.CropUtils;
import com.velsavia.baby.utils.FileUtils;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.ImageHelper;
import com.velsavia.baby.utils.NumUtils;
import com.velsavia.baby.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyKolActivity extends BasePmActivity {
    private VeriFicationCode tv_get_code;
    private EditText et_phone, et_code, et_emil;
    private TextView tv_yes;
    private CheckBox checkbox;
    private View line;
    private LinearLayout layout_code;

    private EditText et_nick, et_des;
    private ImageView iv_head;
    /**
     * This is the camera output target, fixed once per activity instance; the capture and the crop
     * after it both use this same file.
     */
    private String tempFile = FileUtils.TEMP + FileUtils.getPhotoFileName();
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Holds the cropped image path from CropUtils. Null or empty means no new avatar was picked,
     * so apply skips the upload.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_kol);
        // initView must run first, because initData and initListener both use the views it
        // assigns.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // When a phone is on record, it is shown only as a locked hint, and the code row with its
        // divider is hidden. The submit path then sends an empty phone and code.
        if (!TextUtils.isEmpty(UserManager.getInstance().getPhone())) {
            et_phone.setHint(UserManager.getInstance().getPhone());
            et_phone.setEnabled(false);
            line.setVisibility(View.GONE);
            layout_code.setVisibility(View.GONE);
        }
    }

    private void initView() {
        setCustomTitle("我要成为创作者");
        tv_get_code = findViewById(R.id.tv_get_code);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        et_emil = findViewById(R.id.et_emil);
        tv_yes = findViewById(R.id.tv_yes);
        checkbox = findViewById(R.id.checkbox);
        line = findViewById(R.id.line);
        layout_code = findViewById(R.id.layout_code);

        et_nick = findViewById(R.id.et_nick);
        et_des = findViewById(R.id.et_des);
        iv_head = findViewById(R.id.iv_head);
        // Prefills nick, introduction, email and the circular avatar from the cached user, if
        // there is one; otherwise the fields stay empty.
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            et_nick.setText(user.getNick());
            et_des.setText(user.getIntroduction());
            et_emil.setText(user.getEmail());
            ImageHelper.showUserCricle(this, UserManager.getInstance().getHead(), iv_head);
        }
    }

    private void initListener() {
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupWindowUtils utils = new PopupWindowUtils(ApplyKolActivity.this);
                // Position 0 is the gallery and 1 is the camera, matching the order of these add
                // calls.
                ArrayList<String> array = new ArrayList<>();
                array.add("相册");
                array.add("相机");
                utils.initPopuptWindow(array, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        utils.hidePopupWindow();
                        switch (position) {
                            // 相册选择图片
                            case 0:
                                // The pick intent is sent only from superPermission, the callback
                                // passed to checkPermission with storage permission.
                                checkPermission(new CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        FileUtils.initFolder();
                                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                                        intent.setDataAndType(
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                "image/*");
                                        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                                    }
                                }, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                break;
                            // 相机拍摄
                            case 1:
                                checkPermission(new CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        FileUtils.initFolder();
                                        Intent intent = new Intent(
                                                MediaStore.ACTION_IMAGE_CAPTURE);
                                        // The camera writes into tempFile through getUriForFile.
                                        // The read grant goes with the content URI used on Android
                                        // 7.0 and later.
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(ApplyKolActivity.this, new File(tempFile)));
                                        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                                    }
                                }, R.string.ask_again, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                break;
                            default:
                                break;
                        }
                    }
                });
                utils.showPopupWindow();
            }
        });
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_get_code.send(et_phone);
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String emil = et_emil.getText().toString().trim();

                String nick = et_nick.getText().toString().trim();
                String des = et_des.getText().toString().trim();

                // Branches on whether a phone is on record. With none, phone and code are
                // validated and sent; with one, both are blanked and not checked.
                if (TextUtils.isEmpty(UserManager.getInstance().getPhone())) {

                    // The checks run in order and stop at the first failure with its toast: avatar
                    // (an existing head or a newly cropped path), nick, phone present, phone
                    // exactly 11 characters, code, email present, email format, and introduction.
                    // For example, a 10-character phone stops at the length check even when later
                    // fields are empty.
                    if (TextUtils.isEmpty(UserManager.getInstance().getHead())
                            && TextUtils.isEmpty(path)) {
                        Toast.makeText(ApplyKolActivity.this, R.string.toast_login_head_empty,
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(nick)) {
                        Toast.makeText(ApplyKolActivity.this, R.string.toast_login_nick_empty,
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(ApplyKolActivity.this, R.string.toast_login_mobile_empty,
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (phone.length() != 11) {
                        Toast.makeText(ApplyKolActivity.this, R.string.toast_login_mobile_error,
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(code)) {
                        Toast.makeText(ApplyKolActivity.this, R.string.toast_register_code_empty,
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(emil)) {
                        Toast.makeText(ApplyKolActivity.this, R.string.toast_emial_empty, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    } else if (!NumUtils.checkEmail(emil)) {
                        Toast.makeText(ApplyKolActivity.this, R.string.toast_emial_error, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    } else if (TextUtils.isEmpty(des)) {
                        Toast.makeText(ApplyKolActivity.this, R.string.toast_login_des_empty,
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        apply(phone, code, emil, nick, des);
                    }
                } else {
                    // These are blanked so that becomeKol sends an empty phone and code for a user
                    // whose phone is already known.
                    phone = "";
                    code = "";
                    // Same order as above, without the phone and code checks.
                    if (TextUtils.isEmpty(UserManager.getInstance().getHead())
                            && TextUtils.isEmpty(path)) {
                        Toast.makeText(ApplyKolActivity.this, R.string.toast_login_head_empty,
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(nick)) {
                        Toast.makeText(ApplyKolActivity.this, R.string.toast_login_nick_empty,
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(emil)) {
                        Toast.makeText(ApplyKolActivity.this, R.string.toast_emial_empty, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    } else if (!NumUtils.checkEmail(emil)) {
                        Toast.makeText(ApplyKolActivity.this, R.string.toast_emial_error, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    } else if (TextUtils.isEmpty(des)) {
                        Toast.makeText(ApplyKolActivity.this, R.string.toast_login_des_empty,
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        apply(phone, code, emil, nick, des);
                    }
                }
            }
        });
    }

    /**
     * Shows the progress dialog, then either calls becomeKol straight away with an empty img or
     * uploads path first. Each way out ends by hiding the progress, either here on an upload error
     * or in becomeKol's callbacks.
     */
    private void apply(final String phone, final String code, final String emil, final String nick, final String des) {
        showProgress("请稍后");
        if (TextUtils.isEmpty(path)) {
            becomeKol(phone, code, emil, nick, des, "");
            return;
        }
        // The upload reply is taken as raw text and parsed here, and its "file" value becomes
        // becomeKol's img. A reply without "file" lands in the catch and stops the submission.
        HttpResposeUtils hru = new HttpResposeUtils("https://api.example:8080/baby-api/upload/img.user", new HttpResposeUtils.HttpCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                try {
                    becomeKol(phone, code, emil, nick, des, new JSONObject(data).getString("file"));
                } catch (JSONException e) {
                    hideProgress();
                    ToastUtils.showToast(MyApplicationLike.getInstance(), "上传图片失败");
                }
            }

            @Override
            public void onError(String error) {
                hideProgress();
                ToastUtils.showToast(MyApplicationLike.getInstance(), error);
            }
        });
        // The image goes out as a multipart part named "file".
        hru.addFileParams("file", new File(path));
        hru.postNew(String.class);
    }

    /**
     * Posts all six fields, any of phone, code and img possibly empty, and maps the reply into
     * KolResultData.
     */
    private void becomeKol(final String phone, final String code, final String emil, final String nick, final String des, final String img) {

        HttpResposeUtils utils = new HttpResposeUtils("https://api.example:8080/baby-api/api/becomeKol.user",
                new HttpResposeUtils.HttpCallBack<KolResultData>() {

            @Override
            public void onSuccess(KolResultData data) {
                ToastUtils.showToast(ApplyKolActivity.this, "提交成功");
                hideProgress();
                // An is_perfect of "1" posts ShowZuanEvent(2) on EventBus before the activity
                // closes; any other value just closes it.
                if (data.getIs_perfect().equals("1")) {
                    EventBus.getDefault().post(new ShowZuanEvent(2));
                }
                finish();
            }

            @Override
            public void onError(String error) {
                hideProgress();
                ToastUtils.showToast(MyApplicationLike.getInstance(), error);
            }
        });
        utils.addParams("email", emil);
        utils.addParams("introduction", des);
        utils.addParams("nick", nick);
        utils.addParams("phone", phone);
        utils.addParams("code", code);
        utils.addParams("img", img);
        utils.postNew(KolResultData.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_REQUEST_TAKEPHOTO) {
                // The camera wrote to tempFile, so the crop reads from the same URI that was
                // passed as its output.
                startActivityForResult(
                        CropUtils.invokeSystemCrop(getUriForFile(ApplyKolActivity.this, new File(tempFile))),
                        PHOTO_REQUEST_CUT);
            } else if (requestCode == PHOTO_REQUEST_GALLERY) {
                // A gallery result with no data is dropped, and no crop starts.
                if (data != null)
                    startActivityForResult(CropUtils.invokeSystemCrop(data.getData()),
                            PHOTO_REQUEST_CUT);
            } else if (requestCode == PHOTO_REQUEST_CUT) {
                path = CropUtils.getPath();
                Glide.with(this).load(new File(path)).crossFade().bitmapTransform(new GlideCircleTransform(getBaseContext())).into(iv_head);
            }
        }
    }

    /**
     * On Android 7.0 and later this returns a FileProvider content URI under FileUtils.AUTHORITY;
     * earlier versions get a plain file URI. A null context or file throws NullPointerException.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the activity's destruction on to tv_get_code after the superclass has run.
        tv_get_code.onDestroy();
    }
}
