/*
 * Test that walks from the editor's square Business template through the background picker's
 * Nature catalog into the clip preview. There the crop offer leads to VideoCropActivity. Saving
 * the crop must produce a 90x90 clip of about one second, checked with ffprobe. That file then
 * travels back by hand through the preview, the picker and the editor, and becomes the design's
 * video path.
 */
package com.ui.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gifmaker.videobanner.animated.R;
import com.ui.AppRun;
import com.ui.AppTestRunner;
import com.ui.VideoRoute;
import com.ui.activity.EditorActivity;
import com.ui.activity.PreviewActivity;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.videcrop.VideoCropActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BackgroundMainFragment;
import unnamed.CatalogFragment;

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

/** Cropping a video in VideoCropActivity, opened from the background preview as a user reaches it. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {FfmpegMetadataRetriever.class, FfmpegMediaExtractor.class})
public class VideoCropTest {

    /** The app-wide player is released while its thread still runs (see VideoToolsTest). */
    @After
    public void releasePlayer() {
        // Runs after every test, even a failed one, so the singleton player does not carry state
        // into the next test.
        PlayerManager.getInstance().releasePlayer();
    }

    @Test
    public void croppingToASquareCardWritesASquareVideo() throws Exception {
        // From the program's start: the Business category's square template (720x720) in the
        // editor, its background button, the Nature catalog's clip (90x160) in its preview,
        // Select; the card has another ratio, so the preview offers the crop to 1:1, and Yes
        // opens the crop screen.
        EditorActivity editor = VideoRoute.openEditor("Business", 1);
        // A delta of 0 makes these exact checks on the template's size.
        assertEquals(720, VideoRoute.design(editor).projectData.getWidth(), 0);
        assertEquals(720, VideoRoute.design(editor).projectData.getHeight(), 0);
        editor.findViewById(R.id.btnBackground).performClick();
        // The request is taken off the queue here and kept, so the picker's result can reach the
        // editor at the end.
        Intent request = shadowOf(editor).getNextStartedActivity();
        // The picker is built straight from the editor's intent and driven through its full
        // lifecycle.
        BackgroundActivityPortrait picker = Robolectric.buildActivity(BackgroundActivityPortrait.class, request).setup().get();
        BackgroundMainFragment main = (BackgroundMainFragment) picker.getSupportFragmentManager()
                .findFragmentByTag(BackgroundMainFragment.class.getName());
        // Three catalogs must be loaded before the one at index 1 is read.
        AppRun.waitFor("background catalogs", () -> main.pagerAdapter.getCount() == 3);
        CatalogFragment nature = (CatalogFragment) main.pagerAdapter.getItem(1);
        AppRun.waitFor("backgrounds", () -> nature.recyclerView.findViewHolderForAdapterPosition(0) != null);
        nature.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.waitFor("preview", () -> shadowOf(picker).peekNextStartedActivity() != null);
        // The preview's start intent is kept so its result can reach the picker later.
        Intent previewRequest = shadowOf(picker).peekNextStartedActivity();
        PreviewActivity preview = (PreviewActivity) AppRun.next(picker, PreviewActivity.class);
        // A hidden progress bar is taken to mean the preview has finished loading.
        AppRun.waitFor("preview shown", () -> preview.progressBar.getVisibility() != View.VISIBLE);
        preview.findViewById(R.id.btnSelect).performClick();
        AppRun.waitFor("crop offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("crop screen", () -> shadowOf(preview).peekNextStartedActivityForResult() != null);
        Intent cropRequest = shadowOf(preview).peekNextStartedActivityForResult().intent;
        VideoCropActivity activity = (VideoCropActivity) AppRun.next(preview, VideoCropActivity.class);
        // The crop rect stays empty until the crop view is laid out, so Save waits for it.
        Media.waitFor("layout", 5000, () -> !activity.cropView.getCropRect().isEmpty());

        activity.findViewById(R.id.btnSave).performClick();
        // The longer 20-second limit covers the encoding that the crop does before the activity
        // finishes.
        Media.waitFor("crop", 20000, activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String output = shadowOf(activity).getResultIntent().getStringExtra("crop_screen");
        JSONObject video = Media.stream(Media.probe(output), "video");
        // A 90x160 source cropped to 1:1 gives 90x90; the 2-pixel slack allows for rounding in the
        // encode.
        assertEquals(90, video.getInt("width"), 2);
        assertEquals(video.getInt("width"), video.getInt("height"));
        // The cropped clip must be about 1 second long, within 0.3 s.
        Media.assertNear("cropped length", 1.0, Media.duration(output), 0.3);

        // The cropped clip goes back through the preview and the picker, and becomes the
        // design's background.
        shadowOf(preview).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        AppRun.waitFor("preview closed", preview::isFinishing);
        shadowOf(picker).receiveResult(previewRequest, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        AppRun.waitFor("picker closed", picker::isFinishing);
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppRun.waitFor("background", () -> output.equals(String.valueOf(VideoRoute.design(editor).videoPath).replace("file://", "")));
    }
}
