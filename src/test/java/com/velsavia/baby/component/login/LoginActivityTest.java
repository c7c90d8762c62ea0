/*
 * Tests the log-in screens against the stub server with no user signed in, and holds static
 * helpers that RegisterActivityTest reuses. type, tap and toastIs act on views by id and wait for
 * toasts. smsCode taps a send-code button and returns the code the stub server recorded for that
 * phone. The tests cover code log-in from the My tab, and password log-in with both its local and
 * its server-side checks. They also cover a third-party sign-in that must bind a phone on first
 * use and logs straight in on later uses.
 */
package com.velsavia.baby.component.login;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.home.MainActivity;
import com.velsavia.baby.component.my.view.BindPhoneActivity;
import com.velsavia.baby.manager.UserManager;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void server() {
        AppRunner.freshServer();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    public static void toastIs(String text) {
        // Polls until the latest toast matches, for messages that appear only after a server
        // answer.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the SMS button and returns the code the server sent to the phone. */
    public static String smsCode(Activity a, int button, String phone) {
        tap(a, button);
        // Reading the code from the stub server's record for the phone lets the test type exactly
        // what was sent; the toast then shows the app saw the send succeed.
        waitFor(() -> StubServer.lastSmsCode(phone) != null);
        toastIs("验证码已发送");
        return StubServer.lastSmsCode(phone);
    }

    public static LoginActivity openLogin() {
        // Fails early if a user is still signed in; the log-in screen is then taken through
        // AppRunner.next.
        assertFalse(UserManager.getInstance().isLogin(RuntimeEnvironment.getApplication()));
        return next(LoginActivity.class);
    }

    @Test
    public void smsCodeLoginFromMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_home_my).performClick();
        TextView name = main.findViewById(R.id.tv_name);
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.tv_login)).getText().toString());
        tap(main, R.id.tv_login);
        LoginActivity login = next(LoginActivity.class);

        type(login, R.id.et_phone, "13900000009");
        String code = smsCode(login, R.id.rc_get_code, "13900000009");
        // Once a code is sent, the send button shows a countdown ending in 秒.
        waitFor(() -> ((TextView) login.findViewById(R.id.rc_get_code)).getText().toString().endsWith("秒"));
        // Picks a code that cannot match the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.tv_login);
        toastIs("验证码错误");
        assertFalse(UserManager.getInstance().isLogin());

        type(login, R.id.et_code, code);
        type(login, R.id.et_invicode1, "BABY01");
        tap(login, R.id.tv_login);
        waitFor(login::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
        // The My tab updates by itself once log-in finishes; the expected name ends with the
        // phone's last four digits, 0009.
        waitFor(() -> "宝宝0009".equals(name.getText().toString()));
    }

    @Test
    public void passwordLoginOnAccountTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLogin();
        tap(login, R.id.tv_type_account);
        type(login, R.id.et_account, "1380000000");
        type(login, R.id.et_pwd, "123456");
        tap(login, R.id.tv_login);
        // A ten-digit number is rejected locally, so the toast is already there without waiting.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_pwd, "654321");
        tap(login, R.id.tv_login);
        // A wrong password for a valid number is reported only after the server answers, hence the
        // wait.
        toastIs("账号或密码错误");

        type(login, R.id.et_pwd, "123456");
        tap(login, R.id.tv_login);
        waitFor(login::isFinishing);
        String token = UserManager.getInstance().getToken();
        // A real log-in yields a new token, neither empty nor the fixed test token.
        assertNotEquals("", token);
        assertNotEquals(AppRunner.TOKEN, token);
        // the My tab's info.user call carries the new token, so the server answers with the user
        TextView name = main.findViewById(R.id.tv_name);
        waitFor(() -> "小萌妈妈".equals(name.getText().toString()));
    }

    @Test
    public void thirdPartySignInAndTheBindFlow() throws Exception {
        LoginActivity login = openLogin();
        tap(login, R.id.iv_weixin);
        // With no client installed, this button only shows a toast.
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.iv_weibo); // the sign-in service's error is only logged

        // what the sign-in service hands over for an account the server has no phone for
        Field f = LoginActivity.class.getDeclaredField("authListener");
        // The private listener is reached by reflection and handed the data a sign-in would
        // deliver, so no real third-party sign-in runs.
        f.setAccessible(true);
        Map<String, String> data = new HashMap<>();
        data.put("access_token", "at-1");
        data.put("uid", "wx-new");
        data.put("name", "微信用户");
        data.put("gender", "女");
        data.put("iconurl", "");
        ((UMAuthListener) f.get(login)).onComplete(SHARE_MEDIA.WEIXIN, 0, data);
        // peekNextStartedActivity leaves the intent queued, so next can still open the bind screen
        // from it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("wx-new", i.getStringExtra("uid"));
        assertEquals("weixin", i.getStringExtra("platform"));
        // The gender 女 is passed on as "2".
        assertEquals("2", i.getStringExtra("gender"));
        BindPhoneActivity bind = next(BindPhoneActivity.class);

        type(bind, R.id.et_phone, "13800000002");
        String code = smsCode(bind, R.id.tv_get_code, "13800000002");
        type(bind, R.id.et_code, code);
        tap(bind, R.id.tv_yes);
        waitFor(bind::isFinishing);
        // Binding finishes the bind screen and the log-in screen behind it, and leaves the user
        // signed in.
        assertTrue(login.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());

        // the account is linked now: the same sign-in logs straight in
        UserManager.getInstance().setToken("");
        LoginActivity again = openLogin();
        ((UMAuthListener) f.get(again)).onComplete(SHARE_MEDIA.WEIXIN, 0, data);
        waitFor(again::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
    }
}
