package com.velsavia.baby.component.points;

import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.blog.PublishBolgActivity;
import com.velsavia.baby.component.my.view.PlanActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens that nothing in the app starts: they open when started directly. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void planPointsAndPublishOpen() {
        AppRunner.freshServer();
        AppRunner.signIn();
        assertEquals("星球建设规划", title(Robolectric.buildActivity(PlanActivity.class).setup().get()));
        assertEquals("发布", title(Robolectric.buildActivity(PublishBolgActivity.class).setup().get()));
        PointsActivity points = Robolectric.buildActivity(PointsActivity.class).setup().get();
        assertEquals("我的星钻", title(points));
        ListView ranking = points.findViewById(R.id.mListView);
        waitFor(() -> ranking.getCount() == 1 + 3); // the header and the three users
    }
}
