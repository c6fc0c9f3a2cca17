/*
 * Exercises cropping a photo to a shape under Robolectric with native graphics, so the saved PNGs
 * hold real pixels whose colours can be asserted. The first test drives the UI from the editor's
 * crop tool through the shape list and the shape screen and hands each activity's result back by
 * hand with receiveResult; the others build the shape screen directly from editorIntent after
 * setUpManager has primed the ShapeCropManager singleton. The helpers make synthetic inputs (a
 * solid photo and a mask with a circular hole), lay RecyclerViews out at a fixed size so their
 * view holders exist, and idle the main looper after every click. The singleton and
 * GradientSelection's static fields carry state between steps.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.ui.activity.EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import unnamed.BaseSticker;
import unnamed.ColorSource;
import unnamed.EditorFragment;
import unnamed.GradientSelection;
import unnamed.ShapeCropManager;
import unnamed.StickerCropFragment;
import unnamed.StickerEditorFragment;
import unnamed.ViewIds;

/**
 * Cropping a photo to a shape: from the editor's sticker crop tool (Shape) through the shape list
 * (ObCShapeListActivity) to the shape screen (ObCShapeMainActivity) and back into the editor. The
 * other tests open the shape screen as the list opens it for a picked shape (ShapeImageAdapter:
 * bundle shapeUrl and img_path, request 1001), for a photo the crop tool handed over
 * (ShapeCropManager.tag, cropConfig).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeCropTest {

    /**
     * A solid colour so that pixels from the photo can be told apart from the mask, background,
     * gradient and sticker.
     */
    private static final int PHOTO = Color.rgb(0, 160, 0);
    /** The template's image sticker (stubs/backend/data/files/resource/sticker_star.png). */
    private static final int STAR = Color.rgb(210, 50, 50);

    @Test
    public void shapePickedFromTheCatalogCropsThePhotoOverAGradientAndComesBack() throws Exception {
        // From the start: a template in the editor, its image sticker selected, the Crop tool's Shape.
        // The user allows storage access when the shape screen asks on save.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Opens the editor on template 0, whose single layer is the image sticker.
        EditorActivity editor = EditorTest.openEditor(0);
        EditorFragment design = EditorTest.fragment(editor);
        StickerCropFragment crop = cropTool(editor, design);
        // Kept so that the end of the test can check that this same sticker object received the
        // cropped image.
        BaseSticker star = design.stickerView.getCurrentSticker();
        click(crop.shapeButton);
        // Peeked, not removed, so AppRun.next can still follow it; the same intent is used later
        // to return the list's result to the editor.
        Intent request = shadowOf(editor).peekNextStartedActivity();
        ObCShapeListActivity list = (ObCShapeListActivity) AppRun.next(editor, ObCShapeListActivity.class);
        // The list is expected to load three shapes.
        waitFor(() -> list.items.size() == 3);
        StartTest.screenshot(list, "shape-0-list");
        RecyclerView shapes = list.shapeList;
        // Laid out by hand so findViewHolderForAdapterPosition finds holders for the rows.
        layout(shapes);
        click(shapes.findViewHolderForAdapterPosition(0).itemView);
        // Started for a result, so the list can receive the saved path and relay it.
        Intent next = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ObCShapeMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBundleExtra("bundle").getString("shapeUrl").endsWith("resource/shape_circle.png"));

        ObCShapeMainActivity shapeEditor = open(next);
        ColorSource gradient = pickGradient(shapeEditor);
        StartTest.screenshot(shapeEditor, "shape-1-gradient");
        // save waits for the shape screen to finish and returns its result intent, whose
        // crop_result extra is the saved file's path.
        Intent result = save(shapeEditor);
        Bitmap saved = decode(result.getStringExtra("crop_result"));
        // The centre of the output lies inside the circle and on the sticker image, so it keeps
        // the star's colour exactly.
        int cx = saved.getWidth() / 2;
        int cy = saved.getHeight() / 2;
        assertEquals(STAR, saved.getPixel(cx, cy));
        // Outside the shape: the gradient, between its two colours.
        assertBetween(gradient.getColorArray(), saved.getPixel(3, 3));
        // Inside the shape but off the photo (placed at half size in the middle): nothing.
        assertEquals(0, Color.alpha(saved.getPixel(cx, saved.getHeight() * 17 / 100)));

        // The list hands the file on to the sticker crop tool (StickerCropFragment.RESULT_SHAPE_CROP).
        shadowOf(list).receiveResult(next, Activity.RESULT_OK, result);
        // Idling lets the list handle the result before its finishing state and result are read.
        idle();
        assertTrue(list.isFinishing());
        assertEquals(StickerCropFragment.RESULT_SHAPE_CROP, shadowOf(list).getResultCode());
        // The list relays the path unchanged under CSHAPE_PATH.
        assertEquals(result.getStringExtra("crop_result"), shadowOf(list).getResultIntent().getStringExtra("CSHAPE_PATH"));

        // Back in the editor, the cropped file takes the sticker's place.
        shadowOf(editor).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The sticker's imagePath switching to the saved file shows that the crop reached the same
        // sticker.
        AppRun.waitFor("sticker image", () -> result.getStringExtra("crop_result").equals(star.imagePath));
        // Still one sticker, and the same object, so the crop replaces the image instead of adding
        // a layer.
        assertEquals(1, design.stickerView.getStickerCount());
        assertEquals(star, design.stickerView.getAllSticker().get(0));
    }

    @Test
    public void withoutBackgroundOnlyTheShapeIsKeptAndAColourOrGradientCoversThePhotoOutsideIt() throws Exception {
        // A 400x400 PNG in one solid colour.
        File photo = photo();
        setUpManager(photo);
        // A small hole: the photo (half the frame, in the middle) reaches out of the shape.
        File mask = circleMask(0.1f);
        // A first run of the shape screen with no background chosen.
        Bitmap saved = decode(save(open(editorIntent(photo, mask))).getStringExtra("crop_result"));
        int cx = saved.getWidth() / 2;
        int cy = saved.getHeight() / 2;
        // One fifth of the height above the centre: with the photo at half size in the middle it
        // spans a quarter of the height either side, so this row is on the photo, while the hole
        // of radius 0.1 reaches only a tenth of the height from the centre.
        int onPhotoOutsideShape = cy - saved.getHeight() / 5;
        assertEquals(PHOTO, saved.getPixel(cx, cy));
        // With no background, pixels outside the shape are fully transparent even where the photo
        // lies under them.
        assertEquals(0, Color.alpha(saved.getPixel(cx, onPhotoOutsideShape)));
        // The corner is off the photo and outside the shape, so it is transparent as well.
        assertEquals(0, Color.alpha(saved.getPixel(3, 3)));

        // A fresh shape screen for the colour case, because save finished the previous one.
        ObCShapeMainActivity editor = open(editorIntent(photo, mask));
        click(editor.findViewById(ViewIds.btnBackground));
        // visibleList finds the colour list by its adapter's class name among the views that are
        // shown.
        RecyclerView colors = visibleList(editor, "ColorPickerAdapter");
        layout(colors);
        // Position 2 is picked, and the colour is read back from GradientSelection.selectedColor
        // instead of being assumed.
        click(colors.findViewHolderForAdapterPosition(2).itemView);
        int color = GradientSelection.selectedColor;
        saved = decode(save(editor).getStringExtra("crop_result"));
        assertEquals(PHOTO, saved.getPixel(cx, cy));
        // OR-ing with 0xFF000000 forces the alpha byte to full, since the saved fill is opaque
        // whatever alpha bits the stored colour has.
        assertEquals(color | 0xFF000000, saved.getPixel(3, 3));
        // The colour covers the photo outside the shape as well as the empty corner.
        assertEquals(color | 0xFF000000, saved.getPixel(cx, onPhotoOutsideShape));

        // A gradient covers the photo outside the shape as well.
        editor = open(editorIntent(photo, mask));
        ColorSource gradient = pickGradient(editor);
        saved = decode(save(editor).getStringExtra("crop_result"));
        assertEquals(PHOTO, saved.getPixel(cx, cy));
        // The pixel on the photo but outside the hole must be opaque and lie between the
        // gradient's two colours.
        assertBetween(gradient.getColorArray(), saved.getPixel(cx, onPhotoOutsideShape));
    }

    @Test
    public void proShapesNeedPremiumAndNoPhotoMeansNoList() throws Exception {
        File photo = photo();
        setUpManager(photo);
        // Built without an intent; the list takes its photo from ShapeCropManager.tag, which
        // setUpManager set.
        ObCShapeListActivity list = Robolectric.buildActivity(ObCShapeListActivity.class).setup().get();
        waitFor(() -> list.items.size() == 3);
        layout(list.shapeList);
        // The star is PRO: a free user stays on the list.
        click(list.shapeList.findViewHolderForAdapterPosition(2).itemView);
        // Nothing was started, so the free user stays on the list.
        assertNull(shadowOf(list).getNextStartedActivity());
        // With showGrid true the same tap on the PRO shape opens the shape screen; setUpManager
        // sets it to false for the free-user case.
        ShapeCropManager.getInstance().showGrid = true;
        click(list.shapeList.findViewHolderForAdapterPosition(2).itemView);
        assertTrue(shadowOf(list).getNextStartedActivity().getBundleExtra("bundle").getString("shapeUrl").endsWith("shape_star.png"));

        // An empty tag means there is no photo, so the new list shows its error view and loads no
        // shapes.
        ShapeCropManager.getInstance().tag = "";
        ObCShapeListActivity empty = Robolectric.buildActivity(ObCShapeListActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, empty.errorView.getVisibility());
        assertTrue(empty.items.isEmpty());
    }

    // ---- helpers ----

    /** Taps the template's image sticker in the editor and opens the Crop page of its tools. */
    static StickerCropFragment cropTool(EditorActivity editor, EditorFragment design) throws Exception {
        // The template has one layer, and waiting for it keeps the tap from landing before the
        // stickers are loaded.
        AppRun.waitFor("layers", () -> design.stickerView.getStickerCount() == 1);
        BaseSticker sticker = design.stickerView.getAllSticker().get(0);
        // The mapped centre is in the sticker view's coordinates, so the tap lands on the sticker
        // whatever its transform.
        PointF center = sticker.getMappedCenterPoint();
        EditorTest.tap(design.stickerView, center.x, center.y);
        AppRun.waitFor("sticker tools", () -> EditorTest.find(editor.getSupportFragmentManager(), StickerEditorFragment.class) != null);
        StickerEditorFragment tools = EditorTest.find(editor.getSupportFragmentManager(), StickerEditorFragment.class);
        // The tools panel must have six tabs; Crop is at index 3, and its text is checked before
        // the click.
        AppRun.waitFor("tabs", () -> tools.tabLayout != null && tools.tabLayout.getTabCount() == 6);
        assertEquals("Crop", tools.tabLayout.getTabAt(3).getText().toString());
        tools.tabLayout.getTabAt(3).view.performClick();
        AppRun.waitFor("crop tool", () -> EditorTest.find(editor.getSupportFragmentManager(), StickerCropFragment.class) != null);
        StickerCropFragment crop = EditorTest.find(editor.getSupportFragmentManager(), StickerCropFragment.class);
        // isShown is true only when the button and all its ancestors are visible.
        assertTrue(crop.shapeButton.isShown());
        return crop;
    }

    /** Opaque outside a centred circle (radius: a share of the size), clear inside: the shape is the hole. */
    private static File circleMask(float radius) throws Exception {
        // A 100x100 canvas filled black, so the mask is opaque everywhere except the hole.
        Bitmap mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        canvas.drawColor(Color.BLACK);
        Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR mode sets every pixel it draws to transparent, which punches the hole.
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The radius in pixels is 100 times the share, so 0.1 gives 10 px, a tenth of the width.
        canvas.drawCircle(50, 50, 100 * radius, clear);
        return png(mask, "mask");
    }

    private static File png(Bitmap bitmap, String name) throws Exception {
        // Written into the app's cache directory, so each call gets a new file.
        File file = File.createTempFile(name, ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the alpha channel, and the quality value is ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static File photo() throws Exception {
        // Every pixel of the 400x400 photo equals PHOTO.
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        return png(photo, "photo");
    }

    /** As StickerCropFragment.openShapeCrop sets the crop up for a free user. */
    private static void setUpManager(File photo) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShapeCropManager manager = ShapeCropManager.getInstance();
        // tag holds the photo as a file URI; an empty tag makes the list show its error view
        // instead of shapes.
        manager.tag = "file://" + photo.getAbsolutePath();
        // A new StickerCropFragment, attached to no activity, is set as cropConfig.
        manager.cropConfig = new StickerCropFragment();
        // showGrid false is the free-user state, in which PRO shapes stay locked.
        manager.showGrid = false;
    }

    /** As ShapeImageAdapter opens the editor for a picked shape. */
    private static Intent editorIntent(File photo, File mask) {
        Bundle bundle = new Bundle();
        bundle.putString("shapeUrl", "file://" + mask.getAbsolutePath());
        bundle.putString("img_path", "file://" + photo.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObCShapeMainActivity.class);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    private static ObCShapeMainActivity open(Intent intent) {
        ObCShapeMainActivity activity = Robolectric.buildActivity(ObCShapeMainActivity.class, intent).setup().get();
        // Photo and mask load asynchronously, so a sticker and a mask must both be in place before
        // the tests click anything.
        waitFor(() -> activity.stickerView.getStickerCount() > 0 && activity.maskFrame.getMask() != null);
        return activity;
    }

    private static ColorSource pickGradient(ObCShapeMainActivity activity) {
        // The background panel has tabs, and index 1 holds the gradients.
        click(activity.findViewById(ViewIds.btnBackground));
        TabLayout tabs = activity.findViewById(ViewIds.tabLayout);
        tabs.getTabAt(1).view.performClick();
        idle();
        RecyclerView gradients = visibleList(activity, "GradientAdapter");
        layout(gradients);
        // Position 1 is clicked, and its ColorSource is read back from
        // GradientSelection.selectedGradient.
        click(gradients.findViewHolderForAdapterPosition(1).itemView);
        ColorSource gradient = GradientSelection.selectedGradient;
        assertNotNull(gradient);
        return gradient;
    }

    /** Taps Save and returns what the editor hands back. */
    private static Intent save(ObCShapeMainActivity activity) {
        click(activity.findViewById(ViewIds.save));
        // The screen finishes only after saving, so finishing is the signal that the result intent
        // has been set.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private static void assertBetween(int[] colors, int pixel) {
        // A gradient fill is opaque.
        assertEquals(255, Color.alpha(pixel));
        // Shifts 0, 8 and 16 visit the blue, green and red bytes.
        for (int shift = 0; shift <= 16; shift += 8) {
            int c = (pixel >> shift) & 0xFF;
            int a = (colors[0] >> shift) & 0xFF;
            int b = (colors[1] >> shift) & 0xFF;
            // Each channel must lie between the two end colours with 8 levels of slack for
            // interpolation and rounding; for ends 40 and 200 the accepted range is 32 to 208.
            assertTrue(Integer.toHexString(pixel), c >= Math.min(a, b) - 8 && c <= Math.max(a, b) + 8);
        }
    }

    private static void layout(RecyclerView list) {
        // Exactly 320 wide and at most 400 high, which leaves room for a few rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        // At least 100 px tall, so a list that measures small still gets room to place rows.
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + 320, list.getTop() + Math.max(list.getMeasuredHeight(), 100));
        idle();
    }

    private static RecyclerView visibleList(Activity activity, String adapter) {
        RecyclerView found = null;
        // getTouchables returns the clickable descendants, and walking up from each reaches the
        // RecyclerView that holds it.
        for (View v : activity.findViewById(ViewIds.loadFragment).getTouchables()) {
            // touchables are leaves; find a shown RecyclerView parent
            for (View p = v; p != null && p.getParent() instanceof View; p = (View) p.getParent()) {
                // A parent is kept when it is shown, has an adapter and that adapter's simple
                // class name matches; the last match found wins.
                if (p instanceof RecyclerView && p.isShown() && ((RecyclerView) p).getAdapter() != null
                        && ((RecyclerView) p).getAdapter().getClass().getSimpleName().equals(adapter)) {
                    found = (RecyclerView) p;
                }
            }
        }
        // Fails when no matching list is shown.
        assertNotNull(found);
        return found;
    }

    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    private static Bitmap decode(String path) throws Exception {
        assertNotNull(path);
        File file = new File(path.startsWith("file://") ? path.substring(7) : path);
        // The path is used as the failure message, so a missing file names itself.
        assertTrue(path, file.isFile());
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        try {
            // Turns AppRun.waitFor's checked InterruptedException into a RuntimeException, so
            // lambdas and helpers without a throws clause can call it.
            AppRun.waitFor("the condition", condition);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
