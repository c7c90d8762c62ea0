/*
 * Tests the 关注 page of the information screen, whose three child lists come from FollowFragment in
 * tab order. Logged out, the lists show a login prompt. After a login they load the followed
 * content, and the evaluations list pages through the rest. A follow made on the recommend page
 * reloads the lists. openFollowTab must run first, because rows() and emptyText() read the main
 * and pages fields it sets.
 */
package com.velsavia.baby.component.information;

import static com.velsavia.baby.AppRunner.freshServer;
import static com.velsavia.baby.AppRunner.signIn;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velsavia.baby.R;
import com.velsavia.baby.component.home.MainActivity;
import com.velsavia.baby.component.information.view.FollowFragment;
import com.velsavia.baby.component.information.view.InformationFragment;
import com.velsavia.baby.component.login.LoginActivity;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 关注 page: its three lists of followed 资讯 / 话题 / 测评. */
@RunWith(RobolectricTestRunner.class)
public class FollowFeedTest {
    /**
     * Set by openFollowTab for each test.
     */
    MainActivity main;
    /**
     * FollowFragment's child pages in tab order: 资讯, 话题, then 测评.
     */
    List<Fragment> pages;

    @Before
    public void server() {
        freshServer();
    }

    /** Starts the main screen and taps its 关注 tab. */
    void openFollowTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabLayoutId)).getTabAt(0).select();
        // The first fragment of the main screen is the information fragment, whose children
        // include FollowFragment.
        InformationFragment info = (InformationFragment) main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : info.getChildFragmentManager().getFragments()) {
            // pages stays null if no child is a FollowFragment, and then rows() and emptyText()
            // fail.
            if (f instanceof FollowFragment) pages = ((FollowFragment) f).getFragments();
        }
    }

    /**
     * Counts the adapter rows of the list with id list inside the page at that index.
     */
    int rows(int page) {
        return ((ListView) pages.get(page).getView().findViewById(R.id.list)).getAdapter().getCount();
    }

    String emptyText(int page) {
        return ((TextView) pages.get(page).getView().findViewById(R.id.tv_empty)).getText().toString();
    }

    @Test
    public void loggedOutAsksToLogInAndALoginLoadsTheFollowedContent() {
        openFollowTab();
        main.findViewById(R.id.tabHotTopic).performClick();
        // The prompt is checked on the first two pages only.
        waitFor(() -> "登录后查看关注的内容".equals(emptyText(0)) && "登录后查看关注的内容".equals(emptyText(1)));

        // The login happens on a separate screen; the follow lists on the main screen reload
        // without being touched.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_type_account).performClick();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // the data file's user follows authors 1, 2 and 15: 9 articles, 1 topic, 17 evaluations
        waitFor(() -> rows(0) == 9 && rows(1) == 1 && rows(2) == 15);

        // Only 15 of the 17 evaluations come on the first page; loading more brings the last two
        // and, with nothing left, turns load-more off.
        SmartRefreshLayout evaluations = pages.get(2).getView().findViewById(R.id.refreshLayout);
        evaluations.autoLoadMore();
        waitFor(() -> rows(2) == 17);
        assertFalse(evaluations.isEnableLoadMore());
    }

    @Test
    public void aFollowOnTheRecommendPageRefreshesTheLists() {
        signIn();
        openFollowTab();
        // Waits until the signed-in user's 9 followed articles have loaded, so the later rise to
        // 11 comes from the new follow.
        waitFor(() -> rows(0) == 9);
        ((TabLayout) main.findViewById(R.id.tabLayoutId)).getTabAt(1).select();
        ListView feed = main.findViewById(R.id.lv_topLine_list);
        waitFor(() -> feed.getAdapter().getCount() == 17);
        // Row 6 of the feed holds the author card; scrolling to it makes it laid out, and its
        // child index is 6 minus the first visible position.
        feed.setSelection(6);
        // A one-element array lets the lambda below store the card it finds.
        View[] card = new View[1];
        waitFor(() -> (card[0] = feed.getChildAt(6 - feed.getFirstVisiblePosition())) != null);
        RecyclerView authors = card[0].findViewById(R.id.rv_follow_kol);
        // author 3 has written two articles
        authors.getChildAt(2).findViewById(R.id.iv_attention).performClick();
        // every list reloads; the evaluations stay the same
        waitFor(() -> rows(0) == 11 && rows(2) == 15);
    }
}
