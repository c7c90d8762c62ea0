/*
 * Opens a trial's detail screen by id on a fresh fake server. It checks the gallery, the texts and
 * the comment previews, the empty and invalid cases, and the report, merchant sign-up and share
 * actions. The open helper, which PayTest and the comment tests reuse, waits for the trial bean
 * and the previews before returning.
 */
package com.velsavia.baby.component.trial;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.settle;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.velsavia.baby.AppConstants;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrialDetailTest {

    @Before
    public void server() {
        AppRunner.freshServer();
    }

    static TrialDetailActivity open(int id) {
        TrialDetailActivity detail = Robolectric.buildActivity(TrialDetailActivity.class,
                new Intent().putExtra(TrialDetailActivity.Companion.getTRIAL_ID(), id)).setup().get();
        // The bean appears once the detail reply is handled; until then the texts are not filled.
        waitFor(() -> detail.getBean() != null);
        settle(300); // the two comment previews
        return detail;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsGalleryTextsAndBothPreviews() {
        TrialDetailActivity detail = open(1);
        // Trial 1 has two gallery pictures.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("冬季宝宝兔子毛靴子", text(detail.getWindow().getDecorView(), R.id.trialTitle));
        assertEquals("今日限量11份", text(detail.getWindow().getDecorView(), R.id.trialLeft));
        assertEquals("剩余4天", text(detail.getWindow().getDecorView(), R.id.trialTimeLimit));
        ViewGroup likes = detail.findViewById(R.id.llCommentZan), complaints = detail.findViewById(R.id.llCommentComplain);
        assertEquals("第17位妈妈的点赞：保暖好穿。", text(likes.getChildAt(0), R.id.tvComment));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvTrialCommentZanAll).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvTrialCommentAllComplain).getVisibility());
        ((ViewGroup) detail.findViewById(R.id.commentNavi)).getChildAt(1).performClick(); // 吐槽
        // The tabs switch which preview list is shown, and the like list is hidden rather than
        // emptied.
        assertEquals(View.GONE, likes.getVisibility());
        assertEquals(View.VISIBLE, complaints.getVisibility());
        assertEquals("吐槽：尺码偏小一点。", text(complaints.getChildAt(0), R.id.tvComment));

        TrialDetailActivity quiet = open(3); // no comments: the empty pictures, no links
        assertEquals(View.VISIBLE, quiet.findViewById(R.id.tvNoCommentZan).getVisibility());
        assertEquals(View.GONE, quiet.findViewById(R.id.tvTrialCommentZanAll).getVisibility());

        // With no trial id in the intent, the screen shows a toast saying the id is invalid.
        Robolectric.buildActivity(TrialDetailActivity.class).setup();
        assertEquals("商品id无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportMerchantSignUpAndShare() {
        AppRunner.signIn();
        TrialDetailActivity detail = open(1);
        detail.findViewById(R.id.tvTrialReport).performClick();
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The report opens the article screen with the trial id and type 3.
        assertEquals(1, report.getIntExtra(ArticleDetailActivity.ARTICLE_ID_KEY, -1));
        assertEquals(3, report.getIntExtra(ArticleDetailActivity.TYPE_KEY, -1));

        detail.findViewById(R.id.businessEntry).performClick();
        // The merchant notice leads to the submit form through its apply button.
        next(BusinessNoticeActivity.class).findViewById(R.id.tvApply).performClick();
        next(BusinessSubmitActivity.class);

        // The share popup is opened by calling the title-bar handler directly with a view.
        detail.onTitleBarRightBtnClick(detail.findViewById(R.id.tvApplyTrial));
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        share.findViewById(R.id.tv_share_copy).performClick();
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the share prefix with the trial id appended.
        assertEquals(AppConstants.TRIAL_SHARE + 1, clip.getText().toString());
        // The popup is opened again before the second share option is pressed, reusing the content
        // view taken above.
        detail.onTitleBarRightBtnClick(detail.findViewById(R.id.tvApplyTrial));
        share.findViewById(R.id.tv_share_wechat).performClick(); // the share stand-in: no client here
        // The needed client is not installed under the test runner, so the share ends in a toast.
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
