/*
 * Drives the main screen's 推荐 list under Robolectric against the stub server, checking each
 * section and its links, follows, paging, visited marks, the search entries and a rebuilt view,
 * and also tests two adapters on their own. Most tests call open(), which builds MainActivity and
 * waits for the first page. The row, click, started and followIcon helpers then work on the shared
 * main and list fields. started consumes the next started intent, so a test must check launches in
 * the order they happen. Follow state is checked both on screen and by asking the server directly
 * through serverFollows.
 */
package com.velsavia.baby.component.information;

import static com.velsavia.baby.AppRunner.freshServer;
import static com.velsavia.baby.AppRunner.settle;
import static com.velsavia.baby.AppRunner.signIn;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import com.velsavia.baby.component.evaluation.EvaluationActivity;
import com.velsavia.baby.component.home.MainActivity;
import com.velsavia.baby.component.information.bean.CategoryBean;
import com.velsavia.baby.component.information.bean.InformationBean;
import com.velsavia.baby.component.information.presenter.InformationPresenter;
import com.velsavia.baby.component.information.view.InformationFragment;
import com.velsavia.baby.component.information.view.PageAdapter;
import com.velsavia.baby.component.information.view.TopLineFragment;
import com.velsavia.baby.component.information.view.channel.MyAdapter;
import com.velsavia.baby.component.kol.view.KolListActivity;
import com.velsavia.baby.component.login.LoginActivity;
import com.velsavia.baby.component.my.ServerData;
import com.velsavia.baby.component.search.view.SearchActivity;
import com.velsavia.baby.component.trial.TrialDetailActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 推荐 page: its sections and their links, paging, opening an article, the search entries. */
@RunWith(RobolectricTestRunner.class)
public class TopLineFeedTest {
    /**
     * Set by open(), or directly in aShortFirstPageEndsWithTheAuthorCard; row, click and
     * followIcon read them, so they must be set before those helpers are used.
     */
    MainActivity main;
    ListView list;

    @Before
    public void server() {
        // Runs before every test; the follow and vote checks below rely on the server's starting
        // data, such as follows [1, 2, 15].
        freshServer();
    }

    /** Starts the main screen; the 推荐 page loads by itself (header + 15 news + the author card). */
    void open() {
        // setup() takes the activity through its lifecycle to a visible state, after which the
        // page starts its first load by itself.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.lv_topLine_list);
        // Waiting on the row count instead of a fixed delay lets the asynchronous load finish; the
        // author card's own contents may still arrive later, which followIcon waits for
        // separately.
        waitFor(() -> list.getAdapter().getCount() == 17);
    }

    static Intent started(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row check two
        // separate launches, and a launch already checked is not seen again.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    View click(int id) {
        View v = main.findViewById(id);
        v.performClick();
        return v;
    }

    /** The list row at a position (0 is the header), scrolled into view. */
    View row(int position) {
        // setSelection plus a short settle makes the ListView lay out the target row; only visible
        // rows exist as children, so the child index is the position minus the first visible
        // position, e.g. position 6 with row 3 first visible is child 3.
        list.setSelection(position);
        settle(100);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void fillsEverySectionAndItsLinks() {
        signIn();
        open();
        ViewPager banner = main.findViewById(R.id.vp_topLine_ad);
        Set<Integer> opened = new HashSet<>();
        // Each banner page is clicked in turn and the article id it launches is collected; the set
        // ignores order and duplicates, so the check holds however the pager arranges its pages.
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            opened.add(started(ArticleDetailActivity.class).getIntExtra(ArticleDetailActivity.ARTICLE_ID_KEY, 0));
        }
        assertEquals(Set.of(1, 2, 3), opened);
        ViewPager topics = main.findViewById(R.id.vpHotDiscuss);
        // The adapter count is checked rather than the child count, since a pager keeps only some
        // pages as children.
        assertEquals(4, topics.getAdapter().getCount());
        assertEquals("二胎要不要趁早生？", ((TextView) topics.getChildAt(0).findViewById(R.id.tvDiscussTitle)).getText().toString());

        assertEquals("儿童短靴", ((TextView) main.findViewById(R.id.trialTitle)).getText().toString());
        click(R.id.trial_1);
        // Trial links pass their id under the plain key "trial_id"; the evaluation entry instead
        // opens the article screen with type 3.
        assertEquals(1, started(TrialDetailActivity.class).getIntExtra("trial_id", 0));
        click(R.id.topLineEvaluation1);
        assertEquals(3, started(ArticleDetailActivity.class).getIntExtra(ArticleDetailActivity.TYPE_KEY, 0));
        click(R.id.tvEvaluationMore);
        started(EvaluationActivity.class);

        // Signed in, the log-in prompt is hidden and the benefit figures show the server's zero
        // values.
        assertEquals(View.GONE, main.findViewById(R.id.tvLoginToBenefit).getVisibility());
        assertEquals("0", ((TextView) main.findViewById(R.id.tvHomeBenefit)).getText().toString());
        assertEquals("+0.000", ((TextView) main.findViewById(R.id.tvHomeBenefitUp)).getText().toString());

        // The trials "more" link starts no screen; it switches the home pager to its third tab,
        // index 2.
        click(R.id.tvTopLineTrialMore);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPagerId)).getCurrentItem());
    }

    @Test
    public void aVoteOnTheTopicPageUpdatesItsCard() {
        signIn();
        open();
        ViewPager topics = main.findViewById(R.id.vpHotDiscuss);
        // Voting on the topic's own page must reach back to this card, which then shows its result
        // view.
        topics.getChildAt(0).performClick();
        ArticleDetailActivity topic = AppRunner.next(ArticleDetailActivity.class);
        waitFor(() -> topic.findViewById(R.id.llSelect).isShown());
        topic.findViewById(R.id.tvDiscussPositive).performClick();
        // The wait is on the card's result layout becoming shown, since the card only changes once
        // the vote has gone through.
        waitFor(() -> topics.getChildAt(0).findViewById(R.id.llDiscussResult).isShown());
        assertEquals("60.87%认为对", ((TextView) topics.getChildAt(0).findViewById(R.id.tvPosNum)).getText().toString());
    }

    /** The author card's follow icon for the i-th author (authors 1..5 in the data file's order). */
    ImageView followIcon(int i) {
        // the authors come in their own request, which may answer after the news
        waitFor(() -> ((RecyclerView) row(6).findViewById(R.id.rv_follow_kol)).getChildCount() > i);
        // In a full page the card is row 6: header at 0, five news rows, then the card. The row is
        // looked up again on every call because scrolling can rebind it.
        return ((RecyclerView) row(6).findViewById(R.id.rv_follow_kol)).getChildAt(i).findViewById(R.id.iv_attention);
    }

    static int icon(ImageView v) {
        // Compares icons by the resource id the drawable was created from, as recorded by
        // Robolectric's shadow, so no bitmap comparison is needed.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The authors the server holds as followed by the signed-in user. */
    static String serverFollows() throws Exception {
        // Goes to the server directly with the test token, bypassing the app, so assertions see
        // the server's state and not the screen's.
        Request req = new Request.Builder().url("https://api.example:8080/baby-api/follower/list.user")
                .header("Authorization", AppRunner.TOKEN).build();
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            JSONArray list = new JSONObject(r.body().string()).getJSONObject("data").getJSONArray("list");
            List<Integer> ids = new ArrayList<>();
            // Ids keep the server's order and are rendered with List.toString; for example,
            // unfollowing author 1 and following it again gives [2, 15, 1], since the new follow
            // comes last.
            for (int i = 0; i < list.length(); i++) ids.add(list.getJSONObject(i).getInt("id"));
            return ids.toString();
        }
    }

    @Test
    public void authorCardFollowsUnfollowsAndOpensTheAuthorList() throws Exception {
        signIn();
        open();
        // Authors 1, 2 and 15 start out followed, so the first card author shows the followed
        // icon.
        assertEquals("[1, 2, 15]", serverFollows());
        assertEquals(R.drawable.kol_followed, icon(followIcon(0)));
        followIcon(0).performClick();
        // The icon flips only after the server answers, hence the wait; the server list is then
        // read back to confirm the change happened there too.
        waitFor(() -> icon(followIcon(0)) == R.drawable.kol_unfollow);
        assertEquals("[2, 15]", serverFollows());
        followIcon(0).performClick();
        waitFor(() -> icon(followIcon(0)) == R.drawable.kol_followed);
        assertEquals("[2, 15, 1]", serverFollows());

        row(6).findViewById(R.id.tvTopLineTrialMore).performClick();
        started(KolListActivity.class);
        // Clicking the card's own row must start nothing; the launch queue is empty here because
        // the author list launch above was already consumed.
        list.performItemClick(row(6), 6, 6);
        assertNull("the card itself opens no article", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loggedOutTheBenefitPanelAndTheAuthorCardAskToLogIn() {
        // No signIn here, so each sign-in-only action below opens the log-in screen instead of
        // acting.
        open();
        assertEquals(View.GONE, main.findViewById(R.id.llHomeBenefitDetail).getVisibility());
        click(R.id.tvLoginToBenefit);
        started(LoginActivity.class);
        row(6).findViewById(R.id.tvTopLineTrialMore).performClick();
        started(LoginActivity.class);
        // followIcon still finds the card's authors, so the card fills even with no user signed
        // in.
        followIcon(0).performClick();
        started(LoginActivity.class);
    }

    @Test
    public void loadMoreAppendsUntilTheLastPageAndRefreshStartsOver() {
        open();
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        // After a full first page, loading more is enabled.
        assertTrue(refresh.isEnableLoadMore());
        refresh.autoLoadMore();
        // The next page raises the count from 17 to 22, with a news row last at position 21.
        // Because that page is short, loading more is switched off.
        waitFor(() -> list.getAdapter().getCount() == 22);
        assertEquals("宝宝走路晚是发育慢吗", ((TextView) row(21).findViewById(R.id.item_page_title)).getText().toString());
        assertFalse("a short page is the last one", refresh.isEnableLoadMore());

        // Refreshing drops the appended rows, returns to the 17-row first page and enables loading
        // more again.
        refresh.autoRefresh();
        waitFor(() -> list.getAdapter().getCount() == 17);
        assertTrue(refresh.isEnableLoadMore());
    }

    @Test
    public void openingAnArticleMarksItsRowVisited() {
        open();
        TextView title = row(2).findViewById(R.id.item_page_title);
        // Unvisited and visited titles differ only by text colour, which is read from resources
        // for the comparison.
        assertEquals(main.getResources().getColor(R.color.newsNtVisited), title.getCurrentTextColor());
        row(2).performClick();
        assertEquals(2, started(ArticleDetailActivity.class).getIntExtra(ArticleDetailActivity.ARTICLE_ID_KEY, 0));
        row(16); // scrolled away and back: the row is bound again
        title = row(2).findViewById(R.id.item_page_title);
        assertEquals(main.getResources().getColor(R.color.newsVisited), title.getCurrentTextColor());
    }

    @Test
    public void searchBarAndTitleIconOpenSearch() {
        open();
        click(R.id.llHomeSearch);
        started(SearchActivity.class);
        click(R.id.title_right_img);
        started(SearchActivity.class);
        // After the page settles, scrolling to row 10 moves the in-list search bar away, and the
        // title bar's search icon must be visible. click returns the view so its visibility can be
        // checked.
        settle(600);
        row(10);
        assertEquals("shown once the search bar scrolls away", View.VISIBLE, click(R.id.ivHomeTitleSearch).getVisibility());
        started(SearchActivity.class);
    }

    @Test
    public void aShortFirstPageEndsWithTheAuthorCard() throws Exception {
        // Trims the server's articles to the first three before the activity is built, so the
        // first page holds only three news rows.
        ServerData.with(d -> { while (d.getAsJsonArray("articles").size() > 3) d.getAsJsonArray("articles").remove(3); });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.lv_topLine_list);
        // Header, three news rows and the card: with only three news rows the card follows them
        // directly at position 4, not at 6.
        waitFor(() -> list.getAdapter().getCount() == 1 + 3 + 1);
        assertNotNull(row(4).findViewById(R.id.rv_follow_kol));
    }

    @Test
    public void thePageKeepsWorkingWhenItsViewIsRebuilt() {
        open();
        // The main screen's first fragment is taken as the InformationFragment host;
        // TopLineFragment lives in its child fragment manager.
        Fragment info = main.getSupportFragmentManager().getFragments().get(0);
        FragmentManager fm = info.getChildFragmentManager();
        Fragment top = fm.getFragments().stream().filter(f -> f instanceof TopLineFragment).findFirst().get();
        // Detaching and reattaching with commitNow destroys and recreates the fragment's view
        // synchronously, so the new ListView must load its page again on its own.
        fm.beginTransaction().detach(top).commitNow();
        fm.beginTransaction().attach(top).commitNow();
        ListView rebuilt = top.getView().findViewById(R.id.lv_topLine_list);
        waitFor(() -> rebuilt.getAdapter().getCount() == 17);
        // A presenter built on the same host still yields its nine tabs after the rebuild.
        assertEquals(9, new InformationPresenter((InformationFragment) info).obtainTabItem().size());
    }

    /** The old 推荐 adapter (of the unhosted Page): a placeholder, an ad with nothing to open, a news row without a brief. */
    @Test
    public void pageAdapterRows() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ListView lv = new ListView(a);
        PageAdapter adapter = new PageAdapter(a);
        // Four items: news with a brief, news with an empty brief, a resources_type 2 placeholder,
        // and a resources_type 1 ad whose list is empty.
        adapter.reset(InformationBean.DataBean.parse("[{\"id\":1,\"title\":\"甲\",\"content\":\"<p>甲的摘要</p>\"},"
                + "{\"id\":2,\"title\":\"乙\",\"content\":\"\"},{\"resources_type\":2},{\"resources_type\":1,\"listStr\":[]}]"));
        assertNotNull(adapter.getView(2, null, lv));
        // Clicking the ad with nothing to open must not throw.
        adapter.getView(3, null, lv).performClick();
        View news = adapter.getView(0, null, lv);
        // The first news view is passed back as convertView for the second item, so the check
        // shows that a recycled row clears 甲's brief instead of keeping it.
        adapter.getView(1, news, lv);
        assertEquals("", ((TextView) news.findViewById(R.id.tv_page_content)).getText().toString());
    }

    /** The channel editor: a channel dragged to a new place and then deleted is the one removed. */
    @Test
    public void channelEditorDeletesTheDraggedChannel() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        a.setContentView(rv);
        List<CategoryBean.CategoryChildBean> channels = new ArrayList<>();
        for (String name : Arrays.asList("育儿", "辅食", "早教")) {
            CategoryBean.CategoryChildBean c = new CategoryBean.CategoryChildBean();
            c.setName(name);
            // Each channel is marked editable with 1, so edit mode lets it be deleted.
            c.setEditable(1);
            channels.add(c);
        }
        MyAdapter adapter = new MyAdapter(a, channels);
        rv.setAdapter(adapter);
        // Edit mode goes on before the move, and the settle lets the list rebind with the delete
        // icons shown.
        adapter.setShow(true);
        settle(100);
        // Moving 0 to 1 gives 辅食, 育儿, 早教, so the icon at position 1 belongs to 育儿 and deleting it
        // leaves [辅食, 早教]; a delete by the row's pre-move index would leave [育儿, 早教].
        adapter.onMove(0, 1);
        // Lets the move's rebind finish before the holder is looked up by its new position.
        settle(500);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_icon).performClick();
        assertEquals("[辅食, 早教]", Arrays.toString(channels.stream().map(CategoryBean.CategoryChildBean::getName).toArray()));
    }
}
