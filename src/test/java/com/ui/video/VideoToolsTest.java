package com.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gifmaker.videobanner.animated.R;
import com.talrono.audiopicker.ui.activity.ObAudioPickerMainActivity;
import com.ui.activity.BaseFragmentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;

import unnamed.PlayerManager;

/** The video tools screen (BaseFragmentActivity code 10) as the editor opens it for a video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {FfmpegMetadataRetriever.class, FfmpegMediaExtractor.class})
public class VideoToolsTest {

    /**
     * The player is an app-wide singleton; released while its thread still runs, so that the next
     * test's application does not wait on a player whose thread is gone.
     */
    @After
    public void releasePlayer() {
        PlayerManager.getInstance().releasePlayer();
    }

    /** The intent of EditorFragment for a video of a minute or less. */
    static BaseFragmentActivity open(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("video_opt", 1);
        bundle.putString("img_path", video.getAbsolutePath());
        bundle.putFloat("image_ratio_width", 320f);
        bundle.putFloat("image_ratio_height", 240f);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
        intent.putExtra("bundle", bundle);
        intent.putExtra("reverse_screen", true);
        intent.putExtra("Background_video", false);
        // The screen pulses its more-apps button forever (YoYo.INFINITE), so running the looper
        // would draw frames without end: frames are held, and Media.waitFor lays the screen out.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
    }

    static File videoWithSound(String name) {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        return Media.ffmpeg(new File(dir, name),
                "-f", "lavfi", "-i", "testsrc=duration=4:size=320x240:rate=10",
                "-f", "lavfi", "-i", "sine=frequency=220:duration=4",
                "-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac", "-shortest");
    }

    @Test
    public void reverseWritesAVideoThatStartsWithTheLastFrame() {
        File source = videoWithSound("forward.mp4");
        BaseFragmentActivity activity = open(source);
        activity.findViewById(R.id.btnSave).performClick();
        Media.waitFor("reverse", 30000, activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String reversed = shadowOf(activity).getResultIntent().getStringExtra("reverse_screen");
        Media.assertNear("reversed length", 4.0, Media.duration(reversed), 0.3);
        double toLast = Media.difference(Media.lastFrame(source.getPath()), Media.frameAt(reversed, 0));
        double toFirst = Media.difference(Media.frameAt(source.getPath(), 0), Media.frameAt(reversed, 0));
        assertTrue("first frame is the source's last: " + toLast + " vs " + toFirst, toLast < 8 && toLast < toFirst);
    }

    @Test
    public void addingMusicWritesTheVideoWithThatSound() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = Media.testVideo(new File(dir, "silent.mp4"), 320, 240, 4);
        File music = Media.ffmpeg(new File(dir, "tune.m4a"), "-f", "lavfi", "-i", "sine=frequency=440:duration=1.5", "-c:a", "aac");
        BaseFragmentActivity activity = open(source);

        // "Add music" opens the audio picker (after the app-list request, answered or not).
        activity.findViewById(R.id.emptyView).performClick();
        Media.waitFor("audio picker", 20000, () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ObAudioPickerMainActivity.class.getName(), picker.getComponent().getClassName());
        // The picker hands back the chosen track under its result code.
        Intent picked = new Intent();
        picked.putExtra("TRIM_FILE_PATH", music.getAbsolutePath());
        picked.putExtra("TRIM_FILE_DURATION", 1);
        picked.putExtra("TRIM_FILE_TITLE", "tune");
        shadowOf(activity).receiveResult(picker, 44444, picked);
        Media.waitFor("picked", 5000, () -> activity.findViewById(R.id.layMusicView).isShown());

        activity.findViewById(R.id.btnSave).performClick();
        Media.waitFor("music", 30000, activity::isFinishing);

        String output = shadowOf(activity).getResultIntent().getStringExtra("reverse_screen");
        JSONObject probe = Media.probe(output);
        assertNull(Media.stream(Media.probe(source.getPath()), "audio"));
        JSONObject audio = Media.stream(probe, "audio");
        assertNotNull("the output has a sound track", audio);
        // The video is not cut to the shorter track.
        Media.assertNear("video length", 4.0, Media.stream(probe, "video").optDouble("duration"), 0.3);
        // Same picture: the first frames match.
        assertTrue(Media.difference(Media.frameAt(source.getPath(), 1), Media.frameAt(output, 1)) < 8);
    }
}
