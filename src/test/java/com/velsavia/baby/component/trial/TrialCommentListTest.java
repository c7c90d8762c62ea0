package com.velsavia.baby.component.trial;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.settle;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrialCommentListTest {

    @Before
    public void server() {
        AppRunner.freshServer();
    }

    private static void drag(View v, int dir) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, from = dir > 0 ? 10 : v.getHeight() - 10, to = from + dir * v.getHeight() * 0.6f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, to, 0));
    }

    @Test
    public void allLikesAndComplaintsLoadRefreshAndPage() {
        TrialDetailActivity detail = Robolectric.buildActivity(TrialDetailActivity.class,
                new Intent().putExtra(TrialDetailActivity.Companion.getTRIAL_ID(), 1)).setup().get();
        waitFor(() -> detail.getBean() != null);
        detail.findViewById(R.id.tvTrialCommentZanAll).performClick();
        TrialCommentListActivity all = next(TrialCommentListActivity.class);
        ViewPager pages = all.findViewById(R.id.vpComment);
        ListView likes = pages.getChildAt(0).findViewById(R.id.list);
        waitFor(() -> likes.getCount() == 15);
        SmartRefreshLayout refresh = pages.getChildAt(0).findViewById(R.id.refreshLayout);
        System.out.println("DBG enable=" + refresh.isEnableLoadMore());
        for (int k = 0; k < 5; k++) { drag(refresh, -1); settle(300);
        System.out.println("DBG k=" + k + " canDown=" + likes.canScrollVertically(1) + " h=" + refresh.getHeight() + " lh=" + likes.getHeight() + " first=" + likes.getFirstVisiblePosition()); }
        System.out.println("DBG count=" + likes.getCount());
        waitFor(() -> likes.getCount() == 17);
    }
}
