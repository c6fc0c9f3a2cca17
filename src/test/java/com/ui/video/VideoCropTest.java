package com.ui.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gifmaker.videobanner.animated.R;
import com.ui.videcrop.VideoCropActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import unnamed.PlayerManager;

/** Cropping a video in VideoCropActivity, opened as the background picker opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {FfmpegMetadataRetriever.class, FfmpegMediaExtractor.class})
public class VideoCropTest {

    /** The app-wide player is released while its thread still runs (see VideoToolsTest). */
    @After
    public void releasePlayer() {
        PlayerManager.getInstance().releasePlayer();
    }

    @Test
    public void croppingToOneByOneWritesASquareVideo() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = Media.testVideo(new File(dir, "wide.mp4"), 320, 240, 6);
        File output = new File(dir, "crop/out.mp4");
        Intent intent = VideoCropActivity.createIntent(RuntimeEnvironment.getApplication(), source.getAbsolutePath(), output.getAbsolutePath(), 1f, 1f);
        VideoCropActivity activity = Robolectric.buildActivity(VideoCropActivity.class, intent).setup().get();
        Media.waitFor("layout", 5000, () -> !activity.cropView.getCropRect().isEmpty());

        activity.findViewById(R.id.btnSave).performClick();
        Media.waitFor("crop", 20000, activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(output.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("crop_screen"));
        Media.assertSize(output.getAbsolutePath(), 240, 240);
        Media.assertNear("cropped length", 6.0, Media.duration(output.getAbsolutePath()), 0.3);
    }
}
