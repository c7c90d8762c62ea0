/*
 * Drives the search screen reached from the main screen's title button: queries submitted with
 * Enter, hot words, history rows, paging, and deleting history. Each test starts from a fresh fake
 * server and an empty search-history table, so history counts depend only on the searches made in
 * that test. The helpers read the result adapter's count and the history list from the screen.
 */
package com.velsavia.baby.component.search;

import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import com.velsavia.baby.component.db.DataBaseHelper;
import com.velsavia.baby.component.home.MainActivity;
import com.velsavia.baby.component.search.bean.DBSearchHistoryBean;
import com.j256.ormlite.table.TableUtils;
import com.velsavia.baby.component.search.view.SearchActivity;
import com.velsavia.baby.component.search.view.SearchResultFragment;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity search;
    private EditText input;

    @Before
    public void open() throws Exception {
        AppRunner.freshServer();
        // Emptying the table before each test keeps history rows left by earlier tests out of the
        // history counts asserted below.
        TableUtils.clearTable(DataBaseHelper.getHelper().getConnectionSource(), DBSearchHistoryBean.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.title_right_img).performClick();
        search = AppRunner.next(SearchActivity.class);
        input = search.findViewById(R.id.et_search_input);
    }

    private void enter(String text) {
        input.setText(text);
        // A down event and an up event together form one Enter press. The first test checks that
        // this pair sends exactly one search request.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private int results() {
        // Counts the rows currently in the result fragment's adapter, so the number grows as pages
        // load.
        return ((SearchResultFragment) search.getResultFragment()).getMAdapter().getCount();
    }

    private ListView history() {
        return search.findViewById(R.id.lv_search_history);
    }

    @Test
    public void searchesByEnterHotWordAndHistoryThenPagesAndOpensAnArticle() {
        ViewGroup hot = search.findViewById(R.id.tfl_search_hot);
        waitFor(() -> hot.getChildCount() == 8);

        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard output is captured while the first search runs, so the logged request lines can
        // be counted. The finally block restores it even if the wait fails.
        System.setOut(new PrintStream(log, true));
        try {
            enter("宝宝");
            waitFor(() -> results() == 15);
        } finally {
            System.setOut(out);
        }
        // Splitting on the request path yields one more piece than there are matches, hence the
        // minus one. For example, one request gives two pieces.
        assertEquals("one Enter press, one request", 1, log.toString().split("GET /search/search").length - 1);
        SearchResultFragment result = (SearchResultFragment) search.getResultFragment();
        result.getRefreshLayout().autoLoadMore();
        // The second page adds three rows to the first fifteen, and the assertion after it expects
        // paging to stop there.
        waitFor(() -> results() == 18);
        assertFalse("the last page ends paging", result.getRefreshLayout().isEnableLoadMore());
        ListView list = search.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());

        input.setText("");
        hot.getChildAt(0).performClick();
        assertEquals("辅食", input.getText().toString());
        waitFor(() -> results() == 2);

        input.setText("");
        // Emptying the field brings the history list back into view.
        waitFor(() -> history().getAdapter().getCount() == 4); // header, 辅食, 宝宝, footer: newest first
        AppRunner.settle(300);
        // Child 2 is the older search, because child 0 is the header and child 1 holds the newest.
        View row = history().getChildAt(2);
        assertEquals("宝宝", ((TextView) row.findViewById(R.id.text)).getText().toString());
        history().performItemClick(row, 2, 0);
        assertEquals("宝宝", input.getText().toString());
        waitFor(() -> results() == 15);
    }

    @Test
    public void blankAndUnknownWordsAndDeletingHistory() throws Exception {
        // Input of only whitespace counts as blank, so a toast asks for input and the history
        // stays on screen.
        enter("  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(history().isShown());

        enter("不存在的词");
        View empty = ((SearchResultFragment) search.getResultFragment()).getEmptyView();
        waitFor(() -> empty.isShown());
        assertEquals("抱歉，未找到'不存在的词'相关内容", ((TextView) empty.findViewById(R.id.tv_empty)).getText().toString());
        enter("辅食");
        waitFor(() -> results() == 2);

        input.setText("");
        waitFor(() -> history().getAdapter().getCount() == 4);
        AppRunner.settle(300);
        // Child 1 is the newest history row. Deleting it drops the adapter count (header and
        // footer included) from four to three, and the stored rows from two to one.
        history().getChildAt(1).findViewById(R.id.iv_searchHistory_delete).performClick();
        assertEquals(3, history().getAdapter().getCount());
        assertEquals(1, DataBaseHelper.getHelper().getSearchHistoryBeanDao().queryForAll().size());
        AppRunner.settle(300);
        // With one row left, child 2 is now the footer that clears all history.
        history().getChildAt(2).performClick(); // 清空历史记录
        assertEquals(0, DataBaseHelper.getHelper().getSearchHistoryBeanDao().queryForAll().size());

        search.findViewById(R.id.tv_search_cancel).performClick();
        assertTrue(search.isFinishing());
    }
}
