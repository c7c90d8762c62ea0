/*
 * Sets a password through the profile's security row, using an SMS code and a repeated entry. It
 * then signs out and logs in by account and password to prove the new password took effect. The
 * tap, type, code and toast helpers are shared with LoginActivityTest.
 */
package com.velsavia.baby.component.my;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.waitFor;
import static com.velsavia.baby.component.login.LoginActivityTest.openLogin;
import static com.velsavia.baby.component.login.LoginActivityTest.smsCode;
import static com.velsavia.baby.component.login.LoginActivityTest.tap;
import static com.velsavia.baby.component.login.LoginActivityTest.toastIs;
import static com.velsavia.baby.component.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.login.LoginActivity;
import com.velsavia.baby.component.my.view.MineActivity;
import com.velsavia.baby.component.my.view.SetPwdActivity;
import com.velsavia.baby.component.setting.SettingActivity;
import com.velsavia.baby.manager.UserManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetPwdActivityTest {

    @Before
    public void server() {
        AppRunner.freshServer();
        AppRunner.signIn();
    }

    @Test
    public void setPasswordFromTheProfileThenLogInWithIt() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting, R.id.view_info);
        MineActivity mine = next(MineActivity.class);
        // The password screen is opened only after the signed-in phone is stored, since the code
        // below is expected at that number.
        waitFor(() -> "13800000001".equals(UserManager.getInstance().getPhone()));
        tap(mine, R.id.layout_safe);
        SetPwdActivity set = next(SetPwdActivity.class);

        // The code is requested with the given button, for the signed-in number.
        String code = smsCode(set, R.id.tv_get_code, "13800000001");
        type(set, R.id.et_code, code);
        type(set, R.id.et_pwd1, "777777");
        type(set, R.id.et_pwd2, "777778");
        // Entries that differ in their last digit are refused with a toast.
        tap(set, R.id.tv_yes);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_pwd2, "777777");
        tap(set, R.id.tv_yes);
        toastIs("设置成功");
        assertTrue(set.isFinishing());

        // Clearing the token signs the user out locally, so the login below starts from scratch.
        UserManager.getInstance().setToken("");
        LoginActivity login = openLogin();
        // The login screen is switched out of its default mode to account and password before the
        // fields are typed.
        tap(login, R.id.tv_type_account);
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_pwd, "777777");
        tap(login, R.id.tv_login);
        waitFor(login::isFinishing);
        // Logging in with 777777 succeeds only if the new password was stored.
        assertTrue(UserManager.getInstance().isLogin());
    }
}
