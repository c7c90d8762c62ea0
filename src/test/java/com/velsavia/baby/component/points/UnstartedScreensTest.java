package com.velsavia.baby.component.points;

import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** PointsActivity, a screen that nothing in the app starts, opened directly. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsRankingIsFilledFromTheServer() {
        AppRunner.freshServer();
        AppRunner.signIn();
        PointsActivity points = Robolectric.buildActivity(PointsActivity.class).setup().get();
        ListView ranking = points.findViewById(R.id.mListView);
        waitFor(() -> ranking.getCount() == 1 + 3); // the header and the three users
        View first = ranking.getChildAt(1);
        assertEquals("小萌妈妈", text(first, R.id.tv_title));
        assertEquals("120枚", text(first, R.id.tv_points));
        assertEquals("微信用户", text(ranking.getChildAt(3), R.id.tv_title));
    }
}
