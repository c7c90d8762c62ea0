package com.velsavia.baby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.velsavia.baby.utils.FileUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command: runs the app under Robolectric from its launcher screen with the stand-in
 * server (stubs/server) in this JVM, and follows a steps file, printing the screen after each step.
 * Steps (one a line, # for comments): tap ID|TEXT, type ID TEXT, enter ID, pull ID, more ID, back,
 * wait [SECONDS], shot [NAME], start CLASS [KEY=VALUE...], result (the picker/camera/cropper answers). Without a steps file it waits for the
 * opening screen to go on. Run: mvn -q test -Dtest=LaunchApp [-Dsteps=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shots, toasts;
    private Intent outside;

    @Test
    public void launch() throws Exception {
        stubserver.StubServer.start();
        // The user allows what the app asks for (Robolectric shows no permission prompt).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(main);
        screen("start");
        String file = System.getProperty("steps", "");
        List<String> steps = file.isEmpty() ? Arrays.asList("wait 5") : Files.readAllLines(Paths.get(file));
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            step(line.split("\\s+", 3));
            screen(line);
        }
        shot("last");
    }

    private void step(String[] s) throws Exception {
        switch (s[0]) {
            case "tap": click(find(rest(s, 1))); break;
            case "type": { // "sms:PHONE" types the code the server last sent to PHONE (read off the phone)
                String t = s.length > 2 ? s[2] : "";
                ((EditText) find(s[1])).setText(t.startsWith("sms:") ? stubserver.StubServer.lastSmsCode(t.substring(4)) : t);
                break;
            }
            case "enter": {
                // The keyboard's search key: an editor action, which the field sends on as one
                // Enter press (down and up) when no action listener takes it.
                ((TextView) find(s[1])).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                break;
            }
            case "pull": drag(find(s[1]), 1); break;
            case "more": drag(find(s[1]), -1); break;
            case "back": { // Robolectric's onBackPressed skips the screen's own finish(), which the system calls
                Activity a = top();
                a.onBackPressed();
                if (a.isFinishing()) a.finish();
                break;
            }
            case "wait": waitFor(s.length > 1 ? Double.parseDouble(s[1]) : 1); break;
            case "shot": shot(s.length > 1 ? s[1] : null); break;
            case "result": answer(); break;
            case "start": {
                Intent i = new Intent().setClassName(RuntimeEnvironment.getApplication(), s[1]);
                if (s.length > 2) for (String kv : s[2].split("\\s+")) {
                    String[] p = kv.split("=", 2);
                    i.putExtra(p[0], p[1]);
                }
                open(i);
                break;
            }
            default: throw new IllegalArgumentException("unknown step: " + String.join(" ", s));
        }
        waitFor(0.5);
    }

    private static String rest(String[] s, int from) {
        return String.join(" ", Arrays.copyOfRange(s, from, s.length));
    }

    /** Lets the app run for a while in real time: the main looper, the network and timers. */
    private void waitFor(double seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (View root : roots()) scrolls(root);
            follow();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the scroll animations (pager swipes), as drawing a frame would. */
    private static void scrolls(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scrolls(((ViewGroup) v).getChildAt(i));
    }

    /** Starts the screens the app asked for and drops the finished ones, as the system would. */
    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ComponentName c = next.getComponent();
            if (c != null && c.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) open(next);
            else System.out.println("== (outside the app) " + (outside = next));
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop().pause().stop().destroy();
            if (stack.isEmpty()) break;
            try { // a screen started for a result hands it back
                shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            } catch (NullPointerException e) {
                if (!String.valueOf(e.getMessage()).startsWith("No intent matches")) throw e;
            }
            stack.peek().restart().resume();
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) stack.peek().pause().stop();
            stack.push(Robolectric.buildActivity(cls, intent).setup());
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** The windows in front first: a dialog, a popup, then the screen. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        Context owner = d != null ? d.getContext() : null; // a finished screen's dialog went with it
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        if (d != null && d.isShowing() && (!(owner instanceof Activity) || !stack.isEmpty() && owner == top())) roots.add(d.getWindow().getDecorView());
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing()) roots.add(p.getContentView());
        if (!stack.isEmpty()) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** The view with that id or text, preferring one that is on screen (not on a page swiped away). */
    private View find(String key) {
        int nth = 1;
        if (key.matches(".+#\\d+")) { // KEY#N: the N-th view with that id or text
            nth = Integer.parseInt(key.substring(key.lastIndexOf('#') + 1));
            key = key.substring(0, key.lastIndexOf('#'));
        }
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(key, "id", RuntimeEnvironment.getApplication().getPackageName());
        for (View root : roots()) {
            View v = byKey(root, id, key, true, new int[]{nth});
            if (v == null) v = byKey(root, id, key, false, new int[]{nth});
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view shown with id or text: " + key);
    }

    private static View byKey(View v, int id, String text, boolean onScreen, int[] nth) {
        if (!v.isShown() || onScreen && !v.getGlobalVisibleRect(new Rect())) return null;
        if ((id != 0 && v.getId() == id || v instanceof TextView && text.contentEquals(((TextView) v).getText().toString().trim())
                || v.getContentDescription() != null && text.contentEquals(v.getContentDescription())) && --nth[0] == 0) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byKey(((ViewGroup) v).getChildAt(i), id, text, onScreen, nth);
            if (found != null) return found;
        }
        return null;
    }

    /** A tap goes to the view, or to the nearest clickable view around it, or to its list row. */
    private static void click(View v) {
        if (v instanceof ViewPager) { // a tap on a pager hits the page shown
            ViewPager pager = (ViewPager) v;
            for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) v = pager.getChildAt(i);
        }
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView && !c.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (c.isClickable() || c.hasOnClickListeners()) {
                c.performClick();
                return;
            }
        }
        v.performClick();
    }

    /** A finger drag down (dir 1, pull to refresh) or up (dir -1, load more) across the view, sent
     * through its window so the layouts around it (e.g. a refresh layout) see it too. */
    private static void drag(View view, int dir) {
        long t = SystemClock.uptimeMillis();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View v = view.getRootView();
        float x = at[0] + view.getWidth() / 2f, from = at[1] + (dir > 0 ? 10 : view.getHeight() - 10), to = from + dir * view.getHeight() * 0.6f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, to, 0));
    }

    private void screen(String title) {
        System.out.println("== " + title + " -> " + (stack.isEmpty() ? "(no screen)" : top().getClass().getSimpleName()));
        if (ShadowToast.shownToastCount() > toasts) System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        for (View root : roots()) dump(root, "");
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID && v.getId() >>> 24 != 0) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
            }
        }
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0
                ? " \"" + ((TextView) v).getText().toString().replace('\n', ' ') + "\""
                : v.getContentDescription() != null ? " [" + v.getContentDescription() + "]" : "";
        boolean leaf = !(v instanceof ViewGroup) || v instanceof AdapterView;
        if (!id.isEmpty() || !text.isEmpty() || !leaf) System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    /** The file behind a file: uri or one of the app's FileProvider uris (their name "velsavia_baby" stands for FileUtils.ROOT). */
    static File file(Uri uri) {
        return "file".equals(uri.getScheme()) ? new File(uri.getPath()) : new File(new File(FileUtils.ROOT).getParentFile(), uri.getPath());
    }

    /** The last screen outside the app (picker, camera, cropper) answers OK with a picture made here: into its output, else as its data. */
    private void answer() throws Exception {
        Uri out = outside.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Uri data = out != null ? out : Uri.fromFile(new File("target/picture.png").getAbsoluteFile());
        Bitmap bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3a8ee6);
        try (OutputStream os = new FileOutputStream(file(data))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        shadowOf(top()).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(data));
    }

    private void shot(String name) throws Exception {
        View root = top().getWindow().getDecorView();
        if (root.getWidth() == 0) return;
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/" + (name != null ? name : "screen-" + (++shots)) + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("== screenshot -> " + out.getAbsolutePath());
    }
}
