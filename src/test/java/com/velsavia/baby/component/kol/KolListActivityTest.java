/*
 * Exercises the author list screen's two tabs, all authors and followed authors, against the stub
 * server with a user signed in before every test. Follow changes made on one tab are checked on
 * the other tab and on the server through ServerCalls. The followed tab must stay in step whether
 * it is reached by its tab title or by moving the pager directly. The screen exposes its
 * fragments, pager and followed fragment, which the tests use to reach adapters and list children.
 */
package com.velsavia.baby.component.kol;

import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.ServerCalls;
import com.velsavia.baby.component.information.bean.KolBean;
import com.velsavia.baby.component.kol.view.KolActivity;
import com.velsavia.baby.component.kol.view.KolListActivity;
import com.velsavia.baby.component.kol.view.KolListFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KolListActivityTest {

    @Before
    public void server() {
        AppRunner.freshServer();
        AppRunner.signIn();
    }

    @Test
    public void allAndFollowedTabsFollowUnfollowAndOpenAnAuthor() throws Exception {
        KolListActivity screen = Robolectric.buildActivity(KolListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KolListActivity.class)).setup().get();
        KolListFragment all = screen.getFragments().get(0);
        // First page of 15, one more author from the next page, then paging ends; the settle lets
        // the list lay out before its children are read.
        waitFor(() -> all.getMAdapter().getCount() == 15);
        all.getRefreshLayout().autoLoadMore();
        waitFor(() -> all.getMAdapter().getCount() == 16);
        AppRunner.settle(300);
        assertFalse("the last page ends paging", all.getRefreshLayout().isEnableLoadMore());

        // Row 0 is followed and row 2 is not, so the two taps produce the unfollow and follow
        // toasts in turn; each wait makes sure the server answered before the next step.
        all.getListView().getChildAt(0).findViewById(R.id.iv_attention).performClick(); // 萌宝妈妈说, followed
        waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        all.getListView().getChildAt(2).findViewById(R.id.iv_attention).performClick(); // 营养师王老师
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        ((ViewGroup) screen.findViewById(R.id.tabTitle)).getChildAt(1).performClick();
        KolListFragment followed = screen.getFollowed();
        // After one unfollow and one follow, three followed authors remain.
        waitFor(() -> followed.getMAdapter().getCount() == 3); // 儿科医生李姐, 母婴测评君, 营养师王老师
        AppRunner.settle(300);
        followed.getListView().getChildAt(0).findViewById(R.id.iv_attention).performClick();
        // Unfollowing on the followed tab removes the row from that list directly.
        waitFor(() -> followed.getMAdapter().getCount() == 2);
        AppRunner.settle(300);
        assertFalse(ServerCalls.call("/follower/list.user", null).contains("儿科医生李姐"));
        // Item 1 of the all tab is the author just unfollowed on the followed tab, and its bean
        // must show the change too.
        assertFalse("one author, one follow state on every screen", ((KolBean) all.getMAdapter().getItem(1)).isFollowed());

        followed.getListView().getChildAt(0).performClick();
        Intent author = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KolActivity.class.getName(), author.getComponent().getClassName());
        // With that row gone, the first followed row is author 15, whose id the author page
        // receives under KOL_ID_KEY.
        assertEquals(15, author.getIntExtra(KolActivity.KOL_ID_KEY, 0));
    }

    @Test
    public void aSwipeToTheFollowedPageKeepsItInStep() {
        KolListActivity screen = Robolectric.buildActivity(KolListActivity.class).setup().get();
        ((ViewGroup) screen.findViewById(R.id.tabTitle)).getChildAt(1).performClick();
        KolListFragment followed = screen.getFollowed();
        waitFor(() -> followed.getMAdapter().getCount() == 3);
        ((ViewGroup) screen.findViewById(R.id.tabTitle)).getChildAt(0).performClick();
        // Setting the pager's item directly, as a swipe does, skips the tab click; the followed
        // page must still drop a row when one is unfollowed.
        screen.getViewPager().setCurrentItem(1); // swiped back
        AppRunner.settle(300);
        followed.getListView().getChildAt(0).findViewById(R.id.iv_attention).performClick();
        waitFor(() -> followed.getMAdapter().getCount() == 2);
    }
}
