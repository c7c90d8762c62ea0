/*
 * Opens a trial's full comment list, with its likes page and complaints page, and checks loading,
 * paging, refreshing and the empty text against the fake server.
 */
package com.velsavia.baby.component.trial;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.settle;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrialCommentListTest {

    @Before
    public void server() {
        AppRunner.freshServer();
    }

    @Test
    public void allLikesAndComplaintsLoadRefreshAndPage() {
        TrialDetailActivity detail = TrialDetailTest.open(1);
        detail.findViewById(R.id.tvTrialCommentZanAll).performClick();
        TrialCommentListActivity all = next(TrialCommentListActivity.class);
        assertEquals("儿童短靴", ((TextView) all.findViewById(R.id.commentTopTitle)).getText().toString());
        ViewPager pages = all.findViewById(R.id.vpComment);
        // Each pager child holds its own list and refresh layout, so both are looked up under the
        // page rather than the activity.
        ListView likes = pages.getChildAt(0).findViewById(R.id.list);
        SmartRefreshLayout refresh = pages.getChildAt(0).findViewById(R.id.refreshLayout);
        waitFor(() -> likes.getCount() == 15);
        refresh.autoLoadMore();
        // The first page holds fifteen likes and loading more adds the last two. Refreshing
        // reloads only the first page, so the count falls back to fifteen.
        waitFor(() -> likes.getCount() == 17);
        refresh.autoRefresh();
        waitFor(() -> likes.getCount() == 15);

        ((ViewGroup) all.findViewById(R.id.trailCommentTitle)).getChildAt(1).performClick(); // 吐槽
        ListView complaints = pages.getChildAt(1).findViewById(R.id.list);
        waitFor(() -> complaints.getCount() == 3);
        // Picking the complaints tab also moves the pager to page 1.
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void anEmptyListShowsItsText() {
        TrialDetailActivity detail = TrialDetailTest.open(3);
        // Trial 3 has no comments, and its list is started directly with its bean.
        TrialCommentListActivity.Companion.startActivty(detail, detail.getBean());
        TrialCommentListActivity all = next(TrialCommentListActivity.class);
        View likesPage = ((ViewPager) all.findViewById(R.id.vpComment)).getChildAt(0);
        // A fixed wait is used here because an empty list gives no count to wait for.
        settle(1000);
        TextView empty = likesPage.findViewById(R.id.textView);
        assertEquals("你领了试用都不来点赞，真不够意思", empty.getText().toString());
        assertEquals(View.VISIBLE, likesPage.findViewById(R.id.layout_empty).getVisibility());
    }
}
