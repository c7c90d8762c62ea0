/*
 * Tests the opening ad screen. Its skip label counts down from 3 to 0, then the screen finishes
 * and hands over to MainActivity. A picture file whose path is stored under the adPrepare
 * preference replaces the default logo. Each test starts against a fresh server.
 */
package com.velsavia.baby.component.home;

import static com.velsavia.baby.AppRunner.freshServer;
import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.velsavia.baby.R;
import com.velsavia.baby.utils.PrefUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The opening screen: its countdown and the stored ad picture. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Before
    public void server() {
        freshServer();
    }

    /**
     * Reads the resource id that Robolectric records for the image view's drawable; this tells the
     * default logo apart from anything else.
     */
    static int picture(AdActivity ad) {
        return shadowOf(((ImageView) ad.findViewById(R.id.iv_ad_content)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void countsDownThreeToZeroThenOpensTheMainScreen() {
        // Only create() runs at first, so the watcher can be attached before start and resume
        // begin the countdown; otherwise the early labels would be missed.
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class).create();
        AdActivity ad = controller.get();
        TextView skip = ad.findViewById(R.id.tv_ad_skip);
        assertEquals("跳过", skip.getText().toString());
        List<String> seen = new ArrayList<>();
        // Records each label text the countdown sets, in the order it is set.
        skip.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                seen.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        controller.start().resume().visible();
        waitFor(ad::isFinishing);
        // The initial 跳过 was set before the watcher was attached, so only the four ticks are
        // recorded.
        assertEquals(Arrays.asList("跳过 3", "跳过 2", "跳过 1", "跳过 0"), seen);
        // The finished countdown must have started the main screen; next picks it up.
        next(MainActivity.class);
        assertEquals("no stored ad: the default picture stays", R.drawable.logo, picture(ad));
    }

    @Test
    public void showsTheAdPictureStoredUnderAdPrepare() throws Exception {
        // Writes a real 40x60 PNG into the cache folder, so the image loader has a file it can
        // decode.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The ad screen reads this preference for the path of the picture to show.
        PrefUtils.setPrefString(RuntimeEnvironment.getApplication(), "adPrepare", file.getPath());
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        ImageView picture = ad.findViewById(R.id.iv_ad_content);
        // The image loader takes the view over from the default picture. (Under Robolectric on Java 17
        // it decodes the file only with --add-opens java.base/java.io=ALL-UNNAMED; then it shows.)
        waitFor(() -> picture.getDrawable() instanceof GlideBitmapDrawable); // the decoded file, not an error
    }
}
