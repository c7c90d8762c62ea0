/*
 * Robolectric tests of the trial list screen. The first test reaches it as the third tab of
 * MainActivity and checks three things: the list loads a first page, load-more appends to it, and
 * refresh resets it. It also checks that a row opens the detail screen for that entry. The second
 * test starts TrialHomeActivity directly and checks the same first page and its title.
 * AppRunner.freshServer() runs before each test, and each asynchronous step is awaited through
 * AppRunner.waitFor.
 */
package com.velsavia.baby.component.trial;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.home.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrialHomeTest {

    @Before
    public void server() {
        AppRunner.freshServer();
    }

    @Test
    public void trialTabLoadsPagesRefreshesAndOpensTheDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = main.findViewById(R.id.viewPagerId);
        tabs.setCurrentItem(2); // 试用
        // Index 2 is the same tab selected above, whose fragment view holds the list and refresh
        // layout.
        Fragment trials = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(2);
        waitFor(() -> trials.getView() != null);
        View page = trials.getView();
        ListView list = page.findViewById(R.id.list);
        // Header views are subtracted so only data rows count: the first page gives 15.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() == 15);
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Load-more adds one row to the end, so 15 becomes 16.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() == 16);
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        // A refresh replaces the list with the first page again, so the count drops from 16 back
        // to 15.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() == 15);
        // Position headerCount + 1 is the second data row; with a null convertView the adapter
        // builds a fresh row view.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("有机米粉", ((TextView) row.findViewById(R.id.trialTitle)).getText().toString());
        row.performClick();
        // The activity the row click started, taken through AppRunner.next.
        TrialDetailActivity detail = next(TrialDetailActivity.class);
        waitFor(() -> detail.getBean() != null);
        // Id 2 belongs to the second row, the one whose title was checked above.
        assertEquals(2, detail.getBean().getId());
    }

    @Test
    public void trialHomeScreenLoadsWhenStartedDirectly() {
        TrialHomeActivity home = Robolectric.buildActivity(TrialHomeActivity.class).setup().get();
        ListView list = home.findViewById(R.id.list);
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() == 15);
        assertEquals("新品试用", ((TextView) home.findViewById(R.id.title_text)).getText().toString());
    }
}
