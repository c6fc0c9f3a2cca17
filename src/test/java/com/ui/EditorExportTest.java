package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.gifmaker.videobanner.animated.R;
import com.karumi.dexter.DexterActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.FullScreenActivity;
import com.ui.activity.ShareImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import unnamed.BaseSticker;
import unnamed.EditorFragment;

/** Export a design as an image, share it, view it full screen. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorExportTest {

    @Test
    public void exportButtonWritesTheDesignWithWatermarkAndOpensShareAndFullScreen() throws Exception {
        EditorActivity editor = EditorTest.openEditor(0);
        EditorFragment fragment = EditorTest.fragment(editor);
        AppRun.waitFor("layers", () -> fragment.stickerView.getStickerCount() == 1);
        BaseSticker star = fragment.stickerView.getAllSticker().get(0);
        PointF start = star.getMappedCenterPoint();
        EditorTest.drag(fragment.stickerView, start.x, start.y, -60, -40);
        AppRun.waitFor("undo entry", () -> fragment.undoStack.size() == 2);
        PointF center = star.getMappedCenterPoint();
        // An unpaid user's card shows the watermark.
        assertEquals(View.VISIBLE, fragment.watermarkLayout.getVisibility());
        Bitmap screen = Bitmap.createBitmap(fragment.cardContainer.getWidth(), fragment.cardContainer.getHeight(), Bitmap.Config.ARGB_8888);
        // (drawn without the selected star's handles, which the export leaves out and which cover
        // the small star on a small card)
        fragment.stickerView.setHandlesHidden(true);
        fragment.cardContainer.draw(new Canvas(screen));
        fragment.stickerView.setHandlesHidden(false);

        // The export button (storage permission granted) saves the card and opens the share screen.
        Shadows.shadowOf(editor.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        View export = editor.findViewById(R.id.editorBtnExport);
        assertTrue(export.isShown() && export.isClickable());
        while (Shadows.shadowOf(editor).getNextStartedActivity() != null) {
            // (the first-time user guide that the editor opened)
        }
        export.performClick();
        AppRun.waitFor("share screen", () -> Shadows.shadowOf(editor).peekNextStartedActivity() != null);
        ShareImgActivity share = (ShareImgActivity) AppRun.next(editor, ShareImgActivity.class);
        String path = share.getIntent().getStringExtra("img_path");
        File png = new File(path.replace("file://", ""));
        assertTrue(path, png.isFile() && png.getName().endsWith(".png"));
        assertEquals(BusinessCardApplication.saveTemplatesFolder, png.getParentFile().getName());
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

        // Share: with no app that takes it, a toast and nothing started; with one, a chooser
        // holding ACTION_SEND with the PNG's content uri.
        share.findViewById(R.id.btnShare).performClick();
        assertEquals(share.getString(R.string.err_no_app_found), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(share).getNextStartedActivity());
        installShareTarget(share);
        share.findViewById(R.id.btnShare).performClick();
        Intent chooser = Shadows.shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(FileProvider.getUriForFile(share, "com.gifmaker.videobanner.animated.provider", png), stream);

        // The preview opens the file full screen.
        share.findViewById(R.id.templateViewContainer).performClick();
        AppRun.waitFor("full screen", () -> Shadows.shadowOf(share).peekNextStartedActivity() != null);
        FullScreenActivity full = (FullScreenActivity) AppRun.next(share, FullScreenActivity.class);
        assertEquals(path, full.getIntent().getStringExtra("img_path"));
        AppRun.waitFor("full-screen image", () -> ((android.widget.ImageView) full.findViewById(R.id.imageViewTest)).getDrawable() != null);
    }

    @Test
    public void exportWithStorageDeniedWritesNothingAndPointsToSettings() throws Exception {
        EditorActivity editor = EditorTest.openEditor(0);
        EditorFragment fragment = EditorTest.fragment(editor);
        AppRun.waitFor("layers", () -> fragment.stickerView.getStickerCount() == 1);
        while (Shadows.shadowOf(editor).getNextStartedActivity() != null) {
            // (the first-time user guide that the editor opened)
        }
        editor.findViewById(R.id.editorBtnExport).performClick();
        AppRun.waitFor("permission request", () -> Shadows.shadowOf(editor).peekNextStartedActivity() != null);
        Intent ask = Shadows.shadowOf(editor).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(dexter).getLastRequestedPermission();
        // A still needs storage only, no camera.
        assertFalse(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AppRun.waitFor("settings prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Need Permissions !".equals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertNull(fragment.exportTask);
        for (Intent i; (i = Shadows.shadowOf(editor).getNextStartedActivity()) != null; ) {
            assertFalse(i.toString(), i.getComponent() != null && i.getComponent().getClassName().equals(ShareImgActivity.class.getName()));
        }
    }

    /** An installed app whose exported activity takes ACTION_SEND of images and videos. */
    static void installShareTarget(Context context) throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "org.example.share";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = app.packageName;
        activity.name = app.packageName + ".ShareActivity";
        activity.exported = true;
        activity.applicationInfo = app.applicationInfo;
        ShadowPackageManager packages = Shadows.shadowOf(context.getPackageManager());
        packages.installPackage(app);
        packages.addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        filter.addDataType("video/*");
        packages.addIntentFilterForActivity(new ComponentName(app.packageName, activity.name), filter);
    }

    static void assertSameColour(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual),
                    (expected >> shift) & 0xff, (actual >> shift) & 0xff, 12);
        }
    }
}
