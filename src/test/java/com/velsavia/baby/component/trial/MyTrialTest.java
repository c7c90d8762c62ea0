/*
 * Opens the signed-in user's trials screen with its two pages, applied trials and shared trials.
 * It checks that each page loads from the fake server, that a claim from a shared row validates
 * the pay form before it succeeds, and that moving to the share page selects its tab.
 */
package com.velsavia.baby.component.trial;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyTrialTest {

    @Before
    public void server() {
        AppRunner.freshServer();
        AppRunner.signIn();
    }

    @Test
    public void myTrialsAndSharesLoadAndAClaimChecksTheAddressFirst() {
        MyTrialActivity mine = Robolectric.buildActivity(MyTrialActivity.class).setup().get();
        // The first list found under the pager is the applied page, which starts with one trial.
        ListView applies = mine.findViewById(R.id.viewPager).findViewById(R.id.list);
        waitFor(() -> applies.getCount() == 1);
        mine.findViewById(R.id.shareRcd).performClick();
        // The share page is the pager's second child. Its list is looked up under that child
        // because both pages use the same list id.
        ListView shares = ((android.view.ViewGroup) mine.findViewById(R.id.viewPager)).getChildAt(1).findViewById(R.id.list);
        waitFor(() -> shares.getCount() == 2);
        TextView claim = shares.getChildAt(0).findViewById(R.id.trialToPay);
        assertEquals("点击领取", claim.getText().toString());

        claim.performClick();
        PayAcitivity pay = next(PayAcitivity.class);
        // The address field starts empty, so the first submit fails on it even with a name and a
        // phone.
        PayTest.submit(pay, "小萌妈妈", "13800000001");
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.etAddress)).setText("上海市浦东新区世纪大道1号");
        // With an address set, a blank addressee is the next field rejected.
        PayTest.submit(pay, "", "13800000001");
        assertEquals("请填写收件人", ShadowToast.getTextOfLatestToast());
        PayTest.submit(pay, "小萌妈妈", "13800000001");
        assertEquals("恭喜您成功领取喂养产品试用，期待产品到你的手上哟!", PayTest.dialogView(R.id.tvMsg).getText().toString());
        waitFor(() -> "已领取".equals(claim.getText().toString()));
        waitFor(() -> applies.getCount() == 2); // the claimed trial joins my trials
    }

    @Test
    public void swipingToTheSharePageLoadsItAndSelectsItsTab() {
        MyTrialActivity mine = Robolectric.buildActivity(MyTrialActivity.class).setup().get();
        mine.getViewPager().setCurrentItem(1); // where a swipe lands
        ListView shares = ((android.view.ViewGroup) mine.findViewById(R.id.viewPager)).getChildAt(1).findViewById(R.id.list);
        waitFor(() -> shares.getCount() == 2);
        // Opaque white text marks the selected tab.
        assertEquals(0xffffffff, ((TextView) mine.findViewById(R.id.shareRcd)).getCurrentTextColor());
    }
}
