/*
 * Opens screens and list adapters directly, with no app flow in front of them, and checks what
 * they render. Each test builds its own state: a fresh fake server, a signed-in session where the
 * ranking needs one, or a hand-made adapter list. Nothing is shared between tests.
 */
package com.velsavia.baby.component.points;

import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseListAdapter;
import com.velsavia.baby.component.information.bean.InformationBean;
import com.velsavia.baby.component.miniBlog.view.MiniBlogAdapter;
import com.velsavia.baby.component.share.view.NewsShareActivity;
import com.velsavia.baby.component.twitter.view.TwitterAdapter;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens and list rows that nothing in the app starts or hosts, opened directly. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    /**
     * Reads the text of the TextView found by id under the given view. It throws a
     * ClassCastException if the id names another kind of view, and a NullPointerException if no
     * view has that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsRankingIsFilledFromTheServer() {
        AppRunner.freshServer();
        AppRunner.signIn();
        PointsActivity points = Robolectric.buildActivity(PointsActivity.class).setup().get();
        ListView ranking = points.findViewById(R.id.mListView);
        // Waiting on the count rather than a fixed delay lets the server reply arrive
        // asynchronously. Because position 0 is the header, users start at child 1.
        waitFor(() -> ranking.getCount() == 1 + 3); // the header and the three users
        View first = ranking.getChildAt(1);
        assertEquals("小萌妈妈", text(first, R.id.tv_title));
        assertEquals("120枚", text(first, R.id.tv_points));
        assertEquals("微信用户", text(ranking.getChildAt(3), R.id.tv_title));
    }

    @Test
    public void newsShareOfATitleOnlyAfterAnImageShareShowsTheTitleAndNoOldImage() {
        AppRunner.freshServer();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap old = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The first share carries a bitmap. The second share has only a title, and the final
        // assertion checks by identity that it does not reuse that bitmap.
        NewsShareActivity.startActivity(host, "旧", "<p>a</p><p>b</p>", "1", "1500000000", "", old);
        // Steps past the first share screen, so the screen checked below is the title-only one.
        AppRunner.next(NewsShareActivity.class);
        NewsShareActivity.startActivity(host, "<p>【标题】</p>");
        View share = AppRunner.next(NewsShareActivity.class).getWindow().getDecorView();
        assertEquals("标题", text(share, R.id.tv_shareNews_title));
        Object image = ((ImageView) share.findViewById(R.id.ivGallery)).getDrawable();
        // Passes when the gallery has no drawable, has a drawable that is not a bitmap, or has a
        // bitmap other than the old one.
        assertFalse(image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap() == old);
    }

    @Test
    public void recycledTwitterAndBlogRowsClearTheTextForAnEmptyContent() {
        InformationBean.DataBean full = new InformationBean.DataBean();
        full.setContent("<p>正文</p>");
        // Row 0 has content and row 1 has none. Rendering row 1 into the recycled row 0 view
        // therefore shows whether stale text is cleared.
        List<?> items = Arrays.asList(full, new InformationBean.DataBean());
        BaseListAdapter[] adapters = {new TwitterAdapter(RuntimeEnvironment.getApplication()), new MiniBlogAdapter(RuntimeEnvironment.getApplication())};
        int[] ids = {R.id.tv_twitter_content, R.id.tv_blog_content};
        // Both adapters go through the same steps, and ids[i] pairs each adapter with its content
        // view.
        for (int i = 0; i < 2; i++) {
            adapters[i].reset(items);
            View row = adapters[i].getView(0, null, null);
            assertEquals("正文", text(row, ids[i]));
            assertEquals("", text(adapters[i].getView(1, row, null), ids[i]));
        }
    }
}
