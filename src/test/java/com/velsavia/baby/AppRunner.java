package com.velsavia.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.FileUtils;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** Test helpers: the stand-in server, the signed-in user, and waiting for the app's requests. */
public final class AppRunner {
    /** The data file's first user (13800000001), whose token the server knows from the start. */
    public static final String TOKEN = "token-13800000001";

    private AppRunner() {
    }

    /** Starts the server once, resets its state and signs out. */
    public static void freshServer() {
        freshStorage();
        StubServer.start();
        StubServer.reset();
        UserManager.getInstance().setToken("");
        UserManager.getInstance().saveUserData(null);
    }

    /**
     * Each test has its own external storage, while the app's folders (FileUtils) and the
     * FileProvider's roots are kept in statics from the first test: point them at this test's.
     */
    private static void freshStorage() {
        FileUtils.ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "velsavia_baby";
        FileUtils.TEMP = FileUtils.ROOT + File.separator + "temp" + File.separator;
        FileUtils.DOWNLOAD = FileUtils.ROOT + File.separator + "download" + File.separator;
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void signIn() {
        UserManager.getInstance().setToken(TOKEN);
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            settle(20);
        }
    }

    /** Lets the app run for a while in real time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        } while (System.currentTimeMillis() < end);
    }

    /** Opens the screen that the app last asked for from anywhere, checking which it is. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
