/*
 * Drives the program's launch under Robolectric and checks which activity starts next. It verifies
 * the application class and that the launcher intent names the splash. It then advances the main
 * looper's virtual clock past the splash countdown and checks that the splash started the main
 * screen and finished itself. The countdown is ten seconds on a first launch and five once
 * is_login is stored. screenshot renders an activity's window into a PNG file at chosen points of
 * the flow.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;

import unnamed.PremiumManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The program's start: Robolectric creates the application named by the manifest, the launcher
 * activity shows the splash, and once its countdown has passed the main screen shows. Each screen
 * is written as a PNG to target/screens/, so this is also how the program is started by hand
 * (README).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashCountsDownThenOpensTheMainScreen() throws Exception {
        // The application is created by the test runner before the test, so its class can be
        // checked without starting any activity.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BusinessCardApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.gifmaker.videobanner.animated");
        // The launcher intent must point at the splash, so the next line starts the program the
        // way a launcher does.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // The splash is drawn right after setup, before any virtual time passes, so the countdown
        // screen is what gets saved.
        screenshot(splash.get(), "1-splash");

        // A first launch counts down 10 seconds before it moves on.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After 6 virtual seconds, still under the first launch's 10, nothing may have started
        // yet. getNextStartedActivity removes what it returns, so a null here leaves the queue
        // empty for the next check.
        assertNull(Shadows.shadowOf(splash.get()).getNextStartedActivity());
        // 5 more seconds make 11 in total, past the 10-second mark, so the splash must have moved
        // on by now.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(NEWBusinessCardMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // The main screen is built from the very intent the splash sent, so any extras it carries
        // reach its onCreate.
        Activity main = Robolectric.buildActivity(NEWBusinessCardMainActivity.class, next).setup().get();
        // Runs the tasks the main screen posted during setup, so the screenshot shows their
        // effect.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        screenshot(main, "2-main");
    }

    @Test
    public void returningUserWaitsFiveSeconds() {
        // The first launch stores is_login; a later launch counts down 5 seconds only.
        PremiumManager.getInstance().editor.putBoolean("is_login", true).commit();
        // Built with no launch intent, unlike the first test; the stored flag alone decides the
        // shorter countdown.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // 6 seconds passes the 5-second countdown but stays under 10, so a started activity here
        // proves the returning-user path ran.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(NEWBusinessCardMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Renders the activity's decor view off-screen and writes it as target/screens/<name>.png,
     * relative to the working directory. The view must already be laid out, since createBitmap
     * rejects a zero width or height.
     */
    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored; an existing directory is fine, and a real failure
        // surfaces when the stream is opened.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
