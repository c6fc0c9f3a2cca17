package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.View;
import android.app.AlertDialog;

import com.gifmaker.videobanner.animated.R;
import com.ui.activity.EditorActivity;
import com.ui.activity.FullScreenActivity;
import com.ui.activity.ShareImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import unnamed.BaseSticker;
import unnamed.EditorFragment;

/** Export a design as an image, share it, view it full screen. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorExportTest {

    @Test
    public void exportedImageHasTheDesignAndWatermarkAndIsSharedAndShownFullScreen() throws Exception {
        EditorActivity editor = EditorTest.openEditor(0);
        EditorFragment fragment = EditorTest.fragment(editor);
        AppRun.waitFor("layers", () -> fragment.stickerView.getStickerCount() == 1);
        BaseSticker star = fragment.stickerView.getAllSticker().get(0);
        PointF start = star.getMappedCenterPoint();
        EditorTest.drag(fragment.stickerView, start.x, start.y, -60, -40);
        AppRun.waitFor("undo entry", () -> fragment.undoStack.size() == 2);
        PointF center = star.getMappedCenterPoint();
        // The back press with edits puts the editor in still-image mode (3); No keeps it open.
        for (int i = 0; i < 3 && !EditorTest.stopDialogShown(); i++) {
            editor.onBackPressed();
            AppRun.waitFor("back", () -> true);
        }
        assertEquals(3, fragment.actionMode);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // An unpaid user's card shows the watermark.
        assertEquals(View.VISIBLE, fragment.watermarkLayout.getVisibility());
        Bitmap screen = Bitmap.createBitmap(fragment.cardContainer.getWidth(), fragment.cardContainer.getHeight(), Bitmap.Config.ARGB_8888);
        fragment.cardContainer.draw(new Canvas(screen));

        // Nothing in the app asks for permissions in mode 3 (see report): the call is made here.
        Shadows.shadowOf(editor.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        fragment.requestMediaPermissions();
        AppRun.waitFor("export", () -> fragment.exportTask != null && fragment.exportTask.getStatus() == AsyncTask.Status.FINISHED);
        String path = fragment.currentFrame.getSampleImg();
        File png = new File(path.replace("file://", ""));
        assertTrue(png.getPath(), png.isFile());
        Bitmap image = BitmapFactory.decodeFile(png.getPath());
        assertEquals((int) fragment.imageRatioWidth * 2, image.getWidth());
        // The star and the watermark are where the card shows them.
        float sx = (float) image.getWidth() / screen.getWidth(), sy = (float) image.getHeight() / screen.getHeight();
        assertSameColour(screen.getPixel((int) center.x, (int) center.y), image.getPixel((int) (center.x * sx), (int) (center.y * sy)));
        int[] card = new int[2], mark = new int[2];
        fragment.cardContainer.getLocationInWindow(card);
        fragment.watermarkLayout.getLocationInWindow(mark);
        // (a point of its shaded box near the corner, clear of its text)
        int wx = mark[0] - card[0] + 3, wy = mark[1] - card[1] + 3;
        assertSameColour(screen.getPixel(wx, wy), image.getPixel((int) (wx * sx), (int) (wy * sy)));

        // The share screen with the file; its preview opens it full screen.
        fragment.saveStatus = fragment.exportModeAudio;
        EditorFragment.openShareScreen(fragment, path);
        ShareImgActivity share = (ShareImgActivity) AppRun.next(editor, ShareImgActivity.class);
        assertEquals(path, share.getIntent().getStringExtra("img_path"));
        share.findViewById(R.id.templateViewContainer).performClick();
        AppRun.waitFor("full screen", () -> Shadows.shadowOf(share).peekNextStartedActivity() != null);
        FullScreenActivity full = (FullScreenActivity) AppRun.next(share, FullScreenActivity.class);
        assertEquals(path, full.getIntent().getStringExtra("img_path"));

        AppRun.waitFor("full-screen image", () -> ((android.widget.ImageView) full.findViewById(R.id.imageViewTest)).getDrawable() != null);
    }

    static void assertSameColour(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual),
                    (expected >> shift) & 0xff, (actual >> shift) & 0xff, 12);
        }
    }
}
