/*
 * Tests the video tools screen by going through the real editor flow instead of starting the
 * screen directly. Each test opens the editor with VideoRoute, makes a short clip with ffmpeg in
 * the app's external files directory, picks it and taps the preview panel's tools button. It then
 * builds whatever activity the editor asked to start from the captured intent. screen() and open()
 * share that setup, and backToEditor() feeds the screen's result back to the editor. screen()
 * leaves the choreographer paused, so a test that needs frames again unpauses it, either itself or
 * through backToEditor().
 */
package com.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gifmaker.videobanner.animated.R;
import com.talrono.audiopicker.ui.activity.ObAudioPickerMainActivity;
import com.ui.AppRun;
import com.ui.AppTestRunner;
import com.ui.VideoRoute;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditorActivity;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.PlayerManager;
import unnamed.PreviewFragment;

/** The video tools screen (BaseFragmentActivity code 10), opened from the editor's video panel. */
@RunWith(AppTestRunner.class)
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

    /**
     * From the program's start: the editor, its video button, the clip from the gallery (small
     * enough to become the background as it is), then the panel's "Edit video", which opens this
     * screen (BaseFragmentActivity code 10) for a clip of a minute or less.
     */
    static BaseFragmentActivity open(EditorActivity editor, File video) throws Exception {
        // get() gives the activity that screen() has already taken through the full setup
        // lifecycle, for tests that never need to pause or resume it.
        return screen(editor, video).get();
    }

    // Returns the controller rather than the activity so that a test can drive the lifecycle
    // (pause, resume) afterwards.
    static ActivityController<BaseFragmentActivity> screen(EditorActivity editor, File video) throws Exception {
        // The returned panel is the one whose tools button is clicked below, once the clip has
        // become the background.
        PreviewFragment panel = VideoRoute.pickVideo(editor, video);
        AppRun.waitFor("background", () -> video.getAbsolutePath().equals(String.valueOf(VideoRoute.design(editor).videoPath).replace("file://", "")));
        // This click is what makes the editor start the screen whose intent is read on the next
        // line.
        panel.getView().findViewById(R.id.editorPreviewTools).performClick();
        // The intent is the editor's own, so its extras and component are what the app would
        // really send.
        Intent intent = VideoRoute.started(editor);
        // These checks make sure the editor chose the tools screen and not the trimmer. The
        // trimmer is what a clip over a minute gets, as the last test shows.
        assertEquals(BaseFragmentActivity.class.getName(), intent.getComponent().getClassName());
        // Defaulting to 0 makes a missing extra fail the check instead of passing by chance.
        assertEquals(10, intent.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        // The screen pulses its more-apps button forever (YoYo.INFINITE), so running the looper
        // would draw frames without end: frames are held, and Media.waitFor lays the screen out.
        ShadowChoreographer.setPaused(true);
        // setup() runs create, start, resume and visible while frames are still held.
        return Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup();
    }

    /** Hands the screen's result to the editor: the new video becomes the design's background. */
    static void backToEditor(EditorActivity editor, BaseFragmentActivity tools) {
        // Frames are released first so the editor can lay itself out again with its new
        // background.
        ShadowChoreographer.setPaused(false);
        // The tools screen's own starting intent is passed as the request, so Robolectric matches
        // it to the editor's startActivityForResult call.
        shadowOf(editor).receiveResult(tools.getIntent(), shadowOf(tools).getResultCode(), shadowOf(tools).getResultIntent());
    }

    /** A 320x240 test pattern of 4 s, under 50 KB (the editor's limit for a clip taken as it is). */
    static File clip(File dir, String name, boolean sound) {
        // testsrc at 10 frames a second for 4 s gives 40 frames of 320x240 that change over time,
        // which the frame comparisons depend on.
        List<String> args = new ArrayList<>(List.of("-f", "lavfi", "-i", "testsrc=duration=4:size=320x240:rate=10"));
        if (sound) {
            // A 220 Hz sine at a 24k AAC bitrate. -shortest ends the output with the shorter of
            // the two inputs.
            args.addAll(List.of("-f", "lavfi", "-i", "sine=frequency=220:duration=4", "-c:a", "aac", "-b:a", "24k", "-shortest"));
        }
        // crf 35 with the ultrafast preset trades picture quality for a small file.
        args.addAll(List.of("-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "35"));
        return Media.ffmpeg(new File(dir, "DCIM/" + name), args.toArray(new String[0]));
    }

    @Test
    public void leavingTheScreenPausesTheVideoAndComingBackPlaysIt() throws Exception {
        EditorActivity editor = VideoRoute.openEditor();
        ActivityController<BaseFragmentActivity> screen = screen(editor, clip(editor.getExternalFilesDir(null), "paused.mp4", false));
        screen.pause();
        assertFalse(PlayerManager.getInstance().player.getPlayWhenReady());
        screen.resume();
        assertTrue(PlayerManager.getInstance().player.getPlayWhenReady());
        // screen() held the frames, and this test never goes back to the editor, so it releases
        // them itself.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void reverseWritesAVideoThatStartsWithTheLastFrame() throws Exception {
        EditorActivity editor = VideoRoute.openEditor();
        // This clip has sound, so the reverse path also has an audio track to handle.
        File source = clip(editor.getExternalFilesDir(null), "forward.mp4", true);
        BaseFragmentActivity activity = open(editor, source);
        activity.findViewById(R.id.btnSave).performClick();
        // The screen finishes itself once it has written the reversed file; the wait allows up to
        // 30 s for that.
        Media.waitFor("reverse", 30000, activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String reversed = shadowOf(activity).getResultIntent().getStringExtra("reverse_screen");
        // The reversed video must be within 0.3 s of the 4 s source.
        Media.assertNear("reversed length", 4.0, Media.duration(reversed), 0.3);
        // toLast compares the output's first frame with the source's last frame, and toFirst
        // compares it with the source's first frame. A plain copy would make toFirst about 0 and
        // fail the second condition. A reverse makes toLast small, under 8, and smaller than
        // toFirst.
        double toLast = Media.difference(Media.lastFrame(source.getPath()), Media.frameAt(reversed, 0));
        double toFirst = Media.difference(Media.frameAt(source.getPath(), 0), Media.frameAt(reversed, 0));
        assertTrue("first frame is the source's last: " + toLast + " vs " + toFirst, toLast < 8 && toLast < toFirst);
        // The editor plays the reversed video as the background.
        backToEditor(editor, activity);
        AppRun.waitFor("reversed background", () -> reversed.equals(VideoRoute.design(editor).videoPath.replace("file://", "")));
    }

    @Test
    public void addingMusicWritesTheVideoWithThatSound() throws Exception {
        EditorActivity editor = VideoRoute.openEditor();
        File dir = editor.getExternalFilesDir(null);
        File source = clip(dir, "silent.mp4", false);
        // The tune is 1.5 s long, shorter than the 4 s video, which lets the length check below
        // catch a video cut to the audio.
        File music = Media.ffmpeg(new File(dir, "tune.m4a"), "-f", "lavfi", "-i", "sine=frequency=440:duration=1.5", "-c:a", "aac");
        BaseFragmentActivity activity = open(editor, source);

        // "Add music" opens the audio picker (after the app-list request, answered or not).
        activity.findViewById(R.id.emptyView).performClick();
        // Allows up to 20 s because the app-list request runs before the picker is started.
        Media.waitFor("audio picker", 20000, () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ObAudioPickerMainActivity.class.getName(), picker.getComponent().getClassName());
        // The picker hands back the chosen track under its result code.
        Intent picked = new Intent();
        picked.putExtra("TRIM_FILE_PATH", music.getAbsolutePath());
        picked.putExtra("TRIM_FILE_DURATION", 1);
        picked.putExtra("TRIM_FILE_TITLE", "tune");
        // The picker's own intent is given as the request, so the result reaches the screen's
        // handler for that request.
        shadowOf(activity).receiveResult(picker, 44444, picked);
        // The music row only shows after the screen has accepted the picked track.
        Media.waitFor("picked", 5000, () -> activity.findViewById(R.id.layMusicView).isShown());

        activity.findViewById(R.id.btnSave).performClick();
        Media.waitFor("music", 30000, activity::isFinishing);

        String output = shadowOf(activity).getResultIntent().getStringExtra("reverse_screen");
        JSONObject probe = Media.probe(output);
        // The source has no audio stream, so any sound in the output must come from the picked
        // track.
        assertNull(Media.stream(Media.probe(source.getPath()), "audio"));
        JSONObject audio = Media.stream(probe, "audio");
        assertNotNull("the output has a sound track", audio);
        // The video is not cut to the shorter track.
        Media.assertNear("video length", 4.0, Media.stream(probe, "video").optDouble("duration"), 0.3);
        // Same picture: the first frames match.
        assertTrue(Media.difference(Media.frameAt(source.getPath(), 1), Media.frameAt(output, 1)) < 8);
    }

    @Test
    public void editingAClipOverAMinuteOpensTheTrimmerFirst() throws Exception {
        // The route is driven by hand here because screen() insists that the tools screen opens.
        EditorActivity editor = VideoRoute.openEditor();
        // 61 s of grey, a few KB: the editor takes it as the background as it is.
        File longClip = Media.ffmpeg(new File(editor.getExternalFilesDir(null), "DCIM/long.mp4"),
                "-f", "lavfi", "-i", "color=c=gray:duration=61:size=160x120:rate=1", "-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast");
        PreviewFragment panel = VideoRoute.pickVideo(editor, longClip);
        // Waits the same way as screen(): the long clip must first become the background before
        // its tools button leads anywhere.
        AppRun.waitFor("background", () -> longClip.getAbsolutePath().equals(String.valueOf(VideoRoute.design(editor).videoPath).replace("file://", "")));
        panel.getView().findViewById(R.id.editorPreviewTools).performClick();
        Intent intent = VideoRoute.started(editor);
        assertEquals(VideoTrimmerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(longClip.getAbsolutePath(), intent.getStringExtra("selected_video").replace("file://", ""));
    }
}
