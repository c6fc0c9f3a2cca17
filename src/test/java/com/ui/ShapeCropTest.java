package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.ColorSource;
import unnamed.GradientSelection;
import unnamed.ShapeCropManager;
import unnamed.StickerCropFragment;
import unnamed.ViewIds;

/**
 * Cropping a photo to a shape (ObCShapeMainActivity), opened as the shape list opens it for a
 * picked shape (ShapeImageAdapter: bundle shapeUrl and img_path, request 1001), for a photo that
 * the editor's sticker crop tool handed over (ShapeCropManager.tag, cropConfig).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeCropTest {

    private static final int PHOTO = Color.rgb(0, 160, 0);

    @Test
    public void photoInsideTheShapeAndGradientOutsideAreSavedAndReturned() throws Exception {
        ObCShapeMainActivity activity = openEditor(circleMask());
        click(activity.findViewById(ViewIds.btnBackground));
        TabLayout tabs = activity.findViewById(ViewIds.tabLayout);
        tabs.getTabAt(1).view.performClick();
        idle();
        RecyclerView gradients = visibleList(activity);
        gradients.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        click(gradients.findViewHolderForAdapterPosition(1).itemView);
        ColorSource gradient = GradientSelection.selectedGradient;
        assertNotNull(gradient);
        StartTest.screenshot(activity, "shape-1-gradient");

        click(activity.findViewById(ViewIds.save));
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("crop_result");
        Bitmap saved = decode(path);
        int cx = saved.getWidth() / 2;
        int cy = saved.getHeight() / 2;
        assertEquals(PHOTO, saved.getPixel(cx, cy));
        // Outside the shape: the gradient, between its two colours.
        int corner = saved.getPixel(3, 3);
        assertEquals(255, Color.alpha(corner));
        int[] colors = gradient.getColorArray();
        for (int shift = 0; shift <= 16; shift += 8) {
            int c = (corner >> shift) & 0xFF;
            int a = (colors[0] >> shift) & 0xFF;
            int b = (colors[1] >> shift) & 0xFF;
            assertTrue(Integer.toHexString(corner), c >= Math.min(a, b) - 8 && c <= Math.max(a, b) + 8);
        }
        // Inside the shape but off the photo (placed at half size in the middle): nothing.
        assertEquals(0, Color.alpha(saved.getPixel(cx, saved.getHeight() * 17 / 100)));
    }

    // ---- helpers ----

    /** Opaque outside a centred circle, clear inside: the shape is the hole. */
    private static File circleMask() throws Exception {
        Bitmap mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        canvas.drawColor(Color.BLACK);
        Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(50, 50, 40, clear);
        return png(mask, "mask");
    }

    private static File png(Bitmap bitmap, String name) throws Exception {
        File file = File.createTempFile(name, ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static ObCShapeMainActivity openEditor(File mask) throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        File photoFile = png(photo, "photo");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // As StickerCropFragment.openShapeCrop sets it up.
        ShapeCropManager manager = ShapeCropManager.getInstance();
        manager.tag = "file://" + photoFile.getAbsolutePath();
        manager.cropConfig = new StickerCropFragment();
        manager.showGrid = false;
        // As ShapeImageAdapter opens the editor for a picked shape.
        Bundle bundle = new Bundle();
        bundle.putString("shapeUrl", "file://" + mask.getAbsolutePath());
        bundle.putString("img_path", manager.tag);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObCShapeMainActivity.class);
        intent.putExtra("bundle", bundle);
        ObCShapeMainActivity activity = Robolectric.buildActivity(ObCShapeMainActivity.class, intent).setup().get();
        waitFor(() -> activity.stickerView.getStickerCount() > 0 && activity.maskFrame.getMask() != null);
        return activity;
    }

    private static RecyclerView visibleList(Activity activity) {
        RecyclerView found = null;
        for (View v : activity.findViewById(ViewIds.loadFragment).getTouchables()) {
            // touchables are leaves; find a shown RecyclerView parent
            for (View p = v; p != null && p.getParent() instanceof View; p = (View) p.getParent()) {
                if (p instanceof RecyclerView && p.isShown() && ((RecyclerView) p).getAdapter() != null
                        && ((RecyclerView) p).getAdapter().getClass().getSimpleName().equals("GradientAdapter")) {
                    found = (RecyclerView) p;
                }
            }
        }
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
        assertTrue(path, file.isFile());
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
