/*
 * Robolectric test of the follow screen. It starts on a fresh server with a signed-in user and
 * opens the screen from the main screen's 我的 tab. It then follows an author from the recommended
 * list, which should move them into the followed list, and unfollows one from the followed list,
 * which should drop them. Each result is checked both in the two on-screen lists and in the
 * server's follower list. Every step waits for both adapters to reach their expected counts before
 * it clicks the next row.
 */
package com.velsavia.baby.component.attention;

import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.ServerCalls;
import com.velsavia.baby.component.home.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest {

    /**
     * Each test needs fresh server data and a signed-in session; the starting counts of 13
     * recommended and 3 followed depend on both.
     */
    @Before
    public void server() {
        AppRunner.freshServer();
        AppRunner.signIn();
    }

    @Test
    public void followFromRecommendedMovesItAndUnfollowFromFollowedRemovesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_home_my).performClick();
        main.findViewById(R.id.view_attention).performClick();
        AttentionActivity screen = AppRunner.next(AttentionActivity.class);
        // The recommended tab is fragment 0 and the followed tab is fragment 1; both share the
        // list view id, so each is looked up inside its own fragment's view.
        ListView recommended = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.mListView);
        ListView followed = screen.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.mListView);
        // 16 authors, 3 of them followed: both tabs load and their spinners stop
        waitFor(() -> recommended.getAdapter().getCount() == 13 && followed.getAdapter().getCount() == 3);
        // Gives the lists time to lay out their rows, because the next step reaches a row through
        // getChildAt(0).
        AppRunner.settle(300);

        recommended.getChildAt(0).findViewById(R.id.iv_attention).performClick(); // 营养师王老师
        // One follow moves exactly one author, so recommended drops from 13 to 12 and followed
        // rises from 3 to 4.
        waitFor(() -> recommended.getAdapter().getCount() == 12 && followed.getAdapter().getCount() == 4);
        AppRunner.settle(300);
        // The server is asked directly, so the follow is confirmed beyond what the screen shows.
        assertTrue(ServerCalls.call("/follower/list.user", null).contains("营养师王老师"));

        followed.getChildAt(0).findViewById(R.id.iv_attention).performClick(); // 萌宝妈妈说
        // Unfollowing removes the row at once, taking followed back from 4 to 3.
        waitFor(() -> followed.getAdapter().getCount() == 3);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertFalse(ServerCalls.call("/follower/list.user", null).contains("萌宝妈妈说"));
    }
}
