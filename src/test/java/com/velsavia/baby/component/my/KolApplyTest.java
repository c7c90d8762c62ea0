package com.velsavia.baby.component.my;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.home.MainActivity;
import com.velsavia.baby.component.my.view.ApplyKolActivity;
import com.velsavia.baby.component.my.view.KolDetailActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(expected);
    }

    private static void submit(ApplyKolActivity apply, String nick, String email, String intro, String toast) {
        ((EditText) apply.findViewById(R.id.et_nick)).setText(nick);
        ((EditText) apply.findViewById(R.id.et_emil)).setText(email);
        ((EditText) apply.findViewById(R.id.et_des)).setText(intro);
        apply.findViewById(R.id.tv_yes).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void applicationFormIsCheckedSentAndThenShowsItsReview() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ApplyKolActivity apply = becomeCreator(main, ApplyKolActivity.class);
        submit(apply, "", "mama@example.com", "分享育儿日常", "请输入昵称");
        submit(apply, "小萌妈妈", "", "分享育儿日常", "请输入邮箱");
        submit(apply, "小萌妈妈", "bad-mail", "分享育儿日常", "邮箱格式不正确");
        submit(apply, "小萌妈妈", "mama@example.com", "", "请输入个人简介");
        submit(apply, "小萌妈妈", "mama@example.com", "分享育儿日常", "提交成功");
        waitFor(apply::isFinishing);
        JsonObject user = ServerData.get("/api/info.user");
        assertEquals("2", user.get("is_kol").getAsString());
        assertEquals("mama@example.com", user.get("email").getAsString());

        KolDetailActivity status = becomeCreator(main, KolDetailActivity.class);
        assertEquals(View.VISIBLE, status.findViewById(R.id.layout1).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.layout2).getVisibility());
    }
}
