/*
 * Tests the browse history. Opening ArticleDetailActivity records the article in a local ORMLite
 * table. HistoryActivity lists those records under day headers, newest first. From its rows the
 * user can like, follow the author, open the article and clear everything. Setup empties the
 * table, so only the two articles read in the test appear; read() returns once the article's row
 * exists.
 */
package com.velsavia.baby.component.history;

import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.ServerCalls;
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import com.velsavia.baby.component.db.DataBaseHelper;
import com.velsavia.baby.component.information.bean.InformationBean;
import com.velsavia.baby.component.login.LoginActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * DAO over the browse history table, keyed by article id.
     */
    private Dao<InformationBean.DataBean, Integer> dao;

    @Before
    public void server() throws Exception {
        AppRunner.freshServer();
        dao = DataBaseHelper.getHelper().getBrowseHistoryDao();
        // Clears any history left from earlier tests, so the list counts start from the two reads
        // made here.
        TableUtils.clearTable(DataBaseHelper.getHelper().getConnectionSource(), InformationBean.DataBean.class);
    }

    private void read(int id) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra(ArticleDetailActivity.ARTICLE_ID_KEY, id).putExtra(ArticleDetailActivity.TYPE_KEY, ArticleDetailActivity.TYPE_ARTICLE);
        // Building the detail screen is enough to record the visit; the row appears later, so the
        // test polls for it.
        Robolectric.buildActivity(ArticleDetailActivity.class, i).setup();
        waitFor(() -> {
            try {
                return dao.queryForId(id) != null;
            } catch (java.sql.SQLException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void articlesReadShowByDayNewestFirstLikeFollowAndClear() throws Exception {
        read(19);
        read(20);
        // Moves article 19's browse time to an earlier day, so the two reads fall under separate
        // day headers.
        InformationBean.DataBean older = dao.queryForId(19);
        older.setBrowse_at("2024-01-02 10:00:00");
        dao.update(older);

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.mListView);
        AppRunner.settle(300);
        // Four rows: a 今天 header, article 20, the older day's header, then article 19.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("今天", text(list, 0, R.id.tv_time));
        assertEquals("宝宝走路晚是发育慢吗", text(list, 1, R.id.tv_title));
        assertEquals("2024-01-02", text(list, 2, R.id.tv_time));
        assertEquals("带宝宝出游必备物品清单", text(list, 3, R.id.tv_title));

        // While logged out, the like button opens LoginActivity instead of liking.
        list.getChildAt(1).findViewById(R.id.view_agree).performClick();
        assertEquals("logged out: sign in first", LoginActivity.class.getName(),
                shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        // Signing in after the screen is built still counts, because the next click uses the new
        // session.
        AppRunner.signIn();
        String likes = text(list, 1, R.id.tv_agree);
        list.getChildAt(1).findViewById(R.id.view_agree).performClick();
        waitFor(() -> !text(list, 1, R.id.tv_agree).equals(likes));
        // The count goes up by exactly one, and the server lists article 20 among the type-1
        // likes.
        assertEquals(Integer.parseInt(likes) + 1, Integer.parseInt(text(list, 1, R.id.tv_agree)));
        assertTrue(ServerCalls.call("/like/list.user?type=1", null).contains("\"id\":20"));
        // Row 3 is article 19; its follow button follows that article's author, which the toast
        // and the server's follower list confirm.
        list.getChildAt(3).findViewById(R.id.iv_attention).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ServerCalls.call("/follower/list.user", null).contains("早教小课堂"));

        list.getChildAt(3).performClick();
        assertEquals(ArticleDetailActivity.class.getName(),
                shadowOf(history).getNextStartedActivity().getComponent().getClassName());

        // Clearing asks for confirmation; tapping yes empties the list, shows the empty text and
        // deletes every row in the table.
        history.findViewById(R.id.title_right_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要清空历史记录吗", ((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString());
        confirm.findViewById(R.id.tv_yes).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("没有记录", ((TextView) history.findViewById(R.id.tv_empty)).getText().toString());
        assertEquals(0, dao.countOf());
    }
}
