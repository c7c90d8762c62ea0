/*
 * Tests the main screen and its helpers. Skipping the ad starts the main screen. Its radio buttons
 * switch the pager page and show or hide the shared title bar. JPush extras open article or trial
 * detail screens. A stray click broadcast is ignored. The information fragment keeps its tabs and
 * overlay after its view is rebuilt, and RichRadioButton scales its drawables. Each test starts
 * against a fresh server.
 */
package com.velsavia.baby.component.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import com.velsavia.baby.R;
import com.velsavia.baby.component.information.view.InformationFragment;
import com.velsavia.baby.custom.RichRadioButton;
import com.zhy.autolayout.utils.AutoUtils;
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import com.velsavia.baby.component.trial.TrialDetailActivity;
import cn.jpush.android.api.JPushInterface;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void server() {
        com.velsavia.baby.AppRunner.freshServer();
    }

    @Test
    public void startsThroughTheOpeningScreenAndSwitchesTabs() {
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        // Skipping starts the main screen at once and finishes the ad screen.
        ad.findViewById(R.id.tv_ad_skip).performClick();
        Intent next = shadowOf(ad).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ad.isFinishing());

        // Built from the intent the ad screen sent, so any extras it carries reach the main
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the tasks queued on the main looper, so the pager and title bar are in their
        // settled state before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = main.findViewById(R.id.vp_main);
        assertEquals(0, pages.getCurrentItem());
        View title = main.findViewById(R.id.title_bar_web_custom);
        assertEquals(View.VISIBLE, title.getVisibility());

        ((RadioButton) main.findViewById(R.id.rb_home_my)).performClick();
        // 我的 is pager page 1 and hides the title bar; 资讯 returns to page 0 and shows it again.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.GONE, title.getVisibility());

        ((RadioButton) main.findViewById(R.id.rb_home_information)).performClick();
        assertEquals(0, pages.getCurrentItem());
        assertEquals(View.VISIBLE, title.getVisibility());
    }

    @Test
    public void aNotificationsExtrasOpenItsScreen() {
        // Two pushes: type 1 with dataId 6, and type 4 with dataId 2. Each is quoted as a JSON
        // string under "push" inside the JPush extra, so its inner quotes survive.
        String[] pushes = {"{\"dataId\":6,\"pushId\":1,\"type\":1}", "{\"dataId\":2,\"pushId\":2,\"type\":4}"};
        for (String push : pushes) {
            Intent intent = new Intent().putExtra(JPushInterface.EXTRA_EXTRA, "{\"push\":" + JSONObject.quote(push) + "}");
            // Each push gets its own main screen, and each screen starts one detail screen.
            Robolectric.buildActivity(MainActivity.class, intent).setup();
        }
        // the newest screen comes first
        Intent trial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TrialDetailActivity.class.getName(), trial.getComponent().getClassName());
        // The type 4 push opens the trial detail screen, with its dataId as the trial id.
        assertEquals(2, trial.getIntExtra(TrialDetailActivity.Companion.getTRIAL_ID(), 0));
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(6, article.getIntExtra(ArticleDetailActivity.ARTICLE_ID_KEY, 0));
        // The type 1 push opens the article detail screen with id 6 and type 1.
        assertEquals(1, article.getIntExtra(ArticleDetailActivity.TYPE_KEY, 0));
    }

    @Test
    public void aClickBroadcastWithoutItsTouchIsIgnored() {
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        // Sends a "view click" broadcast with no touch before it; the test passes if running the
        // looper afterwards throws nothing.
        ad.sendBroadcast(new Intent("view click"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRecreatedTabPageKeepsItsTabsAndOverlay() {
        FragmentManager fm = Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager();
        // The information fragment is found by type among the main screen's fragments.
        InformationFragment info = (InformationFragment) fm.getFragments().stream().filter(f -> f instanceof InformationFragment).findFirst().get();
        // The empty overlay is shown before the view is rebuilt, so the final check covers it.
        info.showDefaultEmpty();
        // its pages go first: TopLineFragment cannot build its view twice
        FragmentTransaction pages = info.getChildFragmentManager().beginTransaction();
        info.getChildFragmentManager().getFragments().forEach(pages::remove);
        pages.commitNow();
        // Detaching and then attaching destroys and rebuilds the fragment's view, as happens when
        // a page is recreated.
        fm.beginTransaction().detach(info).commitNow();
        fm.beginTransaction().attach(info).commitNow();
        // The rebuilt view still has three tabs.
        assertEquals(3, info.getTabLayout().getTabCount());
        // The overlay is attached to the new root view, not left on the old one.
        assertSame(info.getView(), info.getNetBorkenView().getParent());
    }

    @Test
    public void richRadioButtonSizesItsDrawables() {
        RichRadioButton b = new RichRadioButton(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.drawableTop, "@drawable/broken_empty").addAttribute(R.attr.drawableWidth, "100px")
                .addAttribute(R.attr.drawableHeight, "100px").build());
        // AutoUtils scales pixel sizes to the screen, so 100px becomes 100 times
        // getPercentHeight1px, truncated to an int; index 1 of the compound drawables is the top
        // drawable.
        assertEquals((int) (100 * AutoUtils.getPercentHeight1px()), b.getCompoundDrawables()[1].getBounds().width());
    }
}
