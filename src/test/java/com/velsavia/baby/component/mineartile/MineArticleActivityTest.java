/*
 * Drives the creator's article list in Robolectric against the test server: paging with load-more,
 * then liking and unliking a row, and finally the empty notice for a user with no articles. Each
 * test starts from a fresh copy of the server in server().
 */
package com.velsavia.baby.component.mineartile;

import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.my.ServerData;
import com.velsavia.baby.manager.UserManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineArticleActivityTest {

    @Before
    public void server() {
        AppRunner.freshServer();
    }

    /**
     * Reads the like count of a visible row. getChildAt counts on-screen child views, so row 0 is
     * the first item shown, not an adapter position.
     */
    private static String likes(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_agree)).getText().toString();
    }

    @Test
    public void creatorsArticlesLoadPageAndTakeLikes() throws Exception {
        ServerData.with(d -> { // the creator 13800000002 signed in, with 11 articles
            d.getAsJsonArray("users").get(1).getAsJsonObject().addProperty("token", "token-13800000002");
            JsonArray articles = d.getAsJsonArray("articles");
            for (int i = 0; i < 4; i++) {
                // deepCopy keeps every field of the first article except the new id, so the four
                // copies land in the same list as that article.
                JsonObject a = articles.get(0).getAsJsonObject().deepCopy();
                a.addProperty("id", 900 + i);
                articles.add(a);
            }
        });
        // The client token must match the token written into the server data above.
        UserManager.getInstance().setToken("token-13800000002");
        MineArticleActivity mine = Robolectric.buildActivity(MineArticleActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.mListView);
        // The first page holds ten rows, and the eleventh only arrives after a load-more.
        waitFor(() -> list.getCount() == 10);
        SmartRefreshLayout refresh = mine.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> list.getCount() == 11);
        // Once all eleven rows are shown, the list is expected to switch load-more off.
        assertFalse(refresh.isEnableLoadMore());

        String before = likes(list, 0);
        list.getChildAt(0).findViewById(R.id.view_agree).performClick();
        // Waiting for the text to change covers the server round trip, and the count must rise by
        // exactly one.
        waitFor(() -> !likes(list, 0).equals(before));
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(likes(list, 0)));
        list.getChildAt(0).findViewById(R.id.view_agree).performClick();
        // A second tap undoes the like and brings back the first count.
        waitFor(() -> likes(list, 0).equals(before));
    }

    @Test
    public void noArticlesShowsTheEmptyNotice() {
        AppRunner.signIn(); // 13800000001 has written nothing
        MineArticleActivity mine = Robolectric.buildActivity(MineArticleActivity.class).setup().get();
        // The null check comes first because the notice view may not exist until the empty answer
        // arrives.
        waitFor(() -> mine.findViewById(R.id.textView) != null && mine.findViewById(R.id.textView).isShown());
        assertEquals("暂无数据", ((TextView) mine.findViewById(R.id.textView)).getText().toString());
        assertEquals(0, ((ListView) mine.findViewById(R.id.mListView)).getCount());
    }
}
