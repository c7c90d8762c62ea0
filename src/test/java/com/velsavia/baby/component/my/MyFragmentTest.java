/*
 * Exercises the profile tab of MainActivity, signed in and signed out. It covers user figures,
 * coin bubbles, the popup, the ad, the update dialog, and the download service with its
 * notification, plus which rows sit behind the login. Started screens are read through started(),
 * which drains Robolectric's queue so each check sees only the latest tap. The server is reset
 * before each test, and some tests change its data first through ServerData.with.
 */
package com.velsavia.baby.component.my;

import static com.velsavia.baby.AppRunner.settle;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.google.gson.JsonParser;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.home.MainActivity;
import com.velsavia.baby.component.my.view.UpDateDialog;
import com.velsavia.baby.custom.FloatLayout;
import com.velsavia.baby.event.LoginEvent;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Before
    public void server() {
        AppRunner.freshServer();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The class of the last screen the app asked for (the queue is emptied). */
    private static String started() {
        // Draining rather than peeking keeps starts from earlier taps from being read as this one.
        // A url extra is appended after a space, so callers split on the space to get the class
        // alone.
        Intent i, last = null;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) last = i;
        return last == null ? null : last.getComponent().getClassName() + (last.hasExtra("url") ? " " + last.getStringExtra("url") : "");
    }

    @Test
    public void showsTheUserCollectsCoinsShowsAdsAndOffersTheUpdate() throws Exception {
        // A server version of 2 is newer than the app's, which makes the update dialog appear.
        ServerData.with(d -> d.getAsJsonObject("update").addProperty("version", 2));
        AppRunner.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FloatLayout bubbles = main.findViewById(R.id.floatLayout);
        // Three bubbles and the starting balance of 25.500 must both be shown before any bubble is
        // tapped.
        waitFor(() -> bubbles.getChildCount() == 3 && text(main, R.id.tv_zuan).equals("幸福币：25.500"));
        assertEquals("小萌妈妈", text(main, R.id.tv_name));
        assertEquals("和宝宝一起成长", text(main, R.id.tv_sign));
        assertEquals("糖果：120", text(main, R.id.tv_score));

        bubbles.getChildAt(0).performClick();
        // The first bubble adds 0.125, so 25.500 becomes 25.625.
        waitFor(() -> text(main, R.id.tv_zuan).equals("幸福币：25.625"));
        bubbles.getChildAt(1).performClick();
        bubbles.getChildAt(2).performClick();
        // The other two bubbles add 0.330 between them, giving 25.955.
        waitFor(() -> text(main, R.id.tv_zuan).equals("幸福币：25.955"));
        // settle lets the bubbles' removal run. After it no bubble is left and the growth state
        // reads 正在生长.
        settle(1200);
        assertEquals(0, bubbles.getChildCount());
        assertEquals("正在生长", text(main, R.id.tv_cpt_state));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cptLayout).getVisibility());

        // The latest popup is the one opened with the tab. Tapping its image opens the web screen
        // at a page carrying the user id.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.image).performClick();
        assertEquals("com.velsavia.baby.component.my.view.WebActivity https://h5.app.example/baby/registry/index.html?userid=1", started());
        main.findViewById(R.id.ivAd).performClick();
        // Only the class is compared; the split drops any url that started() appended.
        assertEquals("com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity", started().split(" ")[0]);

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpDateDialog && update.isShowing());
        // The permission is granted before the tap so the dialog can go on to start the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        update.findViewById(R.id.tv_yes).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadIntentService.class.getName(), service.getComponent().getClassName());
        assertEquals("https://static.example:8080/baby-api/apk/baby.apk", service.getStringExtra("url"));

        // the download: its notification counts up to 100% of the real size, then the installer opens
        Robolectric.buildIntentService(DownloadIntentService.class, service).create().get().onHandleIntent(service);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        String progress = null;
        // onHandleIntent ran on the test thread, but the progress updates and the installer start
        // are expected to pass through the main looper. The loop therefore runs its tasks one at a
        // time, sleeps 5 ms when the looper is idle, and fails after 10 s with no installer.
        for (long end = System.currentTimeMillis() + 10_000; shadowOf(main.getApplication()).peekNextStartedActivity() == null; ) {
            assertTrue("no installer", System.currentTimeMillis() < end);
            if (looper.isIdle()) Thread.sleep(5);
            else looper.runOneTask();
            // The last text seen on notification 1001 is kept, so the assertion below checks the
            // final update.
            Notification n = shadowOf(nm).getNotification(1001);
            if (n != null) progress = n.extras.getString(Notification.EXTRA_TEXT);
        }
        assertEquals("下载进度 100%", progress);
        Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Once the installer opens, the notification is expected to be gone.
        assertEquals(null, shadowOf(nm).getNotification(1001));
    }

    @Test
    public void rowsOpenTheirScreensBehindTheLoginWhereGated() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // settle gives the version check time to answer, so the absent dialog below is a real
        // result.
        settle(300);
        assertEquals("点击登录", text(main, R.id.tv_login));
        assertTrue(ShadowDialog.getLatestDialog() == null); // the server's version is not newer
        // Pairs of a view id and the screen expected after sign-in, relative to the component
        // package. The three web rows carry the session token in their url.
        Object[] rows = {R.id.view_wallet, "my.view.WalletActivity", R.id.view_collection, "collction.CollectionActivity",
                R.id.view_zan, "collction.CollectionActivity", R.id.view_attention, "attention.AttentionActivity",
                R.id.view_advice, "feedback.FeedbackActivity", R.id.view_share, "my.view.InvitationActivity",
                R.id.view_my_trial, "trial.MyTrialActivity", R.id.view_article, "mineartile.MineArticleActivity",
                R.id.tvBag, "my.view.WebActivity https://h5.app.example/baby/christmas/?ktoken=" + AppRunner.TOKEN,
                R.id.ivCircle, "my.view.WebActivity https://h5.app.example/baby/activityDial/index.html?ktoken=" + AppRunner.TOKEN,
                R.id.tvSignIn, "my.view.WebActivity https://h5.app.example/baby/registry/index.html?ktoken=" + AppRunner.TOKEN};
        // While signed out, every row is expected to route to LoginActivity instead.
        for (int i = 0; i < rows.length; i += 2) {
            main.findViewById((Integer) rows[i]).performClick();
            assertEquals("com.velsavia.baby.component.login.LoginActivity", started());
        }
        // Settings and history open without a login.
        main.findViewById(R.id.view_setting).performClick();
        assertEquals("com.velsavia.baby.component.setting.SettingActivity", started());
        main.findViewById(R.id.view_history).performClick();
        assertEquals("com.velsavia.baby.component.history.HistoryActivity", started());

        AppRunner.signIn();
        // After signing in, the same taps reach their own screens. Because started() returns the
        // url too, the web rows are matched whole.
        for (int i = 0; i < rows.length; i += 2) {
            main.findViewById((Integer) rows[i]).performClick();
            assertEquals("com.velsavia.baby.component." + rows[i + 1], started());
        }
        // The default user is not a creator, so the works row stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.layout_article).getVisibility()); // 我的作品: creators only
    }

    @Test
    public void forcedUpdateOffersNoWayPastIt() throws Exception {
        // Gson's parser is lenient, so the unquoted keys and single quotes parse. is_update '1'
        // marks the update as forced.
        ServerData.with(d -> d.add("update", new JsonParser().parse("{version:2,is_update:'1',url:'x'}")));
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Both ways to dismiss, the no button and the close icon, are hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).getVisibility());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void pageViewRebuiltStillFollowsTheLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 1 of the fragment list is the profile tab. Detaching and attaching it with
        // commitNow rebuilds its view at once.
        Fragment my = main.getFragmentList().get(1);
        main.getSupportFragmentManager().beginTransaction().detach(my).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(my).commitNow();
        AppRunner.signIn();
        // The login event posted after the rebuild must still reach the new view and fill in the
        // name.
        EventBus.getDefault().post(new LoginEvent(true));
        waitFor(() -> text(main, R.id.tv_name).equals("小萌妈妈"));
    }

    @Test
    public void failedDownloadTakesItsNotificationAwayAndSaysSo() {
        // The url names a file the server does not have, so the download fails.
        Intent service = new Intent().putExtra("url", "https://static.example:8080/baby-api/apk.missing");
        Robolectric.buildIntentService(DownloadIntentService.class, service).create().get().onHandleIntent(service);
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // No notification may be left behind once the failure toast has shown.
        assertEquals(0, shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
