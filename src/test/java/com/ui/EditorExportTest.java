/*
 * Exercises the editor's export flow end to end under Robolectric, from the editor's buttons
 * through the written file to the share and full-screen screens. The still test snapshots the card
 * as the view draws it, then compares pixels of the saved PNG against that snapshot after scaling
 * coordinates. The video and GIF tests build a design whose background is a clip generated with
 * ffmpeg, step through the save dialog and the options list with chooseExport, and pump the main
 * looper with runUntil while the export runs in the background. PlayerManager is an app-wide
 * singleton, so releasePlayer runs after every test.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.ui.activity.BaseFragmentActivity;
import com.ui.BusinessCardApplication;
import com.ui.video.FfmpegMediaExtractor;
import com.ui.video.FfmpegMetadataRetriever;
import com.ui.video.JvmGifViewUtils;
import com.ui.video.Media;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import unnamed.BaseSticker;
import unnamed.EditorFragment;
import unnamed.PlayerManager;

/** Export a design as an image, an mp4 or a GIF, share it, view it full screen. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Media read with ffmpeg, GIFs without the device-only native decoder (one sandbox for all tests:
// the app's native library loads once per process).
@Config(shadows = {FfmpegMetadataRetriever.class, FfmpegMediaExtractor.class, JvmGifViewUtils.class},
        instrumentedPackages = "pl.droidsonroids.gif")
public class EditorExportTest {

    @Test
    public void exportButtonWritesTheDesignWithWatermarkAndOpensShareAndFullScreen() throws Exception {
        EditorActivity editor = EditorTest.openEditor(0);
        EditorFragment fragment = EditorTest.fragment(editor);
        // getAllSticker().get(0) below relies on this wait; before the template's single layer is
        // loaded the list is empty.
        AppRun.waitFor("layers", () -> fragment.stickerView.getStickerCount() == 1);
        BaseSticker star = fragment.stickerView.getAllSticker().get(0);
        PointF start = star.getMappedCenterPoint();
        EditorTest.drag(fragment.stickerView, start.x, start.y, -60, -40);
        // Waiting for the second undo entry makes sure the drag has been committed before the
        // star's new centre is read.
        AppRun.waitFor("undo entry", () -> fragment.undoStack.size() == 2);
        PointF center = star.getMappedCenterPoint();
        // An unpaid user's card shows the watermark.
        assertEquals(View.VISIBLE, fragment.watermarkLayout.getVisibility());
        // The snapshot has the container's view size, so its pixel coordinates are view
        // coordinates of the card.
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
        // The loop body is empty because getNextStartedActivity removes each intent as it reads
        // it, so the later peek sees only what the export starts.
        while (Shadows.shadowOf(editor).getNextStartedActivity() != null) {
            // (the first-time user guide that the editor opened)
        }
        export.performClick();
        AppRun.waitFor("share screen", () -> Shadows.shadowOf(editor).peekNextStartedActivity() != null);
        ShareImgActivity share = (ShareImgActivity) AppRun.next(editor, ShareImgActivity.class);
        String path = share.getIntent().getStringExtra("img_path");
        // The extra carries a file URI string; stripping the scheme leaves a filesystem path.
        File png = new File(path.replace("file://", ""));
        assertTrue(path, png.isFile() && png.getName().endsWith(".png"));
        assertEquals(BusinessCardApplication.saveTemplatesFolder, png.getParentFile().getName());
        Bitmap image = BitmapFactory.decodeFile(png.getPath());
        // The export is twice the card's design width, e.g. an imageRatioWidth of 600 gives a
        // 1200-pixel PNG; the cast truncates any fraction first.
        assertEquals((int) fragment.imageRatioWidth * 2, image.getWidth());
        // The star and the watermark are where the card shows them.
        float sx = (float) image.getWidth() / screen.getWidth(), sy = (float) image.getHeight() / screen.getHeight();
        assertSameColour(screen.getPixel((int) center.x, (int) center.y), image.getPixel((int) (center.x * sx), (int) (center.y * sy)));
        int[] card = new int[2], mark = new int[2];
        // Both locations are in window coordinates, so their difference is the watermark's offset
        // inside the card, the same space as the snapshot.
        fragment.cardContainer.getLocationInWindow(card);
        fragment.watermarkLayout.getLocationInWindow(mark);
        // (a point of its shaded box near the corner, clear of its text)
        int wx = mark[0] - card[0] + 3, wy = mark[1] - card[1] + 3;
        assertSameColour(screen.getPixel(wx, wy), image.getPixel((int) (wx * sx), (int) (wy * sy)));

        // Share: with no app that takes it, a toast and nothing started; with one, a chooser
        // holding ACTION_SEND with the PNG's content uri.
        share.findViewById(R.id.btnShare).performClick();
        // The first click runs before any share target exists, so no activity resolves and only
        // the toast appears.
        assertEquals(share.getString(R.string.err_no_app_found), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(share).getNextStartedActivity());
        installShareTarget(share);
        share.findViewById(R.id.btnShare).performClick();
        Intent chooser = Shadows.shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority must match the app's declared FileProvider for the expected URI to equal
        // the one the share screen built.
        assertEquals(FileProvider.getUriForFile(share, "com.gifmaker.videobanner.animated.provider", png), stream);

        // The preview opens the file full screen.
        share.findViewById(R.id.templateViewContainer).performClick();
        AppRun.waitFor("full screen", () -> Shadows.shadowOf(share).peekNextStartedActivity() != null);
        FullScreenActivity full = (FullScreenActivity) AppRun.next(share, FullScreenActivity.class);
        assertEquals(path, full.getIntent().getStringExtra("img_path"));
        // The image is loaded asynchronously, so the drawable is polled rather than read right
        // after the start.
        AppRun.waitFor("full-screen image", () -> ((android.widget.ImageView) full.findViewById(R.id.imageViewTest)).getDrawable() != null);
    }

    @Test
    public void exportWithStorageDeniedWritesNothingAndPointsToSettings() throws Exception {
        EditorActivity editor = EditorTest.openEditor(0);
        EditorFragment fragment = EditorTest.fragment(editor);
        AppRun.waitFor("layers", () -> fragment.stickerView.getStickerCount() == 1);
        // Drained here too, so the permission request is the next started intent after the click.
        while (Shadows.shadowOf(editor).getNextStartedActivity() != null) {
            // (the first-time user guide that the editor opened)
        }
        editor.findViewById(R.id.editorBtnExport).performClick();
        AppRun.waitFor("permission request", () -> Shadows.shadowOf(editor).peekNextStartedActivity() != null);
        Intent ask = Shadows.shadowOf(editor).getNextStartedActivity();
        // Robolectric does not launch started activities itself; building Dexter's activity from
        // the captured intent lets its permission request run.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(dexter).getLastRequestedPermission();
        // A still needs storage only, no camera.
        assertFalse(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // One result per requested permission, all denied, so the denial path runs whatever the
        // request contained.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // The dialog is recognised by its title, since other dialogs may have been shown earlier.
        AppRun.waitFor("settings prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Need Permissions !".equals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // A null exportTask means the export never began.
        assertNull(fragment.exportTask);
        // Every remaining started intent is checked, so no share screen was opened at any point.
        for (Intent i; (i = Shadows.shadowOf(editor).getNextStartedActivity()) != null; ) {
            assertFalse(i.toString(), i.getComponent() != null && i.getComponent().getClassName().equals(ShareImgActivity.class.getName()));
        }
    }

    /** An installed app whose exported activity takes ACTION_SEND of images and videos. */
    static void installShareTarget(Context context) throws Exception {
        // The activity shares the package's name and ApplicationInfo so the shadow package manager
        // links them; it is exported so it can be resolved from another app.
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
        // Implicit starts resolve only activities whose filter carries CATEGORY_DEFAULT, and the
        // two data types let both PNG and video shares match.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        filter.addDataType("video/*");
        packages.addIntentFilterForActivity(new ComponentName(app.packageName, activity.name), filter);
    }

    /** The player is an app-wide singleton: released so that the next test starts afresh. */
    @After
    public void releasePlayer() {
        // Without this a later test would find the player still bound to the previous test's view
        // and media.
        PlayerManager.getInstance().releasePlayer();
    }

    @Test
    public void videoBackgroundDesignExportsAnMp4WithItsLayersAndProgressAndPlaysFullScreen() throws Exception {
        EditorActivity editor = EditorTest.openEditor(0);
        EditorFragment fragment = designWithVideoBackground(editor);
        // HD Video is for premium users: an unpaid user gets the premium screen.
        chooseExport(editor, fragment, 1);
        Intent premium = Shadows.shadowOf(editor).getNextStartedActivity();
        assertEquals(BaseFragmentActivity.class.getName(), premium.getComponent().getClassName());
        // The extra defaults to 0 here, so a missing extra fails rather than passing.
        assertEquals(4, premium.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));

        chooseExport(editor, fragment, 0);
        NotificationManager notes = (NotificationManager) editor.getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array lets the lambda record the progress it saw.
        int[] progress = {0};
        runUntil("export", () -> {
            Notification note = Shadows.shadowOf(notes).getNotification(fragment.downloadNotificationId);
            int shown = note == null ? 0 : note.extras.getInt(Notification.EXTRA_PROGRESS);
            // Only values strictly between 0 and 100 are kept, so neither the empty start nor the
            // final 100 hides an in-between update.
            if (shown > 0 && shown < 100) {
                progress[0] = shown;
            }
            // The export is over once it starts the share screen.
            return Shadows.shadowOf(editor).peekNextStartedActivity() != null;
        });
        // The export notification showed ffmpeg's progress; the finished one says so.
        assertTrue("progress shown: " + progress[0], progress[0] > 50);
        // The finished notice is read under cancelNotificationId, not under the progress
        // notification's id.
        Notification done = Shadows.shadowOf(notes).getNotification(fragment.cancelNotificationId);
        assertEquals("Your video is ready!", done.extras.getString(Notification.EXTRA_TITLE));

        ShareImgActivity share = (ShareImgActivity) AppRun.next(editor, ShareImgActivity.class);
        String path = share.getIntent().getStringExtra("img_path");
        assertTrue(path, path.endsWith(".mp4"));
        // A copy is kept in the app's media folder.
        File copy = new File(editor.getFilesDir(), BusinessCardApplication.appName + "/" + new File(path).getName());
        assertEquals(new File(path).length(), copy.length());
        // 720 on the long side of the 600 x 900 card; the red star (card 390..540, 630..780) is
        // drawn over the blue video, which shows where no layer is (the top right corner).
        JSONObject video = Media.stream(Media.probe(path), "video");
        // A 600 x 900 card has a 2:3 ratio, so a long side of 720 gives a width of 480.
        assertEquals("480x720", video.optInt("width") + "x" + video.optInt("height"));
        Bitmap frame = Media.frameAt(path, 1);
        // The star's middle on the card is (465, 705); integer scaling gives 465*480/600 = 372 and
        // 705*720/900 = 564 in the frame.
        assertSameColour(0xffd23232, frame.getPixel(465 * 480 / 600, 705 * 720 / 900));
        // (470, 10) sits near the top right of the 480-wide frame, where no layer covers the
        // video.
        assertSameColour(0xff2040c0, frame.getPixel(470, 10));

        // The share screen's preview plays it full screen.
        share.findViewById(R.id.templateViewContainer).performClick();
        AppRun.waitFor("full screen", () -> Shadows.shadowOf(share).peekNextStartedActivity() != null);
        FullScreenActivity full = (FullScreenActivity) AppRun.next(share, FullScreenActivity.class);
        assertEquals(path, full.getIntent().getStringExtra("img_path"));
        PlayerManager player = PlayerManager.getInstance();
        // Opening full screen attaches the shared player to this screen's view.
        assertEquals(full.playerView, player.playerView);
        // The media item's URI path is compared with the absolute file path, so a file-scheme URI
        // of the exported file passes.
        assertEquals(new File(path).getAbsolutePath(), player.player.getCurrentMediaItem().localConfiguration.uri.getPath());
        assertEquals(View.VISIBLE, full.playerView.getVisibility());
    }

    @Test
    public void videoBackgroundDesignExportsAGifShownFullScreen() throws Exception {
        EditorActivity editor = EditorTest.openEditor(0);
        EditorFragment fragment = designWithVideoBackground(editor);
        // HD GIF is for premium users too.
        chooseExport(editor, fragment, 3);
        // Option 3 is HD GIF; unpaid users are sent to the premium screen instead of exporting.
        assertEquals(BaseFragmentActivity.class.getName(), Shadows.shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        chooseExport(editor, fragment, 2);
        // The share screen starting marks the end of the GIF export.
        runUntil("export", () -> Shadows.shadowOf(editor).peekNextStartedActivity() != null);
        ShareImgActivity share = (ShareImgActivity) AppRun.next(editor, ShareImgActivity.class);
        String path = share.getIntent().getStringExtra("img_path");
        // Only the first four bytes are read; every GIF file starts with GIF87a or GIF89a, so both
        // begin with these.
        byte[] head = Arrays.copyOf(Files.readAllBytes(new File(path).toPath()), 4);
        assertEquals("GIF8", new String(head, StandardCharsets.US_ASCII));
        share.findViewById(R.id.templateViewContainer).performClick();
        AppRun.waitFor("full screen", () -> Shadows.shadowOf(share).peekNextStartedActivity() != null);
        FullScreenActivity full = (FullScreenActivity) AppRun.next(share, FullScreenActivity.class);
        assertEquals(path, full.getIntent().getStringExtra("img_path"));
        // A GIF is shown in gifImageView; a visible view with a drawable means the file was
        // decoded.
        assertEquals(View.VISIBLE, full.gifImageView.getVisibility());
        assertNotNull(full.gifImageView.getDrawable());
    }

    /**
     * The Party template with a 2 s solid blue video as its background, as the background picker
     * hands a chosen video back to the editor.
     */
    static EditorFragment designWithVideoBackground(EditorActivity editor) throws Exception {
        EditorFragment fragment = EditorTest.fragment(editor);
        // The first-time guide and the layer load must settle before the background button is
        // used.
        AppRun.waitFor("layers", () -> fragment.stickerView.getStickerCount() == 1);
        // (the editor's first-time guide, started on opening, is not looked at here)
        while (Shadows.shadowOf(editor).getNextStartedActivity() != null) {
            // The loop only drains the started-activity queue, so the picker intent read below is
            // the next one.
            continue;
        }
        // The lavfi color source makes a 2 s, 10 fps, 320 x 480 clip of one colour, encoded with
        // x264 in yuv420p, so the export has a known picture to check.
        File video = Media.ffmpeg(new File(editor.getExternalFilesDir(null), "blue.mp4"), "-f", "lavfi",
                "-i", "color=c=0x2040c0:size=320x480:rate=10:duration=2", "-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast");
        fragment.backgroundButton.performClick();
        // The background button starts the picker; answering its captured intent with
        // receiveResult delivers the result to the editor as if the picker had returned.
        Intent picker = Shadows.shadowOf(editor).getNextStartedActivity();
        Shadows.shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("img_path", "file://" + video.getAbsolutePath()));
        // The editor takes the video in asynchronously, so videoPath is polled.
        AppRun.waitFor("video background", () -> fragment.videoPath.endsWith("blue.mp4"));
        // Only read permission is granted here, unlike the still test, which also grants write.
        Shadows.shadowOf(editor.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        return fragment;
    }

    /** Save; "No" to removing the watermark; the export option at this position. */
    static void chooseExport(EditorActivity editor, EditorFragment fragment, int option) throws Exception {
        // Save first asks about the watermark in a platform AlertDialog.
        fragment.saveButton.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Would you like to remove watermark?", Shadows.shadowOf(ask).getMessage().toString());
        // The negative button answers "No" and leads on to the list of export formats.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The options list is an appcompat AlertDialog, so the type check skips the platform
        // question dialog that was shown just before.
        AppRun.waitFor("export options", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog options = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The position and id are both the option index; no row view is needed for the click.
        options.getListView().performItemClick(null, option, option);
    }

    /**
     * Runs the main looper one message at a time while background work goes on, so that the
     * condition sees each state (a notification posted and later replaced), until it holds.
     */
    static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        // A 60-second wall-clock deadline bounds work that runs on real background threads.
        long end = System.currentTimeMillis() + 60000;
        // The condition is checked before the deadline, so a condition that already holds never
        // times out.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // When the looper is idle, a short sleep gives background threads time to post;
            // otherwise one task runs so the condition sees every state in between.
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
        }
    }

    // Compares only the blue, green and red bytes (shifts 0, 8, 16), ignoring alpha, each within
    // 12; e.g. 0xffd23232 and 0xffd8302c differ by 6, 2 and 6 and match.
    static void assertSameColour(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual),
                    (expected >> shift) & 0xff, (actual >> shift) & 0xff, 12);
        }
    }
}
