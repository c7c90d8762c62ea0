/*
 * Shows the user's invitation code, lets the user copy it, and shares an image of the screen.
 * loadData fetches the code; on failure the base class failure view is shown, and reload clears it
 * and tries again. The title-bar button asks for storage permission. It then draws the screen view
 * to a bitmap on the main thread and writes it to a JPEG on a worker thread. mHandler carries the
 * result back to the main thread, where success opens the share popup. getPath builds the file
 * name from the loaded code, so the save step and the share step use the same file.
 */
package com.velsavia.baby.component.my.view;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BasePmActivity;
import com.velsavia.baby.base.ReloadListener;
import com.velsavia.baby.component.menu.SharePop;
import com.velsavia.baby.component.my.bean.InvitationData;
import com.velsavia.baby.utils.FileUtils;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.ScreenShot;
import com.velsavia.baby.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * 我的邀请码
 */

public class InvitationActivity extends BasePmActivity implements ReloadListener {
    /**
     * Root view that is drawn into the shared image.
     */
    private View screen;
    private TextView tv_code;
    private TextView tv_copy;
    /**
     * Set from the server response; getPath builds the image file name from it.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        setReloadListener(this);
        initView();
        loadData();
        initListener();
    }

    /**
     * No Looper is passed, so the handler binds to the thread that creates the activity, the main
     * thread. The worker sends what 0 when saveBitmap returned a path and 1 when it returned null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hides the progress shown before the save, whatever the result.
            hideProgress();
            if (msg.what != 0) {
                ToastUtils.showToast("保存图片失败");
                return;
            }
            share();
        }
    };

    private void initView() {
        setCustomTitle("我的邀请码");
        setTitleRightImg(R.drawable.title_right_img_more);
        screen = findViewById(R.id.screen);
        tv_code = findViewById(R.id.tv_code);
        tv_copy = findViewById(R.id.tv_copy);
    }

    private void initListener() {
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The label's current text is copied, not the code field.
                cm.setText(tv_code.getText());
                ToastUtils.showToast("已复制到剪切板");
            }
        });
    }

    @Override
    public void onTitleRightImgClick(@NotNull View view) {
        super.onTitleRightImgClick(view);
        // The body runs only after WRITE_EXTERNAL_STORAGE is granted through the base class
        // checkPermission; R.string.ask_again is the prompt used for it.
        checkPermission(new CheckPermListener() {
            @Override
            public void superPermission() {
                // Any earlier image at the same path is deleted before the new one is written.
                File file = new File(getPath());
                if (file.exists()) {
                    file.delete();
                }
                showProgress("");
                // The view is drawn on the main thread; only the file write is moved to the worker
                // thread below.
                final Bitmap bitmap = ScreenShot.convertViewToBitmap(screen);
                FileUtils.initFolder();
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Only whether the result is null matters here: null becomes message 1,
                        // and any path becomes 0.
                        String saved = saveBitmap(InvitationActivity.this, bitmap);
                        //使用完后回收Bitmap对象的内存
                        if (bitmap != null) {
                            // Recycled after compress has written it to the file, so nothing reads
                            // the bitmap afterwards.
                            bitmap.recycle();
                        }
                        mHandler.sendEmptyMessage(saved == null ? 1 : 0);
                    }
                }.start();
            }
        }, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void share() {
        // Shares the file at getPath(), the same path saveBitmap wrote, and it runs only on
        // message 0.
        SharePop pop = new SharePop(InvitationActivity.this, new File(getPath()));
        pop.initPopuptWindow();
        pop.showPopupWindow();
    }

    /**
     * Creates the parent folders and the file when missing, then writes the bitmap as JPEG at
     * quality 100 and returns the absolute path. On IOException it prints the trace and returns
     * null.
     */
    public String saveBitmap(Context context, Bitmap mBitmap) {
        File filePic;
        try {
            // 指定我们想要存储文件的地址
            filePic = new File(getPath());
            if (!filePic.exists()) {
                filePic.getParentFile().mkdirs();
                filePic.createNewFile();
            }
            // 开启文件流
            FileOutputStream fos = new FileOutputStream(filePic);
            // 使用compress方法进行bitmap内容的压缩
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return filePic.getAbsolutePath();
    }

    private void loadData() {
        // Both callbacks hide progress; an error switches to the failure view, from which reload()
        // calls this method again.
        HttpResposeUtils hru = new HttpResposeUtils("https://api.baby.example:8080/baby-api/api/getInvitationCode.user", new HttpResposeUtils.HttpCallBack<InvitationData>() {

            @Override
            public void onSuccess(InvitationData data) {
                hideProgress();
                initData(data);
            }

            @Override
            public void onError(String msg) {
                hideProgress();
                showDefaultFial();
            }
        }, true);
        hru.postNew(InvitationData.class);
    }

    private void initData(InvitationData data) {
        // The code field and the label take the same server value.
        code = data.getCode();
        tv_code.setText(data.getCode());
    }

    // 根据布局文件获取bitmap
    private Bitmap loadBitmapFromView(View v) {
        // A view that has not been laid out reports 0 here, and Bitmap.createBitmap rejects a zero
        // width or height.
        int w = v.getWidth();
        int h = v.getHeight();
        //利用bitmap生成画布
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        //把view中的内容绘制在画布上
        v.draw(c);
        return bmp;
    }

    private String getPath() {
        // For example, code ABC12 gives FileUtils.TEMP followed by ABC12.jpg.
        return FileUtils.TEMP + code + ".jpg";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void reload() {
        // Hides the failure view before loading again, so the retry starts from the normal layout.
        hideFail();
        loadData();
    }
}
