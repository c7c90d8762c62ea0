/*
 * Tests the feedback form's checks, each of which shows a toast and keeps the screen open: empty
 * content first, then an empty title, then an invalid phone number. Finally a valid submission is
 * sent to the fresh server, which closes the screen and shows a success toast. The user is signed
 * in before each test.
 */
package com.velsavia.baby.component.feedback;

import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void server() {
        AppRunner.freshServer();
        AppRunner.signIn();
    }

    /**
     * Fills all three fields and taps the title bar's right button, which submits the form.
     */
    private static void send(FeedbackActivity a, String title, String content, String phone) {
        ((EditText) a.findViewById(R.id.et_advice_title)).setText(title);
        ((EditText) a.findViewById(R.id.et_advice_content)).setText(content);
        ((EditText) a.findViewById(R.id.et_advice_phone)).setText(phone);
        a.findViewById(R.id.title_right_btn).performClick();
    }

    @Test
    public void checksTheFormThenTheServerSavesIt() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        send(a, "建议", "", "13800000009");
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        // A title of one space is rejected just like an empty one.
        send(a, " ", "页面很好用", "13800000009");
        assertEquals("请输入反馈问题", ShadowToast.getTextOfLatestToast());
        // A five-digit number fails the phone check, even though the title and content are valid.
        send(a, "建议", "页面很好用", "12345");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        send(a, "建议", "页面很好用", "13800000009");
        // The screen closes only after the server answers, so the test waits for it instead of
        // checking at once.
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
