/*
 * Tests the screen reached from either the collection entry or the likes entry under 我的; both open
 * CollectionActivity with three tabs. tab() builds the screen once per test, clicks a tab title
 * and waits until that tab has rows or shows its empty layout. opens() clicks a tab's first row
 * and checks the started ArticleDetailActivity intent for the expected id and detail type. The
 * likes test changes a like directly on the server, then pulls to refresh so the list picks it up.
 */
package com.velsavia.baby.component.collction;

import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.ServerCalls;
import com.velsavia.baby.base.BaseListFragment;
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import com.velsavia.baby.component.home.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    /**
     * Kept between tab() calls in one test, so switching tabs reuses the same screen; JUnit
     * creates a new instance for each test, so it starts out null every time.
     */
    private CollectionActivity screen;

    @Before
    public void server() {
        AppRunner.freshServer();
        AppRunner.signIn();
    }

    /** Opens it from 我的 the way the user does, and picks a tab. */
    private BaseListFragment tab(int viewId, int pos) {
        // Only the first call builds the main screen and uses viewId to pick which entry opens the
        // screen; later calls in the same test ignore viewId.
        if (screen == null) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.rb_home_my).performClick();
            main.findViewById(viewId).performClick();
            screen = AppRunner.next(CollectionActivity.class);
        }
        ((ViewGroup) screen.findViewById(R.id.tabTitle)).getChildAt(pos).performClick();
        BaseListFragment page = (BaseListFragment) screen.getSupportFragmentManager().getFragments().get(pos);
        // Loading counts as done when rows arrive or the empty layout shows; without the second
        // case, an empty tab such as the liked evaluations would never satisfy the wait.
        waitFor(() -> page.getMAdapter().getCount() > 0 || page.getLayout_empty().getVisibility() == View.VISIBLE);
        AppRunner.settle(300);
        return page;
    }

    private void opens(BaseListFragment page, int id, int type) {
        page.getListView().getChildAt(0).performClick();
        // getNextStartedActivity removes the latest started intent, so each call reads exactly the
        // intent produced by this click.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), i.getComponent().getClassName());
        // A default of 0 makes a missing extra fail the check, because every expected id here is
        // non-zero.
        assertEquals(id, i.getIntExtra(ArticleDetailActivity.ARTICLE_ID_KEY, 0));
        assertEquals(type, i.getIntExtra(ArticleDetailActivity.TYPE_KEY, 0));
    }

    @Test
    public void collectionTabsLoadAndOpenTheirDetailType() {
        BaseListFragment topics = tab(R.id.view_collection, 0);
        assertEquals("收藏", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        assertEquals(1, topics.getMAdapter().getCount());
        opens(topics, 2, ArticleDetailActivity.TYPE_HOT_TOPIC);
        BaseListFragment news = tab(R.id.view_collection, 1);
        assertEquals(2, news.getMAdapter().getCount());
        assertFalse("a short page ends paging", news.getRefreshLayout().isEnableLoadMore());
        opens(news, 3, ArticleDetailActivity.TYPE_ARTICLE);
        // The third tab holds evaluations, and its first row opens evaluation 1.
        opens(tab(R.id.view_collection, 2), 1, ArticleDetailActivity.TYPE_EVALUATION);
    }

    @Test
    public void likesRefreshAndShowTheirEmptyText() throws Exception {
        BaseListFragment news = tab(R.id.view_zan, 1);
        assertEquals("我的赞", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        assertEquals(1, news.getMAdapter().getCount());
        // Adds a like for data 5, type 1, without going through the screen, so only a refresh can
        // show it; the news count goes from 1 to 2.
        ServerCalls.call("/like/toogle.user", "dataId=5&type=1");
        news.getRefreshLayout().autoRefresh();
        waitFor(() -> news.getMAdapter().getCount() == 2);
        AppRunner.settle(300);
        // After the refresh, the first row is the newly liked article 5.
        opens(news, 5, ArticleDetailActivity.TYPE_ARTICLE);

        BaseListFragment evaluations = tab(R.id.view_zan, 2);
        // No evaluations are liked, so tab() returned because the empty layout appeared, not
        // because rows arrived.
        assertEquals(0, evaluations.getMAdapter().getCount());
        assertEquals("还没有点赞内容", evaluations.getTv_empty().getText().toString());
    }
}
