/*
 * Writes a review for the signed-in user's applied trial. The form rejects empty text, then
 * rejects a review without pictures, then accepts three picked pictures, drops one in the gallery,
 * switches to the complaint tab and publishes. Afterwards the row in My Trials shows the review as
 * done, and the trial's detail screen lists the new text among its complaints.
 */
package com.velsavia.baby.component.trial;

import static com.velsavia.baby.AppRunner.next;
import static com.velsavia.baby.AppRunner.settle;
import static com.velsavia.baby.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.velsavia.baby.AppRunner;
import com.velsavia.baby.R;
import com.velsavia.baby.component.imgGallery.ImgGalleryActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrialCommentTest {

    @Before
    public void server() {
        AppRunner.freshServer();
        AppRunner.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    @Test
    public void reviewWithPhotosNeedsTextAndAnImageThenFinishesTheRow() {
        MyTrialActivity mine = Robolectric.buildActivity(MyTrialActivity.class).setup().get();
        ListView applies = mine.findViewById(R.id.viewPager).findViewById(R.id.list);
        // Waits for the applied list's one row to be laid out so its button can be taken.
        waitFor(() -> applies.getChildCount() == 1);
        TextView rowButton = applies.getChildAt(0).findViewById(R.id.trialToComment);
        rowButton.performClick();
        TrialCommentActivity comment = next(TrialCommentActivity.class);

        comment.findViewById(R.id.title_right_btn).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.trialCommentInput)).setText("米粉很细腻");
        // The counter shows the typed length against the 200-character limit: five characters
        // here.
        assertEquals("5/200", ((TextView) comment.findViewById(R.id.trialCommentLength)).getText().toString());
        comment.findViewById(R.id.title_right_btn).performClick();
        assertEquals("至少添加一张图片", ShadowToast.getTextOfLatestToast());

        RecyclerView imgs = (RecyclerView) ((ViewGroup) comment.findViewById(R.id.imgsFrag)).getChildAt(0);
        for (int i = 0; i < 3; i++) { // the add cell is last; the user picks one picture each time
            imgs.getChildAt(i).performClick();
            // The picker intent is peeked, not consumed. It is answered with a file URI, as if the
            // user chose that picture.
            Intent chooser = shadowOf(comment).peekNextStartedActivityForResult().intent;
            shadowOf(comment).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture(comment, i)));
            // Gives the picture time to load before the next cell is clicked.
            settle(200);
        }
        assertEquals(3, imgs.getChildCount()); // three pictures, no add cell any more
        imgs.getChildAt(1).performClick();
        // The gallery start is peeked so its intent can be paired with the gallery's result below.
        Intent toGallery = shadowOf(comment).peekNextStartedActivity();
        ImgGalleryActivity gallery = next(ImgGalleryActivity.class);
        gallery.findViewById(R.id.title_right_btn).performClick(); // 删除
        gallery.finish(); // back
        // The gallery's result is fed back by hand to the review screen for the same request, as
        // the framework would do on return.
        shadowOf(comment).receiveResult(toGallery, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        settle(200);
        assertEquals(3, imgs.getChildCount()); // two pictures and the add cell

        ((ViewGroup) comment.findViewById(R.id.commentNavi)).getChildAt(1).performClick(); // 吐槽
        comment.findViewById(R.id.title_right_btn).performClick();
        // Publishing is asynchronous, and the screen closing marks the reply.
        waitFor(comment::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        settle(100);
        assertEquals("已完成评价", rowButton.getText().toString());

        // Trial 2 is the one reviewed, so its detail screen should list the new text among the
        // complaints.
        TrialDetailActivity detail = Robolectric.buildActivity(TrialDetailActivity.class,
                new Intent().putExtra(TrialDetailActivity.Companion.getTRIAL_ID(), 2)).setup().get();
        ViewGroup complaints = detail.findViewById(R.id.llCommentComplain);
        waitFor(() -> complaints.getChildCount() > 0 && complaints.getChildAt(0).findViewById(R.id.tvComment) != null);
        assertEquals("米粉很细腻", ((TextView) complaints.getChildAt(0).findViewById(R.id.tvComment)).getText().toString());
    }

    /** A picture on this machine, as the image chooser would hand it back. */
    private static Uri picture(Activity activity, int n) {
        // Each picture gets its own file name by index, so the three picks are three different
        // files.
        File file = new File(activity.getCacheDir(), "picked-" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 120 by 120 bitmap is enough for the chooser result; its contents are never
            // checked.
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Turns a write failure into an unchecked exception that fails the test.
            throw new IllegalStateException(e);
        }
        return Uri.fromFile(file);
    }
}
