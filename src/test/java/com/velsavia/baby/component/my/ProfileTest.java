/*
 * Checks profile editing from the settings entry. The head picture is chosen from the album and
 * then the camera, each passed through the cropper and uploaded; nick, sign and sex follow, each
 * confirmed on the server and on screen. answer() replies to the picker, camera or cropper request
 * by writing a real PNG where it asks and returning RESULT_OK, and file() maps the request's uri
 * to a disk file. KolApplyTest reuses both helpers. Setup signs in and grants camera and storage
 * access.
 */
package com.velsavia.baby.component.my;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.home.MainActivity;
import com.velsavia.baby.component.my.view.MineActivity;
import com.velsavia.baby.component.my.view.SetNickActivity;
import com.velsavia.baby.component.my.view.SetSexActivity;
import com.velsavia.baby.component.setting.SettingActivity;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.FileUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void server() {
        AppRunner.freshServer();
        AppRunner.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The file behind a file: uri or one of the app's FileProvider uris (their name "velsavia_baby" stands for FileUtils.ROOT). */
    static File file(Uri uri) {
        // A file: uri maps straight to its path. Any other uri has its path, whose first segment
        // names the provider root, resolved against the folder above FileUtils.ROOT.
        return "file".equals(uri.getScheme()) ? new File(uri.getPath()) : new File(new File(FileUtils.ROOT).getParentFile(), uri.getPath());
    }

    /** The picker, camera or cropper answers with a picture made here: into its output, else as its data. */
    static void answer(Activity a) throws Exception {
        // The activity must already have asked for a result. Each call takes one request off the
        // queue, so two calls answer two requests in turn.
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Camera and cropper requests name an output uri to write into. A picker request has none,
        // so a temporary PNG is made and sent back as the data.
        Uri data = out != null ? out : Uri.fromFile(File.createTempFile("picked", ".png"));
        // A plain 120 by 120 single-colour picture is enough for the cropper and the upload.
        Bitmap bmp = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3a8ee6);
        try (OutputStream os = new FileOutputStream(file(data))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // The picture's uri goes back as the data even when an output uri was given.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(data));
    }

    @Test
    public void avatarFromPickerAndCameraNickSignAndSexReachTheServerAndMyPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the name makes sure the main screen's profile has loaded before it is
        // changed.
        waitFor(() -> text(main, R.id.tv_name).equals("小萌妈妈"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.view_info).performClick();
        MineActivity mine = next(MineActivity.class);

        for (int source = 0; source < 2; source++) { // 相册, 相机; each then goes through the cropper
            mine.findViewById(R.id.layout_head).performClick();
            ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
            // Both the position and the id passed are the source index.
            menu.performItemClick(null, source, source);
            answer(mine);
            // The second answer is for the cropper, which the app requests after the first picture
            // arrives.
            answer(mine);
            String before = UserManager.getInstance().getUser().getImg();
            // A round counts as done only when the stored user's head picture changes, showing the
            // upload and the profile update have finished.
            waitFor(() -> !UserManager.getInstance().getUser().getImg().equals(before));
        }
        // The server and the client must hold the same uploaded address.
        String img = ServerData.get("/api/info.user").get("img").getAsString();
        assertTrue(img.startsWith("https://static.example:8080/baby-api/files/"));
        assertEquals(img, UserManager.getInstance().getUser().getImg());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        mine.findViewById(R.id.layout_name).performClick();
        SetNickActivity nick = next(SetNickActivity.class);
        EditText field = nick.findViewById(R.id.et_nick);
        field.setText("");
        // An empty nick is refused with a toast, and the screen stays open.
        nick.findViewById(R.id.title_right_btn).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        field.setText("一二三四五六七八九十十一");
        assertEquals("一二三四五六七八九十", field.getText().toString()); // over 10 is cut off
        field.setText("新的昵称");
        nick.findViewById(R.id.title_right_btn).performClick();
        waitFor(nick::isFinishing);

        mine.findViewById(R.id.layout_sign).performClick();
        // The sign is edited on the same SetNickActivity, capped here at 30 characters: a
        // 31-character entry keeps 30.
        SetNickActivity sign = next(SetNickActivity.class);
        EditText signField = sign.findViewById(R.id.et_nick);
        signField.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多");
        assertEquals(30, signField.getText().length());
        signField.setText("新的签名");
        sign.findViewById(R.id.title_right_btn).performClick();
        waitFor(sign::isFinishing);

        mine.findViewById(R.id.layout_sex).performClick();
        SetSexActivity sex = next(SetSexActivity.class);
        // Choosing the man option saves at once and closes the screen.
        sex.findViewById(R.id.tv_man).performClick();
        waitFor(sex::isFinishing);

        assertEquals("新的昵称", ServerData.get("/api/info.user").get("nick").getAsString());
        assertEquals("新的签名", ServerData.get("/api/info.user").get("sign").getAsString());
        // The server stores the man option as 1, and the profile row shows it as 男.
        assertEquals("1", ServerData.get("/api/info.user").get("sex").getAsString());
        // The main screen, built before the changes, shows the new nick and sign without being
        // rebuilt.
        assertEquals("新的昵称", text(main, R.id.tv_name));
        assertEquals("新的签名", text(main, R.id.tv_sign));
        assertEquals("男", ((TextView) mine.findViewById(R.id.layout_sex).findViewById(R.id.tv_right)).getText().toString());
    }
}
