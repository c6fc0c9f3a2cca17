package com.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.widget.ListView;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.gifmaker.videobanner.animated.R;
import com.ui.AppRun;
import com.ui.AppTestRunner;
import com.ui.VideoRoute;
import com.ui.activity.EditorActivity;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;
import com.ui.videotrim.widget.VideoTrimmerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import unnamed.PlayerManager;

import unnamed.RangeSeekBar;
import unnamed.VideoTrimConstants;

/** Trimming a video in VideoTrimmerActivity, as the editor opens it for a big clip from the gallery. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {FfmpegMetadataRetriever.class, FfmpegMediaExtractor.class})
public class VideoTrimTest {

    /** The app-wide player is released while its thread still runs (see VideoToolsTest). */
    @After
    public void releasePlayer() {
        PlayerManager.getInstance().releasePlayer();
    }

    @Test
    public void trimmingTwoToEightSecondsWritesASixSecondClip() throws Exception {
        // The editor's video button, "Change video", "Gallery": a 12 s clip is too big to load as
        // it is, so the editor opens the trimmer with it.
        EditorActivity editor = VideoRoute.openEditor();
        File source = Media.testVideo(new File(editor.getExternalFilesDir(null), "DCIM/clip.mp4"), 320, 240, 12);
        VideoRoute.pickVideo(editor, source);
        Intent request = VideoRoute.started(editor);
        assertEquals(VideoTrimmerActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(source.getAbsolutePath(), request.getStringExtra("selected_video"));
        VideoTrimmerActivity activity = Robolectric.buildActivity(VideoTrimmerActivity.class, request).setup().get();
        VideoTrimmerView trimmer = activity.binding.trimmerView;
        // The frame strip is filled from the frames ffmpeg extracts.
        Media.waitFor("frames", 20000, () -> trimmer.frameAdapter.frames.size() > 0);
        assertEquals(12000, trimmer.videoDurationMs);

        drag(trimmer.rangeSeekBar, 0, 2000);
        drag(trimmer.rangeSeekBar, 12000, 8000);
        trimmer.findViewById(R.id.btnSave).performClick();
        Media.waitFor("trim", 20000, activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        Intent result = shadow.getResultIntent();
        String trimmed = result.getStringExtra("selected_trim_video");
        assertNotEquals(source.getAbsolutePath(), trimmed);
        Media.assertNear("trimmed length", 6.0, Media.duration(trimmed), 0.3);
        // The clip starts where the selection starts.
        assertTrue(Media.difference(Media.frameAt(source.getPath(), 2.0), Media.frameAt(trimmed, 0)) < 8);

        // The trimmed clip becomes the design's background video.
        shadowOf(editor).receiveResult(request, shadow.getResultCode(), result);
        AppRun.waitFor("background", () -> true);
        assertEquals(trimmed, VideoRoute.design(editor).videoPath.replace("file://", ""));
    }

    @Test
    public void aSmallClipIsTakenAsItIsAndOtherFormatsAreRefused() throws Exception {
        EditorActivity editor = VideoRoute.openEditor();
        File dir = new File(editor.getExternalFilesDir(null), "DCIM");
        File small = Media.ffmpeg(new File(dir, "small.mp4"), "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10",
                "-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "35");
        assertTrue(small.length() < 50 * 1024);
        String before = VideoRoute.design(editor).videoPath;

        // A clip that is not an mp4 is refused with a message; nothing opens, the design keeps its background.
        File mov = new File(dir, "small.mov");
        Files.copy(small.toPath(), mov.toPath());
        VideoRoute.pickVideo(editor, mov);
        AppRun.waitFor("refused", () -> VideoRoute.shows(editor.getWindow().getDecorView(), "Please select mp4 video."));
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertEquals(before, VideoRoute.design(editor).videoPath);

        // An mp4 under 50 KB becomes the background as it is, without the trimmer.
        VideoRoute.pickVideo(editor, small);
        AppRun.waitFor("background", () -> small.getAbsolutePath().equals(String.valueOf(VideoRoute.design(editor).videoPath).replace("file://", "")));
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        // The sheet's other source, "Capture Video", opens the camera for a clip of at most 5 s.
        shadowOf(editor.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ListView sheet = VideoRoute.sourceSheet(editor);
        sheet.performItemClick(sheet.getChildAt(0), 0, 0);
        Intent camera = VideoRoute.started(editor);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        assertEquals(5, camera.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
    }

    /** Drags a thumb of the range bar from one time to another, as a finger does. */
    static void drag(RangeSeekBar bar, long fromMs, long toMs) {
        float from = xOf(bar, fromMs);
        float to = xOf(bar, toMs);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to, 10, 0));
    }

    static float xOf(RangeSeekBar bar, long ms) {
        float usable = bar.getWidth() - VideoTrimConstants.FRAMES_PADDING * 2f;
        return VideoTrimConstants.FRAMES_PADDING + usable * (ms - bar.absoluteMinValue) / (bar.absoluteMaxValue - bar.absoluteMinValue);
    }
}
