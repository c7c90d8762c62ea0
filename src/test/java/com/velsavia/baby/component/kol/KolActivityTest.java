/*
 * Checks the author screens against the stub server, with a user signed in by server() before
 * every test. The author page is opened from the 推荐 list's author card. Its header, fan count and
 * follow button are compared with the server's follow list, read through follows(). Two further
 * tests cover refusing an invalid author id and the recommended-author list with its paging and
 * search.
 */
package com.velsavia.baby.component.kol;

import static com.velsavia.baby.AppRunner.settle;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.ServerCalls;
import com.velsavia.baby.component.home.MainActivity;
import com.velsavia.baby.component.kol.view.KolActivity;
import com.velsavia.baby.component.kol.view.KolFragment;
import com.velsavia.baby.component.kol.view.RecKolActivity;
import com.velsavia.baby.databinding.FragmentKolDtlBinding;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KolActivityTest {

    @Before
    public void server() {
        AppRunner.freshServer();
        AppRunner.signIn();
    }

    static String text(TextView v) { return v.getText().toString(); }

    /** The 推荐 page's author card (row 6 of the list), scrolled into view. */
    static RecyclerView authorCard(ListView feed) {
        // Same rule as on the 推荐 page: the card is row 6 of a full page, and the child index is
        // offset by the first visible position because only visible rows exist as children.
        feed.setSelection(6);
        settle(100);
        return feed.getChildAt(6 - feed.getFirstVisiblePosition()).findViewById(R.id.rv_follow_kol);
    }

    @Test
    public void authorPageFromTheFeedCardShowsTheAuthorFollowsAndListsTheArticles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView feed = main.findViewById(R.id.lv_topLine_list);
        waitFor(() -> feed.getAdapter().getCount() == 17);
        authorCard(feed).getChildAt(0).performClick(); // 萌宝妈妈说, followed
        KolActivity screen = AppRunner.next(KolActivity.class);
        KolFragment page = (KolFragment) screen.getSupportFragmentManager().getFragments().get(0);
        FragmentKolDtlBinding header = page.getDtlBinding();
        // The wait covers the header and all seven articles together, so no assertion below runs
        // on a half-filled page.
        waitFor(() -> "萌宝妈妈说".equals(text(header.tvKolName)) && page.getMAdapter().getCount() == 7);
        assertEquals("陪伴是最好的教育", text(header.tvKolSign));
        assertEquals("108", text(header.tvKolFansNum));
        assertEquals("已关注", text(header.tvKolFollow));
        assertEquals("已发布7篇文章", text(header.tvTotalArticle));
        settle(300);
        // Seven articles make a short first page, so after the settle loading more is already off.
        assertFalse("a short first page is the last one", page.getRefreshLayout().isEnableLoadMore());

        // Unfollowing lowers the fan count by one, 108 to 107, changes the button text and removes
        // the follow on the server.
        header.tvKolFollow.performClick();
        waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("107", text(header.tvKolFansNum));
        assertEquals("+ 关注", text(header.tvKolFollow));
        assertFalse(follows("萌宝妈妈说"));

        // Following a different author from the feed card must leave this author's count alone;
        // the settle gives any stray update time to appear before the check.
        authorCard(feed).getChildAt(2).findViewById(R.id.iv_attention).performClick(); // another author
        waitFor(() -> follows("营养师王老师"));
        settle(300);
        assertEquals("another author's follow leaves this count", "107", text(header.tvKolFansNum));

        header.tvKolFollow.performClick();
        // Following again takes the count from 107 back to 108, and the server holds the follow
        // once more.
        waitFor(() -> "108".equals(text(header.tvKolFansNum)));
        assertEquals("已关注", text(header.tvKolFollow));
        assertTrue(follows("萌宝妈妈说"));
    }

    /** Whether the server now holds the author as followed by the signed-in user. */
    static boolean follows(String nick) {
        try {
            // Matches the nickname anywhere in the raw answer text. Checked exceptions become
            // AssertionError so the call can run inside waitFor's lambda.
            return ServerCalls.call("/follower/list.user", null).contains(nick);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anInvalidAuthorIdOpensNothingAndSaysSo() {
        // Id 0 is rejected by the static starter itself, which shows a toast and starts no screen.
        KolActivity.startActivity(RuntimeEnvironment.getApplication(), 0);
        assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void recKolListOpensDirectlyPagesAndSearches() {
        RecKolActivity screen = Robolectric.buildActivity(RecKolActivity.class).setup().get();
        assertEquals("牛人", text(screen.findViewById(R.id.tv_title)));
        ListView list = screen.findViewById(R.id.mListView);
        // The screen loads its first 15 authors by itself; one more page adds a single author and
        // ends paging.
        waitFor(() -> list.getCount() == 15);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> list.getCount() == 16);
        assertFalse("the last page ends paging", refresh.isEnableLoadMore());

        // The right-hand button opens the search box; a keyboard search for a name no author has
        // empties the list, and the empty view quotes the query.
        screen.findViewById(R.id.ib_right).performClick();
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("不存在的人");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getCount() == 0);
        assertEquals("抱歉，未找到“不存在的人”相关内容", text(screen.findViewById(R.id.tv_empty)));
        // Cancelling the search brings back the first 15 authors.
        screen.findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> list.getCount() == 15);
    }
}
