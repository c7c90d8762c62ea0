/*
 * Walks the settings screen on a fresh fake server with no one signed in. It covers clearing the
 * cache after a confirm dialog, opening the about page in a web screen, and checking for updates
 * both when the server reports no newer version and when the download fails.
 */
package com.velsavia.baby.component.setting;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonParser;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.my.ServerData;
import com.velsavia.baby.component.my.view.WebActivity;
import com.velsavia.baby.component.update.UpdateActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void server() {
        AppRunner.freshServer();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void clearsTheCacheOpensAboutAndChecksTheVersion() throws Exception {
        // A 20 KB file in the cache directory makes the size label show a nonzero KB figure before
        // clearing. The pattern below accepts any digits before and after the decimal point.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures.bin").toPath(), new byte[20 * 1024]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View cache = settings.findViewById(R.id.view_clear_cache);
        String before = ((TextView) cache.findViewById(R.id.tv_title)).getText().toString();
        assertTrue(before, before.matches("删除缓存\\d+\\.\\d+KB"));
        cache.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否清除缓存", ((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
        ask.findViewById(R.id.tv_yes).performClick();
        // After clearing, the label reads zero in the B unit.
        assertEquals("删除缓存0B", ((TextView) cache.findViewById(R.id.tv_title)).getText().toString());
        // No user is signed in here, so the logout entry stays hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.tvLogout).getVisibility());

        settings.findViewById(R.id.view_about).performClick();
        WebActivity about = next(WebActivity.class);
        assertEquals("关于我们", text(about, R.id.title_text));
        assertEquals("https://app.example/baby/phoneMerge/about.html", about.getIntent().getStringExtra("url"));

        settings.findViewById(R.id.view_update).performClick();
        UpdateActivity update = next(UpdateActivity.class);
        assertEquals("当前版本1.0", text(update, R.id.tv_verson));
        shadowOf(update.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        update.findViewById(R.id.tv_update).performClick();
        // With the default server data there is no newer version, so a toast says so and the
        // message view is shown.
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_msg).getVisibility());
        // Replaces the server's update answer with version 2 and a download address that has no
        // file behind it. The second press therefore takes the download path and fails.
        ServerData.with(d -> d.add("update", new JsonParser().parse("{version:2,is_update:'0',url:'https://static.example:8080/baby-api/apk.missing'}")));
        update.findViewById(R.id.tv_update).performClick(); // a failed download says so
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
