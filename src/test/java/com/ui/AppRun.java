/*
 * Shared Robolectric driver for the UI tests. startMain boots the app through the splash
 * countdown, next turns the intent an activity started into a live activity of the expected class,
 * waitFor polls a condition, and screenshot renders a window to a PNG. Tests chain these calls, so
 * each screen is built only after the one before it has recorded the intent that leads to it.
 * Looper time and real time both advance, because the app's main-thread work runs only when the
 * looper is idled while its background threads run in real time.
 */
package com.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The program's start and the steps that the tests share. */
public final class AppRun {

    private AppRun() {
    }

    /** Launches the manifest's launcher activity and follows it to the main screen. */
    public static NEWBusinessCardMainActivity startMain() {
        // Resolves the launcher activity from the manifest rather than naming SplashActivity in
        // the intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The countdown passes in steps with real time between them, as on a device, so that the
        // syncs that the application starts can answer meanwhile.
        for (int i = 0; i < 110; i++) {
            // The 110 rounds advance the looper by 11 s in all (110 × 100 ms) while taking about
            // 4.4 s of real sleep (110 × 40 ms).
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure, not a silent early return.
                throw new AssertionError(e);
            }
        }
        return (NEWBusinessCardMainActivity) next(splash, NEWBusinessCardMainActivity.class);
    }

    /** Creates and shows the activity that {@code from} started last, which must be of the given class. */
    public static Activity next(Activity from, Class<? extends Activity> expected) {
        // Removes and returns the most recently started intent, so each started intent can be
        // taken only once.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        // Compares class names, so if any other activity was started the test fails here.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the returned activity is already shown.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper while the app's background work goes on, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The 20 s deadline is wall-clock time. The condition is checked only after each idle, so
        // even an always-true condition advances the looper by 100 ms once, which the tests use as
        // a single step.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // The real sleep gives background threads time to post their results before the next
            // idle.
            Thread.sleep(50);
        }
    }

    /** Writes what the activity shows to target/screens/NAME.png. */
    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because its width and height size the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
