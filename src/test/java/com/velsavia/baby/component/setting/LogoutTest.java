/*
 * Signs in against a fresh fake server, then logs out through the settings screen's confirm
 * dialog. It checks that the settings screen and the still-open main screen's My tab both show the
 * signed-out state, and that the user manager holds no user.
 */
package com.velsavia.baby.component.setting;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.home.MainActivity;
import com.velsavia.baby.manager.UserManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void server() {
        AppRunner.freshServer();
        AppRunner.signIn();
    }

    @Test
    public void logOutFromSettingsShowsTheLoggedOutMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_home_my).performClick();
        TextView name = main.findViewById(R.id.tv_name);
        // The name is filled asynchronously, so the test waits for the signed-in name before
        // checking that the login prompt is hidden.
        waitFor(() -> "小萌妈妈".equals(name.getText().toString()));
        assertEquals(View.GONE, main.findViewById(R.id.tv_login).getVisibility());

        main.findViewById(R.id.view_setting).performClick();
        SettingActivity setting = next(SettingActivity.class);
        View logout = setting.findViewById(R.id.tvLogout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Logging out needs confirmation; only the dialog's yes button ends the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();

        assertEquals(View.GONE, logout.getVisibility());
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(UserManager.getInstance().getUser());
        // The main screen was never reopened, so these checks show that it updates after the
        // logout made on the settings screen.
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.tv_login)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
        assertEquals("", name.getText().toString());
    }
}
