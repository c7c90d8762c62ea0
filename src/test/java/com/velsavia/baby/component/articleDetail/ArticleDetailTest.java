/*
 * Drives the article detail screen under Robolectric against the server that AppRunner.freshServer
 * starts and resets before each test, so every test begins signed out with the server's initial
 * data. Screens are opened the way the feed opens them and picked up with AppRunner.next. The
 * tests then tap views and poll with waitFor or until, which give the main looper and network
 * threads real time to run, before they read texts, toasts and visibility. Several tests reopen
 * the same article to check that a change reached the server and not only the screen, and one asks
 * the server directly through ServerCalls.
 */
package com.velsavia.baby.component.articleDetail;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.settle;
import static com.velsavia.baby.AppRunner.signIn;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.bean.HotDiscussBean;
import com.velsavia.baby.ServerCalls;
import com.velsavia.baby.component.articleDetail.view.ArticleCommentActivity;
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import com.velsavia.baby.component.home.MainActivity;
import com.velsavia.baby.component.kol.view.KolActivity;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    /**
     * Runs before each test, so likes, collections, votes, follows and the token never carry over
     * from the previous test.
     */
    @Before
    public void server() {
        AppRunner.freshServer();
    }

    /** Opens a detail page the way the feed does and waits for its title. */
    private static ArticleDetailActivity open(int id, int type) {
        // Robolectric records the start request instead of launching it, so next() checks that
        // intent's class and builds the activity from it.
        ArticleDetailActivity.startActivity(RuntimeEnvironment.getApplication(), id, type);
        ArticleDetailActivity a = next(ArticleDetailActivity.class);
        // Waits for both the title and the comment count, because the comments may arrive after
        // the article; reading views earlier would see empty text.
        waitFor(() -> text(a, R.id.tv_article_title).length() > 0 && text(a, R.id.tvArticleDetailComment).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * After the condition holds, settle gives 50 ms more so that work queued by the same response
     * has run before the assertions.
     */
    private static void until(BooleanSupplier c) {
        waitFor(c);
        settle(50);
    }

    @Test
    public void showsArticleTopicAndEvaluationWithTheirSections() {
        ArticleDetailActivity a = open(1, 1);
        assertEquals("宝宝发烧了怎么办？家长必看的退烧指南", text(a, R.id.tv_article_title));
        assertEquals("萌宝妈妈说", text(a, R.id.tv_article_author));
        assertEquals("2024-06-27", text(a, R.id.tv_article_time));
        assertTrue(shadowOf((android.webkit.WebView) a.findViewById(R.id.wv_article_content)).getLastLoadData().data.contains("本文由萌宝妈妈说整理"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.articleTagHot).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.articleTagSole).getVisibility());
        assertEquals("赞·13", text(a, R.id.tvArticleDetailZan));
        assertEquals("收藏·2", text(a, R.id.tvArticleStore));
        // three previews above the "all comments" link
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.llComment)).getChildCount());
        assertTrue(text(a, R.id.tvAllComment).startsWith("查看全部"));
        ListView rcmd = a.findViewById(R.id.lvArticleDetailRcmd);
        // Waits for the recommendation rows, because the jumps below are measured against this
        // list's position in the window.
        until(() -> rcmd.getAdapter().getCount() > 1);
        // the floating bar's tabs bring their section to 80 px below the list's top
        int[] list = new int[2];
        rcmd.getLocationInWindow(list);
        // For example, if the list's top is at y=200 in the window, the comment and recommendation
        // anchors must both land at y=280 after their tab is tapped, while the detail tab only
        // needs the title at or below 200.
        assertEquals(list[1] + 80, jump(a, R.id.llComment, R.id.commentAnchor));
        assertEquals(list[1] + 80, jump(a, R.id.llRmd, R.id.rmdAnchor));
        assertTrue(jump(a, R.id.llDetail, R.id.tv_article_title) >= list[1]);

        // The same screen shows a topic when opened with type 2: the vote sides appear, and the
        // recommendation and tag sections are hidden.
        ArticleDetailActivity topic = open(2, 2);
        assertEquals("宝宝该不该上早教班？", text(topic, R.id.tv_article_title));
        assertEquals("该上", text(topic, R.id.tvDiscussPositive));
        assertEquals(View.GONE, topic.findViewById(R.id.llRcmd).getVisibility());
        assertEquals(View.GONE, topic.findViewById(R.id.llTags).getVisibility());

        ArticleDetailActivity eval = open(1, 3);
        assertEquals("婴儿推车深度测评：值不值得买？", text(eval, R.id.tv_article_title));
        assertEquals("母婴测评君", text(eval, R.id.tv_article_author));
        assertEquals("赞·9", text(eval, R.id.tvArticleDetailZan));
    }

    /**
     * Looks up the tab inside floatTopNavi, so a view with the same id elsewhere on the page is
     * not clicked, then waits 300 ms of real time for the scroll before reading the anchor's
     * window y.
     */
    private static int jump(Activity a, int tab, int anchor) {
        int[] at = new int[2];
        a.findViewById(R.id.floatTopNavi).findViewById(tab).performClick();
        settle(300);
        a.findViewById(anchor).getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void likeCollectAndCandyMatchTheServer() throws Exception {
        // Signed in with the first user's token, so the like, collect and candy requests are
        // accepted.
        signIn();
        ArticleDetailActivity a = open(4, 1);
        String likes = text(a, R.id.tvArticleDetailZan);
        tap(a, R.id.llArticleDetailZan);
        // The like text is compared before and after the tap, so the test does not depend on the
        // server's starting count.
        until(() -> !text(a, R.id.tvArticleDetailZan).equals(likes));
        tap(a, R.id.llArtilceStore);
        until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        String collected = text(a, R.id.tvArticleStore);
        // On this first visit the candy tip is visible; tapping the progress claims the reward,
        // and the server's score list must then hold an entry with 阅读奖励.
        assertEquals(View.VISIBLE, a.findViewById(R.id.candyTip).getVisibility());
        tap(a, R.id.candyProgress);
        until(() -> a.findViewById(R.id.candyTip).getVisibility() == View.INVISIBLE);
        assertTrue(ServerCalls.call("/api/getScoreDetailList.user?pageNum=1&pageSize=1", null).contains("阅读奖励"));

        // Reopening loads fresh data: the counts must match what the first screen showed, and the
        // claimed candy tip stays hidden.
        ArticleDetailActivity again = open(4, 1);
        assertEquals(text(a, R.id.tvArticleDetailZan), text(again, R.id.tvArticleDetailZan));
        assertEquals(collected, text(again, R.id.tvArticleStore));
        assertEquals(View.GONE, again.findViewById(R.id.candyTip).getVisibility());
        // Undoing both actions brings back the original like text, and a third open confirms the
        // collect count that the server now reports.
        tap(again, R.id.llArtilceStore);
        until(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(again, R.id.llArticleDetailZan);
        until(() -> text(again, R.id.tvArticleDetailZan).equals(likes));
        assertEquals(text(again, R.id.tvArticleStore), text(open(4, 1), R.id.tvArticleStore));
    }

    @Test
    public void actionsAskForALoginFirstAndSendNothing() {
        // No signIn here, and freshServer cleared the token, so each tap must start LoginActivity
        // instead of changing a count.
        ArticleDetailActivity a = open(4, 1);
        String likes = text(a, R.id.tvArticleDetailZan), collected = text(a, R.id.tvArticleStore);
        tap(a, R.id.llArticleDetailZan);
        // next() takes and checks the started intent; the second tap has to start the login screen
        // again.
        next(com.velsavia.baby.component.login.LoginActivity.class);
        tap(a, R.id.llArtilceStore);
        next(com.velsavia.baby.component.login.LoginActivity.class);
        assertEquals(likes, text(a, R.id.tvArticleDetailZan));
        // A fresh page shows the unchanged counts, so neither action reached the server.
        ArticleDetailActivity again = open(4, 1);
        assertEquals(likes, text(again, R.id.tvArticleDetailZan));
        assertEquals(collected, text(again, R.id.tvArticleStore));
    }

    @Test
    public void aVoteShowsPercentagesAndTheFeedCardFollows() {
        signIn();
        // Builds the home screen directly, so its topic-card pager can be checked while the detail
        // page takes the vote.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager cards = main.findViewById(R.id.vpHotDiscuss);
        // More than one child means the cards are laid out; the card is then picked by its title,
        // and card stays null if no card has that title.
        until(() -> cards.getAdapter() != null && cards.getChildCount() > 1);
        View card = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (((TextView) cards.getChildAt(i).findViewById(R.id.tvDiscussTitle)).getText().toString().equals("宝宝该不该上早教班？")) card = cards.getChildAt(i);
        }
        card.performClick();
        ArticleDetailActivity a = next(ArticleDetailActivity.class);
        waitFor(() -> text(a, R.id.tv_article_title).length() > 0);
        // Voting for the con side hides the llSelect buttons and shows the percentage result.
        tap(a, R.id.tvDiscussConSide);
        until(() -> a.findViewById(R.id.llHotTopicResult).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.llSelect).getVisibility());
        String against = text(a, R.id.tvHotTopicCosNum);
        // The percentage comes from the server's counts after this vote; only its leading digits
        // are checked.
        assertTrue(against, against.startsWith("40.2"));
        // Gives the feed time to update; a card counts only if its text view is shown and reads
        // the detail page's percentage followed by 认为不对.
        settle(200);
        boolean shown = false;
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView t = cards.getChildAt(i).findViewById(R.id.tvConSideNum);
            shown |= t != null && t.isShown() && t.getText().toString().equals(against + "认为不对");
        }
        assertTrue("the feed's topic card shows the vote", shown);
        // A new page for the same topic must show the result straight away, so the vote is held by
        // the server.
        ArticleDetailActivity again = open(2, 2);
        assertEquals(View.VISIBLE, again.findViewById(R.id.llHotTopicResult).getVisibility());
        assertEquals(against, text(again, R.id.tvHotTopicCosNum));
    }

    @Test
    public void followAndUnfollowTheAuthorThenOpenTheirPage() {
        signIn();
        ArticleDetailActivity a = open(4, 1);
        // Follow and unfollow are checked both by their toasts and by the drawable resource that
        // the follow icon was created from.
        tap(a, R.id.iv_article_follow);
        until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.kol_followed, shadowOf(((android.widget.ImageView) a.findViewById(R.id.iv_article_follow)).getDrawable()).getCreatedFromResId());
        tap(a, R.id.iv_article_follow);
        until(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.kol_unfollow, shadowOf(((android.widget.ImageView) a.findViewById(R.id.iv_article_follow)).getDrawable()).getCreatedFromResId());
        // Tapping the author's name opens their KolActivity page.
        tap(a, R.id.tv_article_author);
        next(KolActivity.class);
    }

    @Test
    public void commentFromTheDetailPageAndRefuseAnEmptyOne() {
        signIn();
        ArticleDetailActivity a = open(2, 2);
        // Opening the comment input hides the bottom action bar.
        tap(a, R.id.tvAddArticleComment);
        assertEquals(View.GONE, a.findViewById(R.id.llArticleBtm).getVisibility());
        // An empty comment is refused with a toast, and no comment is shown.
        tap(a, R.id.tvCommentSend);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.etCommmentInput)).setText("  早教很有用  ");
        // The text has spaces around it; the posted comment appears trimmed, and the input field
        // is cleared afterwards.
        tap(a, R.id.tvCommentSend);
        until(() -> "早教很有用".equals(text(a, R.id.tvComment)));
        assertEquals("发表评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.etCommmentInput));
    }

    @Test
    public void allCommentsPageRefreshAndPost() {
        signIn();
        ArticleDetailActivity a = open(1, 1);
        until(() -> a.findViewById(R.id.tvAllComment).getVisibility() == View.VISIBLE); // the comments may come after the article
        tap(a, R.id.tvAllComment);
        ArticleCommentActivity c = next(ArticleCommentActivity.class);
        ListView list = c.findViewById(R.id.list);
        // The first page holds 15 comments; loading more must reach 30 or the total, whichever is
        // smaller, so a total of 22 gives 22 rows.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        assertTrue(text(c, R.id.tvTotal).startsWith("最新评论·"));
        // substring(5) skips the five characters of 最新评论· and leaves only the number.
        int total = Integer.parseInt(text(c, R.id.tvTotal).substring(5));
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = c.findViewById(R.id.refreshLayout);
        // Asks the refresh layout to load more, as a drag past the list's end would.
        refresh.autoLoadMore();
        until(() -> list.getAdapter().getCount() == Math.min(total, 30));
        tap(c, R.id.tvAddArticleComment);
        ((TextView) c.findViewById(R.id.etCommmentInput)).setText("第一条新评论");
        tap(c, R.id.tvCommentSend);
        // Posting raises the total by one and reloads the first page of 15 rows, with the new
        // comment in the first row.
        until(() -> text(c, R.id.tvTotal).equals("最新评论·" + (total + 1)));
        until(() -> list.getAdapter().getCount() == 15);
        assertEquals("第一条新评论", ((TextView) list.getChildAt(0).findViewById(R.id.tvComment)).getText().toString());
    }

    @Test
    public void shareCopiesTheLinkAndTheShareServicesAnswer() {
        signIn();
        ArticleDetailActivity a = open(1, 1);
        // The title bar's right image opens the share popup, which is then read from Robolectric's
        // record of the latest popup window.
        tap(a, R.id.title_right_img);
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_share_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // For an article, the copied link ends with its id (1 here), and a toast confirms the
        // copy.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().endsWith("1"));
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
        tap(a, R.id.title_right_img);
        pop.getContentView().findViewById(R.id.tv_share_wechat).performClick();
        // The WeChat choice answers with its not-installed string resource; the blog choice does
        // the same further down.
        assertEquals(a.getString(R.string.winXinUnstalll), ShadowToast.getTextOfLatestToast());

        // The same id opened as a topic (type 2) has no share link, so copying suggests a
        // screenshot instead.
        ArticleDetailActivity topic = open(1, 2);
        tap(topic, R.id.title_right_img);
        android.widget.PopupWindow tpop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tpop.getContentView().findViewById(R.id.tv_share_blog).performClick();
        assertEquals(topic.getString(R.string.blogUnstalll), ShadowToast.getTextOfLatestToast());
        tap(topic, R.id.title_right_img);
        tpop.getContentView().findViewById(R.id.tv_share_copy).performClick();
        assertEquals("暂无分享链接，试试截屏分享吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTopicWithoutVotesSplitsEvenly() {
        // Parsed straight from JSON without any screen: with zero votes on both sides, each side
        // reports 50.0.
        HotDiscussBean b = new com.google.gson.Gson().fromJson("{\"agreeNum\":\"0\",\"disAgreeNum\":\"0\"}", HotDiscussBean.class);
        assertEquals("50.0% 50.0%", b.getPositiveNum() + "% " + b.getConSideNum() + "%");
    }
}
