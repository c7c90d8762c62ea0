/*
 * Covers registration and password reset, both reached from the log-in screen, against the stub
 * server with no user signed in. It reuses LoginActivityTest's helpers to type, tap, fetch SMS
 * codes and wait for toasts. Each flow first hits a check that fails at once and then completes.
 * The reset test also shows that the old password is refused and the new one accepted.
 */
package com.velsavia.baby.component.login;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.waitFor;
import static com.velsavia.baby.component.login.LoginActivityTest.openLogin;
import static com.velsavia.baby.component.login.LoginActivityTest.smsCode;
import static com.velsavia.baby.component.login.LoginActivityTest.tap;
import static com.velsavia.baby.component.login.LoginActivityTest.toastIs;
import static com.velsavia.baby.component.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.my.view.WebActivity;
import com.velsavia.baby.manager.UserManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void server() {
        AppRunner.freshServer();
    }

    @Test
    public void registerFromTheAccountTabAfterReadingTheTerms() {
        LoginActivity login = openLogin();
        // The register link stays invisible until the account tab is chosen.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.tv_register).getVisibility());
        tap(login, R.id.tv_type_account);
        tap(login, R.id.tv_register);
        RegisterActivity reg = next(RegisterActivity.class);

        tap(reg, R.id.tv_agree);
        // The terms link opens a web screen whose title names the user service agreement.
        WebActivity terms = next(WebActivity.class);
        assertEquals("用户服务协议", ((TextView) terms.findViewById(R.id.title_text)).getText().toString());

        type(reg, R.id.et_phone, "13900000010");
        String code = smsCode(reg, R.id.tv_get_code, "13900000010");
        type(reg, R.id.et_code, code);
        type(reg, R.id.et_pwd1, "abc123");
        type(reg, R.id.et_pwd2, "abc124");
        tap(reg, R.id.tv_yes);
        // Mismatched passwords are caught before any request, so the toast is checked without
        // waiting.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.et_pwd2, "abc123");
        type(reg, R.id.et_invicode, "BABY01");
        tap(reg, R.id.tv_yes);
        toastIs("注册成功");
        // Success finishes both the register screen and the log-in screen beneath it, and the user
        // is signed in.
        assertTrue(reg.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
    }

    @Test
    public void forgottenPasswordThenLoginWithTheNewOne() {
        LoginActivity login = openLogin();
        tap(login, R.id.tv_forget);
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        type(forget, R.id.et_phone, "13800000002");
        String code = smsCode(forget, R.id.tv_get_code, "13800000002");
        type(forget, R.id.et_pwd1, "654321");
        type(forget, R.id.et_pwd2, "654321");
        tap(forget, R.id.tv_yes);
        // An empty code is refused locally, before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_code, code);
        tap(forget, R.id.tv_yes);
        toastIs("设置成功");
        assertTrue(forget.isFinishing());

        tap(login, R.id.tv_type_account);
        type(login, R.id.et_account, "13800000002");
        type(login, R.id.et_pwd, "123456");
        tap(login, R.id.tv_login);
        // The server now refuses the old password; the password just set is accepted.
        toastIs("账号或密码错误");
        type(login, R.id.et_pwd, "654321");
        tap(login, R.id.tv_login);
        waitFor(login::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
    }
}
