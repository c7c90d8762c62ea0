/*
 * Tests the evaluation centre opened from the main screen's 更多 link, without signing in. The grid
 * loads its first page, loads one more card on demand and reloads on refresh. A card click and a
 * banner click each start ArticleDetailActivity with a specific id and type. The grid puts two
 * cards on each list row, so visible rows are counted as the list count minus its header views.
 */
package com.velsavia.baby.component.evaluation;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import com.velsavia.baby.component.home.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    @Before
    public void server() {
        AppRunner.freshServer();
    }

    @Test
    public void centreLoadsPagesRefreshesAndOpensCardsAndBanners() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The link exists only once the main screen's content has loaded, so the test waits before
        // clicking it.
        waitFor(() -> main.findViewById(R.id.tvEvaluationMore) != null);
        main.findViewById(R.id.tvEvaluationMore).performClick();
        EvaluationActivity centre = next(EvaluationActivity.class);
        ListView grid = centre.findViewById(R.id.list);
        SmartRefreshLayout refresh = centre.findViewById(R.id.refreshLayout);
        waitFor(() -> grid.getCount() - grid.getHeaderViewsCount() == 8); // 16 cards, two a row
        refresh.autoLoadMore();
        waitFor(() -> grid.getCount() - grid.getHeaderViewsCount() == 9); // the 17th card alone
        refresh.autoRefresh();
        // A refresh reloads only the first page, so the grid drops back from 9 rows to 8 and the
        // extra card is gone.
        waitFor(() -> grid.getCount() - grid.getHeaderViewsCount() == 8);

        grid.findViewById(R.id.item1).performClick(); // the first row's right card: evaluation 2
        assertArticle(2, 3);
        ViewPager banner = centre.findViewById(R.id.vp_topLine_ad);
        // A ViewPager also keeps neighbouring pages as children; the one whose left edge equals
        // the scroll offset is the page on screen, so only the visible banner is clicked.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
        }
        assertArticle(6, ArticleDetailActivity.TYPE_ARTICLE); // the first evaluation banner's href
    }

    /**
     * Pops the newest started intent and checks its target, id and type; the -1 defaults make a
     * missing extra fail, since every expected value is positive.
     */
    private static void assertArticle(int id, int type) {
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getIntExtra(ArticleDetailActivity.ARTICLE_ID_KEY, -1));
        assertEquals(type, open.getIntExtra(ArticleDetailActivity.TYPE_KEY, -1));
    }
}
