/*
 * Tests background erasing in EraserActivity. One test enters it from the editor's crop tool and
 * hands the result back to the editor; the others open it on a generated two-colour PNG through
 * the same img_path intent. Touches are given in image pixels, and send turns each one into a
 * screen event by using the image view's zoom and offset and adding brushOffset below the cursor.
 * After the actions, the tests read editBitmap or the saved file pixel by pixel and check undo and
 * redo counts, button states, brush, Auto and Lasso and Restore modes, the big-image scale,
 * cancelling, and a failed load. idle and waitFor let queued main-thread work finish before each
 * check.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import android.app.AlertDialog;

import com.gifmaker.videobanner.animated.R;
import com.ui.activity.EditorActivity;
import com.ui.eraser.EraserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import unnamed.EditorFragment;
import unnamed.EraserFragment;
import unnamed.StickerCropFragment;

/**
 * Erasing an image's background (EraserActivity with EraserFragment and its tool menus): from the
 * editor's sticker crop tool (Erase) and back into the editor. The other tests open the eraser the
 * way the crop tool does (StickerCropFragment.openEraser: img_path, result under request 1422).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {

    /**
     * Plain colours, so exact pixel equality can be asserted after a lossless save.
     */
    private static final int RED = Color.RED;
    private static final int BLUE = Color.BLUE;
    /** The template's image sticker (stubs/backend/data/files/resource/sticker_star.png). */
    private static final int STAR = Color.rgb(210, 50, 50);

    /**
     * Erases from the editor's crop tool, checks the undo and redo counters and the saved pixels,
     * and then adds the result back to the editor.
     */
    @Test
    public void erasedStrokeIsTransparentInTheSavedImageAndUndoRestoresIt() throws Exception {
        // From the start: a template in the editor, its image sticker selected, the Crop tool's Erase.
        EditorActivity editor = EditorTest.openEditor(0);
        EditorFragment design = EditorTest.fragment(editor);
        StickerCropFragment crop = ShapeCropTest.cropTool(editor, design);
        crop.eraseButton.performClick();
        idle();
        // The request is only peeked at, so it stays queued for AppRun.next and can still be
        // passed to receiveResult at the end.
        Intent request = shadowOf(editor).peekNextStartedActivity();
        EraserActivity activity = (EraserActivity) AppRun.next(editor, EraserActivity.class);
        waitFor(() -> activity.editorFragment != null && activity.findViewById(R.id.btn_eraser) != null);
        EraserFragment eraser = fragment(activity);
        // The bitmap loads after the views exist, and strokes need it to be in place.
        waitFor(() -> eraser.editBitmap != null);
        // The screen opens in zoom mode, so the eraser tool must be chosen before strokes erase
        // anything.
        click(activity, R.id.btn_eraser);

        // The sticker is 150 x 150, all STAR.
        stroke(eraser, 10, 30, 140, 30);
        // Two horizontal strokes, at rows 30 and 110, each from x 10 to x 140.
        stroke(eraser, 10, 110, 140, 110);
        assertEquals("2", ((TextView) activity.findViewById(R.id.undoCount)).getText().toString());
        StartTest.screenshot(activity, "eraser-1-two-strokes");
        // Undoing the second stroke leaves one entry to undo and one to redo.
        click(activity, R.id.img_undo);
        assertEquals("1", ((TextView) activity.findViewById(R.id.undoCount)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.redoCount)).getText().toString());

        Bitmap saved = save(activity);
        assertEquals(150, saved.getWidth());
        assertEquals(150, saved.getHeight());
        // Row 30 is the stroke that was kept, so both its middle and a point near its start are
        // clear.
        assertEquals(0, Color.alpha(saved.getPixel(75, 30)));
        assertEquals(0, Color.alpha(saved.getPixel(20, 30)));
        // Row 110 was undone, and row 75 was never touched, so both keep the star's colour
        // exactly.
        assertEquals(STAR, saved.getPixel(75, 110));
        assertEquals(STAR, saved.getPixel(75, 75));

        // Back in the editor (request 1422), the erased image is added as a new sticker.
        String path = shadowOf(activity).getResultIntent().getStringExtra("img_path");
        // The eraser's own result is passed to the editor, as if it had come back under the
        // original request.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        AppRun.waitFor("erased sticker", () -> design.stickerView.getStickerCount() == 2);
        // Only the path parts are compared, so a plain path and a file: URI that point to the same
        // file still match.
        assertEquals(Uri.parse(path).getPath(), Uri.parse(design.stickerView.getAllSticker().get(1).imagePath).getPath());
    }

    /**
     * Checks how undo and redo move a stroke between the two lists and enable or grey out their
     * buttons, and that a new stroke clears the redo list.
     */
    @Test
    public void undoRedoMoveStrokesBetweenStacksAndANewStrokeDropsTheRedoStack() throws Exception {
        EraserActivity activity = open(200, 150, RED, RED);
        EraserFragment eraser = fragment(activity);
        View undo = activity.findViewById(R.id.img_undo);
        View redo = activity.findViewById(R.id.img_redo);
        // With nothing drawn yet, undo is not clickable.
        assertFalse(undo.isClickable());
        click(activity, R.id.btn_eraser);

        stroke(eraser, 10, 30, 190, 30);
        assertEquals(0, Color.alpha(eraser.editBitmap.getPixel(100, 30)));
        assertTrue(undo.isClickable());
        click(activity, R.id.img_undo);
        assertEquals(RED, eraser.editBitmap.getPixel(100, 30));
        // The last undo greys the button out; redo is on.
        assertFalse(undo.isClickable());
        // A disabled button is drawn at half opacity.
        assertEquals(0.5f, undo.getAlpha(), 0f);
        assertTrue(redo.isClickable());
        click(activity, R.id.img_redo);
        assertEquals(0, Color.alpha(eraser.editBitmap.getPixel(100, 30)));
        // After the only redo, nothing is left to redo.
        assertFalse(redo.isClickable());

        click(activity, R.id.img_undo);
        // A new stroke after an undo: the undone stroke stays undone, and its redo entry is gone.
        stroke(eraser, 10, 110, 190, 110);
        // The undone stroke cannot come back once a new one is drawn.
        assertEquals(View.GONE, activity.findViewById(R.id.redoCount).getVisibility());
        assertFalse(redo.isClickable());
        // undonePaths is the list that redo takes strokes from, and it is empty now.
        assertEquals(0, eraser.undonePaths.size());
        assertEquals(RED, eraser.editBitmap.getPixel(100, 30));
        assertEquals(0, Color.alpha(eraser.editBitmap.getPixel(100, 110)));
    }

    /**
     * Checks that zoom mode moves the image without erasing, that the cursor sits brushOffset
     * above the finger, that the brush width follows the zoom, and that a stroke fully outside the
     * image is dropped.
     */
    @Test
    public void brushWorksAboveTheFingerAndStrokesOutsideTheImageAreDropped() throws Exception {
        EraserActivity activity = open(200, 150, RED, RED);
        EraserFragment eraser = fragment(activity);
        // The screen starts in zoom mode, where a drag moves the image and erases nothing.
        assertTrue(eraser.touchDisabled);
        // The image's offset before the drag, compared against afterwards to show the image moved.
        PointF before = eraser.imageView.getTransForm();
        stroke(eraser, 10, 30, 60, 30);
        assertTrue(eraser.paths.isEmpty());
        assertEquals(RED, eraser.editBitmap.getPixel(30, 30));
        // A drag to the right in zoom mode moves the image right and records no stroke.
        assertTrue(eraser.imageView.getTransForm().x > before.x);
        click(activity, R.id.btn_eraser);

        stroke(eraser, 10, 30, 190, 30);
        // The image row under the finger. For example, with brushOffset 100 and zoom 2, a cursor
        // on row 30 puts the finger on row 80.
        float fingerRow = 30 + eraser.brushOffset / eraser.imageView.getCurrentZoom();
        // The row must lie inside the 150-pixel image, so the check below reads a real pixel.
        assertTrue(fingerRow < 140);
        assertEquals(0, Color.alpha(eraser.editBitmap.getPixel(100, 30)));
        assertEquals(RED, eraser.editBitmap.getPixel(100, Math.round(fingerRow)));
        // The brush is brushSize screen pixels wide, whatever the zoom.
        int halfWidth = eraser.brushWidth / 2;
        // brushWidth is brushSize divided by the zoom. At zoom 2 and size 40, for example, it is
        // 20, so rows 38 and 42 fall just inside and just outside the half width.
        assertEquals(Math.round((eraser.brushSize) / eraser.imageView.getCurrentZoom()), eraser.brushWidth, 1);
        assertEquals(0, Color.alpha(eraser.editBitmap.getPixel(100, 30 + halfWidth - 2)));
        assertEquals(RED, eraser.editBitmap.getPixel(100, 30 + halfWidth + 2));

        // A stroke that never enters the image is not kept.
        stroke(eraser, -60, -80, -10, -80);
        // The stroke at y -80 never enters the image, so the earlier stroke is still the only one
        // kept.
        assertEquals(1, eraser.paths.size());
    }

    /**
     * Checks that Auto clears the touched colour region and that Lasso keeps only what lies inside
     * a closed loop, then that Restore brings the original back.
     */
    @Test
    public void autoClearsTheTouchedColourAndLassoKeepsOnlyTheInside() throws Exception {
        // Left half red, right half blue.
        EraserActivity activity = open(200, 150, RED, BLUE);
        EraserFragment eraser = fragment(activity);
        click(activity, R.id.btn_auto);
        assertEquals(4, eraser.brushMode);
        tap(eraser, 50, 75);
        waitFor(() -> eraser.paths.size() == 1);
        // The red half spans x 0 to 99, so even its far top pixel, (99, 2), is cleared.
        assertEquals(0, Color.alpha(eraser.editBitmap.getPixel(50, 75)));
        assertEquals(0, Color.alpha(eraser.editBitmap.getPixel(99, 2)));
        assertEquals(BLUE, eraser.editBitmap.getPixel(150, 75));
        // x 100 is the first blue column, since the blue rectangle starts at width / 2.
        assertEquals(BLUE, eraser.editBitmap.getPixel(100, 75));
        click(activity, R.id.img_undo);
        assertEquals(RED, eraser.editBitmap.getPixel(50, 75));

        click(activity, R.id.btn_lasso);
        // A rectangle from (40, 40) to (160, 110). Its last point stops one pixel short of the
        // first, and the loop still counts as closed.
        float[][] loop = {{40, 40}, {160, 40}, {160, 110}, {40, 110}, {40, 41}};
        drag(eraser, loop);
        assertEquals(1, eraser.paths.size());
        assertEquals(RED, eraser.editBitmap.getPixel(60, 75));
        assertEquals(BLUE, eraser.editBitmap.getPixel(140, 75));
        // Points left of, above and below the loop are cleared, while the inside keeps both
        // colours.
        assertEquals(0, Color.alpha(eraser.editBitmap.getPixel(20, 75)));
        assertEquals(0, Color.alpha(eraser.editBitmap.getPixel(100, 20)));
        assertEquals(0, Color.alpha(eraser.editBitmap.getPixel(180, 130)));

        // Restore paints the original back where it goes.
        click(activity, R.id.btn_restore);
        // Row 20 lies above the loop, so the lasso had cleared it. A full-width Restore stroke
        // brings back red on the left and blue on the right there.
        stroke(eraser, 5, 20, 195, 20);
        // Switching back to the eraser tool ends Restore mode before the pixels are read.
        click(activity, R.id.btn_eraser);
        assertEquals(RED, eraser.editBitmap.getPixel(50, 20));
        assertEquals(BLUE, eraser.editBitmap.getPixel(150, 20));
        // (20, 75) is outside the loop and off the Restore stroke, so it stays clear.
        assertEquals(0, Color.alpha(eraser.editBitmap.getPixel(20, 75)));
    }

    /**
     * Checks that an Auto fill on a single-colour image reaches column 0 and column 199.
     */
    @Test
    public void autoClearsTheEdgeColumnsToo() throws Exception {
        // One colour everywhere: the fill reaches the first and the last column.
        EraserActivity activity = open(200, 150, RED, RED);
        EraserFragment eraser = fragment(activity);
        click(activity, R.id.btn_auto);
        tap(eraser, 100, 75);
        waitFor(() -> eraser.paths.size() == 1);
        assertEquals(0, Color.alpha(eraser.editBitmap.getPixel(0, 75)));
        assertEquals(0, Color.alpha(eraser.editBitmap.getPixel(199, 75)));
    }

    @Test
    public void bigImageIsSavedAtItsOwnSizeAndLeavingOrAFailedLoadReturnsNothing() throws Exception {
        // At 1000 by 750, the source is loaded at a reduced size for editing.
        EraserActivity activity = open(1000, 750, RED, RED);
        EraserFragment eraser = fragment(activity);
        assertTrue(eraser.sourceResized);
        // Saved pixels per edit pixel. For example, an edit width of 500 gives scale 2, so edit
        // row 20 appears as row 40 in the saved file.
        float scale = 1000f / eraser.editBitmap.getWidth();
        click(activity, R.id.btn_eraser);
        stroke(eraser, 5, 20, eraser.editBitmap.getWidth() - 5, 20);
        Bitmap saved = save(activity);
        // The save writes the image at the source's full 1000 by 750 size, not at the edit size.
        assertEquals(1000, saved.getWidth());
        assertEquals(750, saved.getHeight());
        assertEquals(0, Color.alpha(saved.getPixel(500, Math.round(20 * scale))));
        // Row 600 is far from the stroke and keeps its colour.
        assertEquals(RED, saved.getPixel(500, 600));

        // Back asks first; "yes" leaves with no result.
        EraserActivity second = open(200, 150, RED, RED);
        // Back does not leave at once; the test expects a confirmation dialog to be showing.
        second.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(second.isFinishing());
        // Leaving through the dialog gives RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).getResultCode());

        // An image that cannot be read closes the screen.
        Intent intent = eraserIntent(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png").getAbsolutePath());
        // The cache file named here was never written, so the eraser has nothing to read.
        EraserActivity third = Robolectric.buildActivity(EraserActivity.class, intent).setup().get();
        waitFor(third::isFinishing);
        // A failed load finishes the screen without setting any result intent.
        assertNull(shadowOf(third).getResultIntent());
    }

    // ---- helpers ----

    /** The intent StickerCropFragment.openEraser builds. */
    private static Intent eraserIntent(String path) {
        // Only img_path is set; the test expects the eraser to read its source from that extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class);
        intent.putExtra("img_path", path);
        return intent;
    }

    /**
     * Builds a width by height PNG with its left half in one colour and its right half in the
     * other, then opens the eraser on it.
     */
    private static EraserActivity open(int width, int height, int left, int right) throws Exception {
        Bitmap source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        canvas.drawColor(left);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(right);
        // The rectangle starts at width / 2, so with width 200 the right colour covers x 100 to
        // 199.
        canvas.drawRect(width / 2f, 0, width, height, paint);
        // Each call writes a new temp file in the cache directory, so tests never share a source
        // image.
        File file = File.createTempFile("sticker", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact colours reach the eraser unchanged.
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup takes the activity through create, start and resume, as the app would when
        // launching it.
        EraserActivity activity = Robolectric.buildActivity(EraserActivity.class, eraserIntent(file.getAbsolutePath())).setup().get();
        // The fragment and its tool buttons arrive after setup returns, so click must not run
        // before this wait ends.
        waitFor(() -> activity.editorFragment != null && activity.findViewById(R.id.btn_eraser) != null);
        // Keeps these tests tied to the request code that the crop tool uses for its result.
        assertEquals(StickerCropFragment.REQUEST_ERASER, 1422);
        return activity;
    }

    private static EraserFragment fragment(EraserActivity activity) {
        return (EraserFragment) activity.editorFragment;
    }

    private static void click(Activity activity, int id) {
        // The view must exist and be shown, so a click on a hidden tool fails here instead of
        // doing nothing.
        View view = activity.findViewById(id);
        assertNotNull(view);
        assertTrue(view.isShown());
        view.performClick();
        // Lets the click's queued work run before the caller asserts.
        idle();
    }

    /** A straight stroke whose cursor (above the finger) runs between two image pixels. */
    private static void stroke(EraserFragment eraser, float x1, float y1, float x2, float y2) {
        // Eleven evenly spaced points, both ends included. For example, x from 10 to 190 moves in
        // steps of 18.
        float[][] points = new float[11][];
        for (int i = 0; i <= 10; i++) {
            points[i] = new float[]{x1 + (x2 - x1) * i / 10f, y1 + (y2 - y1) * i / 10f};
        }
        drag(eraser, points);
    }

    private static void drag(EraserFragment eraser, float[][] imagePoints) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < imagePoints.length; i++) {
            // Only the first point is sent as ACTION_DOWN; every later point is a move.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            send(eraser, down, action, imagePoints[i]);
        }
        // The up repeats the last point, so the stroke ends exactly where the caller asked.
        send(eraser, down, MotionEvent.ACTION_UP, imagePoints[imagePoints.length - 1]);
        // The stroke is applied and recorded in queued work, so the caller's checks read pixels
        // only after this idle.
        idle();
    }

    private static void tap(EraserFragment eraser, float x, float y) {
        long down = SystemClock.uptimeMillis();
        // Down and up at one point with no moves, which Auto mode takes as a single touch.
        send(eraser, down, MotionEvent.ACTION_DOWN, new float[]{x, y});
        send(eraser, down, MotionEvent.ACTION_UP, new float[]{x, y});
        idle();
    }

    /** The finger goes brushOffset screen pixels below the image point the cursor is on. */
    private static void send(EraserFragment eraser, long down, int action, float[] imagePoint) {
        // Maps an image point to a screen point as transform plus point times zoom. For example,
        // with transform (20, 40), zoom 2 and point (10, 30), the cursor is at (40, 100), and
        // brushOffset 100 puts the finger at (40, 200).
        float zoom = eraser.imageView.getCurrentZoom();
        PointF t = eraser.imageView.getTransForm();
        float x = t.x + imagePoint[0] * zoom;
        float y = t.y + imagePoint[1] * zoom + eraser.brushOffset;
        // Every event of a gesture uses the same down time, with the current uptime as the event
        // time.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        // Events go to the image view, the same target as real touches on the image.
        eraser.imageView.dispatchTouchEvent(event);
        // The event is recycled only after dispatch.
        event.recycle();
    }

    /** Taps Save and returns the image whose path comes back as img_path. */
    private static Bitmap save(EraserActivity activity) throws Exception {
        click(activity, R.id.btnSave);
        // Save writes the file and then finishes, so the result can be read only after the finish.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("img_path");
        // img_path may come back as a URI, so only its path part is used to open the file.
        File file = new File(Uri.parse(path).getPath());
        // The path is the assertion message, so a failure shows which file was missing.
        assertTrue(path, file.isFile());
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(file)) {
            saved = BitmapFactory.decodeStream(in);
        }
        // A file that exists but does not decode as an image fails here.
        assertNotNull(saved);
        return saved;
    }

    private static void idle() {
        // Runs every task already queued on the main looper, on this thread, before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets callers pass lambdas and method references without declaring InterruptedException; an
     * interruption is rethrown as a RuntimeException that fails the test.
     */
    private static void waitFor(BooleanSupplier condition) {
        try {
            AppRun.waitFor("the condition", condition);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
