/*
 * Walks through the creator application. The profile row sends the user to the form or to the
 * review screen, depending on what the server reports. The form checks nick, email and intro in
 * that order before sending, and afterwards the server holds the new state. A second test opens
 * the form on its own, picks and crops a head picture, requests an SMS code and reads the sent
 * request from standard output. Both tests start on a fresh server with the default user signed
 * in.
 */
package com.velsavia.baby.component.my;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.google.gson.JsonObject;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.home.MainActivity;
import com.velsavia.baby.component.my.view.ApplyKolActivity;
import com.velsavia.baby.component.my.view.KolDetailActivity;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KolApplyTest {

    @Before
    public void server() {
        AppRunner.freshServer();
        AppRunner.signIn();
    }

    /** 我的 → 成为创作者, once the server has told which screen fits. */
    private static <T extends Activity> T becomeCreator(MainActivity main, Class<T> expected) {
        main.findViewById(R.id.view_kol).performClick();
        // The target screen is chosen only after a server call, so the test waits for a queued
        // start before handing it to AppRunner.next.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(expected);
    }

    private static void submit(ApplyKolActivity apply, String nick, String email, String intro, String toast) {
        ((EditText) apply.findViewById(R.id.et_nick)).setText(nick);
        ((EditText) apply.findViewById(R.id.et_emil)).setText(email);
        ((EditText) apply.findViewById(R.id.et_des)).setText(intro);
        // Each call overwrites all three fields, so the wait ends on the toast that names the
        // first check that fails.
        apply.findViewById(R.id.tv_yes).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void applicationFormIsCheckedSentAndThenShowsItsReview() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ApplyKolActivity apply = becomeCreator(main, ApplyKolActivity.class);
        // Each case breaks one field while the others stay valid, following the form's checking
        // order.
        submit(apply, "", "mama@example.com", "分享育儿日常", "请输入昵称");
        submit(apply, "小萌妈妈", "", "分享育儿日常", "请输入邮箱");
        submit(apply, "小萌妈妈", "bad-mail", "分享育儿日常", "邮箱格式不正确");
        submit(apply, "小萌妈妈", "mama@example.com", "", "请输入个人简介");
        submit(apply, "小萌妈妈", "mama@example.com", "分享育儿日常", "提交成功");
        waitFor(apply::isFinishing);
        // Reading the user back from the server confirms that the email was stored and is_kol was
        // set to 2.
        JsonObject user = ServerData.get("/api/info.user");
        assertEquals("2", user.get("is_kol").getAsString());
        assertEquals("mama@example.com", user.get("email").getAsString());

        // With the application pending, the same tap now opens the detail screen, which shows its
        // first layout and hides its second.
        KolDetailActivity status = becomeCreator(main, KolDetailActivity.class);
        assertEquals(View.VISIBLE, status.findViewById(R.id.layout1).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.layout2).getVisibility());
    }

    @Test
    public void withoutAStoredPhoneTheFormSendsPhoneCodeAndTheCroppedHead() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApplyKolActivity apply = Robolectric.buildActivity(ApplyKolActivity.class).setup().get();
        apply.findViewById(R.id.iv_head).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        ProfileTest.answer(apply);
        ProfileTest.answer(apply);
        ((EditText) apply.findViewById(R.id.et_phone)).setText("13900000018");
        apply.findViewById(R.id.tv_get_code).performClick();
        // The code is generated on the server side, so the test polls until one is recorded for
        // that number.
        waitFor(() -> StubServer.lastSmsCode("13900000018") != null);
        String code = StubServer.lastSmsCode("13900000018");
        ((EditText) apply.findViewById(R.id.et_code)).setText(code);
        // System.out is swapped for a buffer to capture the request line the app prints. It is
        // restored in finally, so a failed wait cannot leave later tests writing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            submit(apply, "小萌妈妈", "mama@example.com", "分享育儿日常", "提交成功");
        } finally {
            System.setOut(out);
        }
        // The line must carry the typed phone, the received code and an uploaded file address,
        // which shows the cropped head was uploaded first.
        assertTrue(log.toString(), log.toString().contains("phone=13900000018, code=" + code + ", img=https://static.example:8080/baby-api/files/"));
    }
}
