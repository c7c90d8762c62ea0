/*
 * Covers the wallet and invitation screens reached from the profile tab, with the server reset and
 * the default user signed in before each test. Earnings are created by calling the server
 * directly, and the wallet must show each kind and the totals. The invitation screen must copy its
 * code and save a poster before offering to share it.
 */
package com.velsavia.baby.component.my;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.home.MainActivity;
import com.velsavia.baby.component.my.view.CandyRuleActivity;
import com.velsavia.baby.component.my.view.InvitationActivity;
import com.velsavia.baby.component.my.view.WalletActivity;
import com.velsavia.baby.utils.FileUtils;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletInvitationTest {

    @Before
    public void server() {
        AppRunner.freshServer();
        AppRunner.signIn();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the main screen and waits until the profile has loaded, so taps on its rows happen
     * after the user is known.
     */
    private static MainActivity my() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> text(main, R.id.tv_name).equals("小萌妈妈"));
        return main;
    }

    @Test
    public void walletShowsTheEarningsAndTotalsAndItsRules() throws Exception {
        ServerData.get("/candy/add.user", "modelType", "1", "dataId", "1"); // read an article: +5
        ServerData.get("/candy/shareGains.user", "modelType", "1", "dataId", "2"); // share one: +2
        my().findViewById(R.id.view_wallet).performClick();
        WalletActivity wallet = next(WalletActivity.class);
        // Waiting on the read figure covers the wallet's load, and the other figures are read once
        // it has arrived.
        waitFor(() -> ((TextView) wallet.findViewById(R.id.wivRead).findViewById(R.id.benefit)).getText().toString().equals("5"));
        assertEquals("2", ((TextView) wallet.findViewById(R.id.wivShare).findViewById(R.id.benefit)).getText().toString());
        // Likes, collections and invitations earned nothing here, so each shows 0.
        for (int id : new int[]{R.id.wivZan, R.id.wivCollection, R.id.wivInvite}) {
            assertEquals("0", ((TextView) wallet.findViewById(id).findViewById(R.id.benefit)).getText().toString());
        }
        // The candy total includes the new 7: 120 from the data plus 5 and 2 gives 127.
        assertEquals("127", text(wallet, R.id.tvCandy));
        // The candy calls leave coins untouched, so they stay at 25.500.
        assertEquals("25.500", text(wallet, R.id.tvCpt));
        wallet.findViewById(R.id.candyRule).performClick();
        assertEquals("糖果发放规则", text(next(CandyRuleActivity.class), R.id.title_text));
    }

    @Test
    public void invitationCodeCopiesAndItsPosterIsSavedAndShared() {
        my().findViewById(R.id.view_share).performClick();
        InvitationActivity invite = next(InvitationActivity.class);
        // The code arrives from the server, so the copy button is tapped only after the code is
        // shown.
        waitFor(() -> text(invite, R.id.tv_code).equals("BABY01"));
        invite.findViewById(R.id.tv_copy).performClick();
        ClipboardManager cm = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("BABY01", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

        // Storage access is granted first because the poster is saved as a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        invite.findViewById(R.id.title_right_img).performClick();
        // The share popup with its grid is expected once the poster is ready.
        waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(R.id.mGridView) != null;
        });
        // The poster file is named after the invitation code inside FileUtils.TEMP and must not be
        // empty.
        assertTrue(new File(FileUtils.TEMP + "BABY01.jpg").length() > 0);
    }
}
