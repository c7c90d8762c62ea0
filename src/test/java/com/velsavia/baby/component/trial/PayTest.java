/*
 * Fills and submits the trial pay form opened from a trial's detail screen. It checks the order of
 * field validation, a successful apply that leads to My Trials, a full trial, and a coin shortage
 * that leads to the wallet. The static helpers open the form, submit it and read the result
 * dialog, and other tests in this package reuse them.
 */
package com.velsavia.baby.component.trial;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.my.view.WalletActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void server() {
        AppRunner.freshServer();
        AppRunner.signIn(); // 25.5 coins
    }

    /**
     * Clicks the given claim view on the opening screen and returns the pay screen that click
     * starts.
     */
    static PayAcitivity form(Activity from, int claim) {
        from.findViewById(claim).performClick();
        return next(PayAcitivity.class);
    }

    /**
     * Sets both contact fields and presses pay; the address field is left as it is.
     */
    static void submit(PayAcitivity pay, String addressee, String phone) {
        ((EditText) pay.findViewById(R.id.etAddressee)).setText(addressee);
        ((EditText) pay.findViewById(R.id.etAddresseePhone)).setText(phone);
        pay.findViewById(R.id.tvPay).performClick();
    }

    static TextView dialogView(int id) {
        // Waits until a dialog is showing, because the reply arrives asynchronously. A dialog left
        // over from an earlier step also passes, which is why the coin test resets dialogs between
        // submits.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void applyChecksAddresseeThenPhoneThenGoesToMyTrials() {
        PayAcitivity pay = form(TrialDetailTest.open(1), R.id.tvApplyTrial);
        // An addressee of only a space counts as empty. It is checked before the phone, whose five
        // digits are also invalid.
        submit(pay, " ", "12345");
        assertEquals("请填写收件人", ShadowToast.getTextOfLatestToast());
        submit(pay, "小萌妈妈", "12345");
        assertEquals(pay.getString(R.string.toast_login_mobile_error), ShadowToast.getTextOfLatestToast());
        submit(pay, "小萌妈妈", "13800000001");
        assertEquals("支付成功", dialogView(R.id.tvMsg).getText().toString());
        dialogView(R.id.positive).performClick();
        next(MyTrialActivity.class);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode()); // the detail screen closes too

        assertEquals("您已成功申请领取", ((TextView) TrialDetailTest.open(1).findViewById(R.id.tvApplyTrial)).getText().toString());
    }

    @Test
    public void fewCoinsLeadToTheWalletAndOtherRefusalsAreToasted() {
        PayAcitivity full = form(TrialDetailTest.open(5), R.id.tvApplyTrial);
        submit(full, "小萌妈妈", "13800000001");
        waitFor(() -> "名额已满".equals(ShadowToast.getTextOfLatestToast()));

        submit(form(TrialDetailTest.open(3), R.id.tvApplyTrial), "小萌妈妈", "13800000001"); // 20 of 25.5 coins
        dialogView(R.id.positive).performClick();
        next(MyTrialActivity.class);
        // Clears the earlier success dialog so dialogView waits for the new one.
        ShadowDialog.reset();
        submit(form(TrialDetailTest.open(1), R.id.tvApplyTrial), "小萌妈妈", "13800000001"); // 10 more
        assertEquals("幸福币有点少，看如何赚取", dialogView(R.id.tvMsg).getText().toString());
        dialogView(R.id.positive).performClick(); // 去看看
        next(WalletActivity.class);
    }
}
