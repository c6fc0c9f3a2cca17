/*
 * Covers the editor's asset pickers. Each test starts a picker activity from the exact intent that
 * the editor or another picker started, drives it through its fragments' public fields, hands the
 * picker's result intent back with receiveResult, and then checks the design held by
 * EditorFragment. Locked PRO items are tested by calling the rewarded-ad callbacks directly, and
 * PremiumManager's free-id list and purchased flag show what a reward or a purchase changed.
 * Gallery files come from the Gallery provider, registered under the MediaStore authority, so the
 * app's media queries read the rows a test inserts.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;
import com.ui.activity.EditActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.PreviewActivity;
import com.ui.obgallarylib.activity.PhotoPickerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.fragment.my_art.MyArtActivityPortrait;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;
import com.google.android.gms.ads.rewarded.RewardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import unnamed.BackgroundMainFragment;
import unnamed.BackgroundPickFragment;
import unnamed.BaseSticker;
import unnamed.CatalogFragment;
import unnamed.ColorFragment2;
import unnamed.EditorFragment;
import unnamed.MyArtFragment;
import unnamed.PlayerManager;
import unnamed.PremiumManager;
import unnamed.ProjectData;
import unnamed.StickerCatalogFragment;
import unnamed.StickerEditorFragment;
import unnamed.StickerItem;
import unnamed.StickerListFragment;
import unnamed.StickerOpacityFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stickers, backgrounds, photo slots and My Art, from the editor. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignAssetsTest {

    /**
     * Adds the first Love graphic through the graphics picker, then changes its colour and opacity
     * through the sticker tools.
     */
    @Test
    public void graphicFromCatalogTabShowsOnDesignAndToolsChangeIt() throws Exception {
        EditorActivity editor = openEditor();
        EditorFragment design = editorFragment(editor);
        // Counted before the pick, so the check below proves that exactly one sticker was added.
        int before = design.stickerView.getStickerCount();

        editor.findViewById(R.id.btnGraphics).performClick();
        // Taken once and kept, because receiveResult below needs this same request intent to route
        // the result back to the editor.
        Intent request = Shadows.shadowOf(editor).getNextStartedActivity();
        assertEquals(StickerActivityPortrait.class.getName(), request.getComponent().getClassName());
        // The editor asks for logo_sticker_type 1; the PRO sticker test builds the same bundle by
        // hand to start the picker without an editor.
        assertEquals(1, request.getBundleExtra("bundle").getInt("logo_sticker_type"));
        StickerActivityPortrait picker = Robolectric.buildActivity(StickerActivityPortrait.class, request).setup().get();
        // Fragments here are looked up by tag, and each fragment's tag is its class name.
        StickerCatalogFragment catalogs = (StickerCatalogFragment) picker.getSupportFragmentManager()
                .findFragmentByTag(StickerCatalogFragment.class.getName());
        // "Pick Your Own", then the graphics catalogs; the first catalog's page shows.
        AppRun.waitFor("graphics catalogs", () -> catalogs.pagerAdapter.getCount() == 3);
        assertEquals("Love", catalogs.pagerAdapter.getPageTitle(1));
        StickerListFragment love = (StickerListFragment) catalogs.pagerAdapter.getItem(1);
        // Waiting for the view holder as well as the data means the row is bound, with its click
        // listener set, before it is clicked.
        AppRun.waitFor("stickers", () -> love.stickers.size() == 1 && love.recyclerView.findViewHolderForAdapterPosition(0) != null);
        AppRun.screenshot(picker, "i6-sticker-catalog");
        love.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking finishes the picker; its result carries the sticker file's path under the app's
        // downloaded resource folder.
        AppRun.waitFor("picked", picker::isFinishing);
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        assertTrue(result.getStringExtra("img_path").endsWith("/files/resource/graphic_heart.png"));

        Shadows.shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
        // The editor adds the sticker after the result arrives, so the count is polled rather than
        // asserted at once.
        AppRun.waitFor("sticker on the design", () -> design.stickerView.getStickerCount() == before + 1);
        // The newly added sticker is the current one, and the tap below lands on its mapped
        // centre.
        BaseSticker heart = design.stickerView.getCurrentSticker();
        assertTrue(heart instanceof StickerItem);
        AppRun.screenshot(editor, "i6-sticker-added");

        // Tapping the sticker (after a tap beside it) opens its tools: Color and Opacity change it.
        PointF centre = heart.getMappedCenterPoint();
        // The first tap, 2 px from the bottom-left corner, lands beside the sticker; the tap at
        // its centre is the one that opens the sticker tools.
        tap(design.stickerView, 2, design.stickerView.getHeight() - 2);
        tap(design.stickerView, centre.x, centre.y);
        AppRun.waitFor("sticker tools", () -> editor.getSupportFragmentManager().findFragmentByTag(StickerEditorFragment.class.getName()) != null);
        StickerEditorFragment tools = (StickerEditorFragment) editor.getSupportFragmentManager().findFragmentByTag(StickerEditorFragment.class.getName());
        // Six tool pages are expected, with Color at index 4 and Opacity at index 5.
        AppRun.waitFor("tool pages", () -> tools.pagerAdapter.getCount() == 6);
        assertEquals("Color", tools.pagerAdapter.getPageTitle(4));
        tools.viewPager.setCurrentItem(4);
        ColorFragment2 colors = (ColorFragment2) tools.pagerAdapter.getItem(4);
        // More than 6 swatches are needed because the one at index 6 is used.
        AppRun.waitFor("colours", () -> colors.swatchRow != null && colors.swatchRow.getChildCount() > 6);
        View swatch = colors.swatchRow.getChildAt(6);
        swatch.performClick();
        // The swatch's tag holds its colour as an Integer, which must reach both the sticker and
        // its JSON as a parseable colour string.
        int colour = (Integer) swatch.getTag();
        assertEquals(colour, heart.color);
        assertEquals(colour, Color.parseColor(design.stickerView.getStickerJson(heart).getColor()));

        tools.viewPager.setCurrentItem(5);
        StickerOpacityFragment opacity = (StickerOpacityFragment) tools.pagerAdapter.getItem(5);
        AppRun.waitFor("opacity bar", () -> opacity.seekBarPortrait != null);
        opacity.seekBarPortrait.setProgress(40);
        // The listener is called directly, with fromUser true, as a drag would report it.
        opacity.onProgressChanged(opacity.seekBarPortrait, 40, true);
        // The JSON stores the raw progress value, 40, as its opacity.
        assertEquals(Integer.valueOf(40), design.stickerView.getStickerJson(heart).getOpacity());
        AppRun.screenshot(editor, "i6-sticker-tools");
    }

    /**
     * Picks the first Nature background, declines the crop, and follows its path from the preview
     * through the picker to the editor's player.
     */
    @Test
    public void catalogBackgroundPreviewedAndChosenBecomesTheDesignsBackground() throws Exception {
        EditorActivity editor = openEditor();
        EditorFragment design = editorFragment(editor);

        editor.findViewById(R.id.btnBackground).performClick();
        Intent request = Shadows.shadowOf(editor).getNextStartedActivity();
        assertEquals(BackgroundActivityPortrait.class.getName(), request.getComponent().getClassName());
        BackgroundActivityPortrait picker = Robolectric.buildActivity(BackgroundActivityPortrait.class, request).setup().get();
        BackgroundMainFragment main = (BackgroundMainFragment) picker.getSupportFragmentManager()
                .findFragmentByTag(BackgroundMainFragment.class.getName());
        // Three pages: Pick Your Own at 0, then Nature at 1 and, in the next test, a PRO catalog
        // at 2.
        AppRun.waitFor("background catalogs", () -> main.pagerAdapter.getCount() == 3);
        assertEquals("Nature", main.pagerAdapter.getPageTitle(1));
        CatalogFragment nature = (CatalogFragment) main.pagerAdapter.getItem(1);
        AppRun.waitFor("backgrounds", () -> nature.imageItems.size() == 1 && nature.recyclerView.findViewHolderForAdapterPosition(0) != null);
        nature.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a background does not pick it; it first starts a preview.
        AppRun.waitFor("preview", () -> Shadows.shadowOf(picker).peekNextStartedActivity() != null);

        Intent previewRequest = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), previewRequest.getComponent().getClassName());
        // The catalog's backgrounds are videos: the preview downloads the clip and plays it.
        assertTrue(previewRequest.getStringExtra("img_path").endsWith("/files/video/bg_green.mp4"));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, previewRequest).setup().get();
        // The progress bar hides once the preview has its clip, so imgPath is read only after
        // that.
        AppRun.waitFor("preview shown", () -> preview.progressBar.getVisibility() != View.VISIBLE);
        AppRun.screenshot(preview, "i6-background-preview");
        String green = preview.imgPath;
        assertTrue(green.startsWith("file://") && new File(green.substring(7)).length() > 0);
        preview.findViewById(R.id.btnSelect).performClick();
        // The card's ratio differs from the background's, so the preview offers a crop first.
        declineCrop();
        AppRun.waitFor("chosen", preview::isFinishing);
        // The preview's result goes to the picker, which then finishes with the same img_path for
        // the editor.
        Shadows.shadowOf(picker).receiveResult(previewRequest, Activity.RESULT_OK, Shadows.shadowOf(preview).getResultIntent());
        AppRun.waitFor("picker closed", picker::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());

        assertEquals(green, Shadows.shadowOf(picker).getResultIntent().getStringExtra("img_path"));

        // What the device's media reader tells of the clip (Robolectric reads no video): one second long.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(green.substring(7)), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        Shadows.shadowOf(editor).receiveResult(request, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        AppRun.waitFor("background", () -> true);
        assertEquals(green, design.videoPath);
        // The editor's player plays the clip behind the design (Robolectric draws no video frames).
        assertEquals(green.substring(7), PlayerManager.getInstance().player.getCurrentMediaItem().localConfiguration.uri.getPath());
        AppRun.screenshot(editor, "i6-background-chosen");
    }

    /**
     * Puts an image in My Art, picks it, and checks that it becomes a new layer carrying the same
     * path.
     */
    @Test
    public void imageSavedInMyArtIsAddedAsALayer() throws Exception {
        EditorActivity editor = openEditor();
        EditorFragment design = editorFragment(editor);
        int before = design.stickerView.getStickerCount();
        // An image kept in My Art (the app's my_art folder).
        File art = new File(editor.getCacheDir(), "my_art/logo.png");
        // The image goes in getCacheDir()/my_art, where the picker must find it.
        art.getParentFile().mkdirs();
        // Reuses the circle shape from the backend's data as the saved image.
        Files.copy(new File("stubs/backend/data/files/resource/shape_circle.png").toPath(), art.toPath());

        editor.findViewById(R.id.btnMyArt).performClick();
        Intent request = Shadows.shadowOf(editor).getNextStartedActivity();
        assertEquals(MyArtActivityPortrait.class.getName(), request.getComponent().getClassName());
        MyArtActivityPortrait picker = Robolectric.buildActivity(MyArtActivityPortrait.class, request).setup().get();
        MyArtFragment myArt = (MyArtFragment) picker.getSupportFragmentManager().findFragmentByTag(MyArtFragment.class.getName());
        // The "add new" card, then the saved image.
        AppRun.waitFor("my art", () -> myArt.imageFiles.size() == 2 && myArt.recyclerView.findViewHolderForAdapterPosition(1) != null);
        AppRun.screenshot(picker, "i6-my-art");
        myArt.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.waitFor("picked", picker::isFinishing);
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        assertTrue(result.getStringExtra("img_path").endsWith("my_art/logo.png"));

        Shadows.shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
        AppRun.waitFor("layer added", () -> design.stickerView.getStickerCount() == before + 1);
        // The new layer keeps the picked path unchanged as its imagePath.
        assertEquals(result.getStringExtra("img_path"), design.stickerView.getCurrentSticker().imagePath);
    }

    /**
     * Checks that a PRO sticker is refused until onUserEarnedReward and onAdClosed both arrive,
     * and that the reward unlocks only that sticker.
     */
    @Test
    public void proStickerStaysLockedUntilARewardUnlocksIt() throws Exception {
        // Built by hand so the picker starts with no editor behind it; orientation 1 and sticker
        // type 1 match what the editor sends.
        Bundle extras = new Bundle();
        extras.putInt("orientation", 1);
        extras.putInt("logo_sticker_type", 1);
        StickerActivityPortrait picker = Robolectric.buildActivity(StickerActivityPortrait.class,
                new Intent(RuntimeEnvironment.getApplication(), StickerActivityPortrait.class).putExtra("bundle", extras)).setup().get();
        StickerCatalogFragment catalogs = (StickerCatalogFragment) picker.getSupportFragmentManager()
                .findFragmentByTag(StickerCatalogFragment.class.getName());
        AppRun.waitFor("graphics catalogs", () -> catalogs.pagerAdapter.getCount() == 3);
        assertEquals("Royal", catalogs.pagerAdapter.getPageTitle(2));
        // The Royal page is shown before its list is polled.
        catalogs.viewPager.setCurrentItem(2);
        StickerListFragment royal = (StickerListFragment) catalogs.pagerAdapter.getItem(2);
        AppRun.waitFor("stickers", () -> royal.stickers.size() == 1 && royal.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // isFree false marks the Royal catalog as PRO.
        assertFalse(royal.isFree);

        // A PRO sticker offers the purchase dialog and is not used.
        royal.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a locked sticker shows catalogs.loadingDialog, which must be open before the ad
        // callbacks are driven.
        AppRun.waitFor("lock", () -> catalogs.loadingDialog != null && catalogs.loadingDialog.isShowing());
        assertFalse(picker.isFinishing());
        // An ad closed without its reward leaves it locked.
        catalogs.onAdClosed();
        assertFalse(picker.isFinishing());
        // A fresh user has no free ids, so a length of 0 proves that closing the ad unlocked
        // nothing.
        assertEquals(0, PremiumManager.getInstance().getStickerFreeIds().length);

        // A watched rewarded video unlocks that one sticker and uses it.
        catalogs.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
        // The reward takes effect on close: onUserEarnedReward first, then onAdClosed.
        catalogs.onAdClosed();
        // Exactly one id, the Royal sticker's, is now in the free list.
        assertEquals(Arrays.asList("12021"), Arrays.asList(PremiumManager.getInstance().getStickerFreeIds()));
        assertTrue(picker.isFinishing());
        // The finished picker returns the unlocked sticker's file, as a free pick would.
        assertTrue(Shadows.shadowOf(picker).getResultIntent().getStringExtra("img_path").endsWith("graphic_crown.png"));
    }

    /**
     * Checks that a PRO background's preview refuses it for an unpaid user, that a reward unlocks
     * it, and that a paying user can choose it.
     */
    @Test
    public void proBackgroundStaysLockedForAnUnpaidUserAndItsRewardUnlocksIt() throws Exception {
        Bundle extras = new Bundle();
        // A 600 by 900 card ratio, as the editor sends for a portrait card.
        extras.putFloat("image_ratio_width", 600);
        extras.putFloat("image_ratio_height", 900);
        extras.putInt("orientation", 1);
        BackgroundActivityPortrait picker = Robolectric.buildActivity(BackgroundActivityPortrait.class,
                new Intent(RuntimeEnvironment.getApplication(), BackgroundActivityPortrait.class).putExtra("bundle", extras)).setup().get();
        BackgroundMainFragment main = (BackgroundMainFragment) picker.getSupportFragmentManager()
                .findFragmentByTag(BackgroundMainFragment.class.getName());
        AppRun.waitFor("background catalogs", () -> main.pagerAdapter.getCount() == 3);
        main.viewPager.setCurrentItem(2);
        CatalogFragment night = (CatalogFragment) main.pagerAdapter.getItem(2);
        AppRun.waitFor("backgrounds", () -> night.imageItems.size() == 1 && night.recyclerView.findViewHolderForAdapterPosition(0) != null);
        night.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.waitFor("preview", () -> Shadows.shadowOf(picker).peekNextStartedActivity() != null);
        Intent previewRequest = Shadows.shadowOf(picker).getNextStartedActivity();
        // The default is true, so only an explicit false from the picker passes.
        assertFalse(previewRequest.getBooleanExtra("is_free", true));

        // The preview of a PRO background offers the purchase dialog instead of choosing it.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, previewRequest).setup().get();
        AppRun.waitFor("preview shown", () -> preview.progressBar.getVisibility() != View.VISIBLE);
        // proLabel shows for an unpaid user; it is checked again below, after the purchase.
        assertEquals(View.VISIBLE, preview.proLabel.getVisibility());
        preview.findViewById(R.id.btnSelect).performClick();
        // Select on a PRO preview opens purchaseDialog and keeps the preview open.
        assertTrue(preview.purchaseDialog.isShowing());
        assertFalse(preview.isFinishing());
        // Dismissed so the reward path below runs with no dialog left open.
        preview.purchaseDialog.dismiss();

        // The picker's rewarded video: its reward unlocks the background and opens its preview.
        main.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
        // On close, the background's videoId joins the free list and the picker opens its preview
        // again.
        main.onAdClosed();
        assertTrue(Arrays.asList(PremiumManager.getInstance().getStickerFreeIds()).contains(night.videoId));
        assertEquals(PreviewActivity.class.getName(), Shadows.shadowOf(picker).getNextStartedActivity().getComponent().getClassName());

        // A paying user chooses it.
        PremiumManager.getInstance().setPurchased(true);
        // A new preview built from the same request reads the purchased flag when it is created.
        PreviewActivity paid = Robolectric.buildActivity(PreviewActivity.class, previewRequest).setup().get();
        AppRun.waitFor("preview shown", () -> paid.progressBar.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, paid.proLabel.getVisibility());
        paid.findViewById(R.id.btnSelect).performClick();
        // The crop offer may appear, as for a free background, and is declined.
        declineCrop();
        AppRun.waitFor("chosen", paid::isFinishing);
        assertTrue(Shadows.shadowOf(paid).getResultIntent().getStringExtra("img_path").endsWith("bg_night.mp4"));
    }

    /**
     * Puts one photo in the gallery, opens a device-kept template whose Edit starts the photo
     * picker, and checks that the picked photo fills the slot.
     */
    @Test
    public void galleryPhotoFillsATemplatesPhotoSlot() throws Exception {
        // A photo in the device's gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The photo file sits under the app's external files folder; only its path goes into the
        // Gallery.
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/party.png");
        photo.getParentFile().mkdirs();
        Files.copy(new File("stubs/backend/data/files/resource/graphic_heart.png").toPath(), photo.toPath());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
        // Gallery.insert records the path and returns the row's uri, ending in 1 for this first
        // insert.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Granted before the photo picker opens, since the picker reads the gallery.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // A template kept on the device (an offline sample), opened as the template list opens it.
        AppRun.startMain();
        // Read from the backend's data folder; the properties set below replace the file's own.
        JsonObject card = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/backend/data/templates/cards/card_portrait.json").toPath()))).getAsJsonObject();
        card.addProperty("width", 600);
        card.addProperty("height", 900);
        // Marked offline and free, and given an empty text layer list below.
        card.addProperty("is_offline", 1);
        card.addProperty("is_free", 1);
        card.add("text_json", new JsonArray());
        // The same extras a template row sends, here with json_id 0 and the sample image's size of
        // 600 by 900.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("orientation", 1).putExtra("json_obj", card.toString()).putExtra("is_offline", 1).putExtra("json_id", 0)
                .putExtra("sample_img", "sample_portrait.png").putExtra("sample_width", 600f).putExtra("sample_height", 900f)
                .putExtra("is_free", 1).putExtra("sample_free", 0);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, open).setup().get();
        // For this card, Edit must start the photo picker rather than the editor.
        edit.findViewById(R.id.btnEdit).performClick();
        AppRun.waitFor("photo picker", () -> Shadows.shadowOf(edit).peekNextStartedActivity() != null);
        Intent request = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), request.getComponent().getClassName());

        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, request).setup().get();
        // Exactly one gallery item is expected: the photo inserted above.
        AppRun.waitFor("gallery", () -> picker.pickerState.adapter.getItemCount() == 1 && picker.recyclerView.findViewHolderForAdapterPosition(0) != null);
        picker.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.waitFor("slot filled", () -> true);
        AppRun.screenshot(picker, "i6-photo-slot");
        // Next ends the picker with RESULT_OK and puts the filled slots in its result intent.
        picker.findViewById(R.id.btnNext).performClick();
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());

        Shadows.shadowOf(edit).receiveResult(request, Activity.RESULT_OK, result);
        // No wait is used: the next started activity is read straight after receiveResult returns.
        Intent editor = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        ProjectData design = (ProjectData) editor.getBundleExtra("bundle").getSerializable("json_obj");
        assertEquals("file://" + photo.getAbsolutePath(), design.getImageStickerJson().get(0).getImageStickerImage());
    }

    /**
     * Checks that the Pick Your Own page refuses a gallery photo, then takes a gallery video as
     * the design's background.
     */
    @Test
    public void galleryVideoChosenInPickYourOwnBecomesTheBackground() throws Exception {
        EditorActivity editor = openEditor();
        EditorFragment design = editorFragment(editor);
        // A clip in the device's gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        File clip = new File(editor.getExternalFilesDir(null), "DCIM/clip.mp4");
        clip.getParentFile().mkdirs();
        // A clip from the test resources; its duration comes from the metadata registered below,
        // not from the file.
        Files.copy(new File("src/test/resources/gallery/clip.mp4").toPath(), clip.toPath());
        ContentValues values = new ContentValues();
        // Video and image DATA are the same _data column, so Gallery.insert stores this path as
        // well.
        values.put(MediaStore.Video.Media.DATA, clip.getAbsolutePath());
        // The uri ends in the clip's row number and, when queried, selects only that row.
        Uri video = editor.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // What the device's media reader tells of it (Robolectric reads no video): one second long.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.getAbsolutePath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        editor.findViewById(R.id.btnBackground).performClick();
        Intent request = Shadows.shadowOf(editor).getNextStartedActivity();
        BackgroundActivityPortrait picker = Robolectric.buildActivity(BackgroundActivityPortrait.class, request).setup().get();
        BackgroundMainFragment main = (BackgroundMainFragment) picker.getSupportFragmentManager()
                .findFragmentByTag(BackgroundMainFragment.class.getName());
        AppRun.waitFor("background pages", () -> main.pagerAdapter.getCount() == 3);
        // Page 0 is Pick Your Own.
        main.viewPager.setCurrentItem(0);
        BackgroundPickFragment own = (BackgroundPickFragment) main.pagerAdapter.getItem(0);
        AppRun.waitFor("pick your own", () -> own.getView() != null);
        // A photo from the gallery is refused: the background's own pick takes mp4 videos only.
        File photo = new File(editor.getExternalFilesDir(null), "DCIM/party.png");
        Files.copy(new File("stubs/backend/data/files/resource/graphic_heart.png").toPath(), photo.toPath());
        // values is reused: this put replaces the clip's path with the photo's under the same
        // _data key.
        values.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
        // The photo becomes the next row in the same Gallery list as the clip.
        Uri image = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        own.getView().findViewById(R.id.btnChooseVideo).performClick();
        AppRun.waitFor("gallery", () -> Shadows.shadowOf(picker).peekNextStartedActivity() != null);
        // The photo's uri is returned for the gallery request, and the picker must refuse it.
        Shadows.shadowOf(picker).receiveResult(Shadows.shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(image));
        // The refusal message is searched for as text anywhere in the picker's window.
        AppRun.waitFor("refused", () -> shows(picker.getWindow().getDecorView(), "Please select mp4 video."));
        assertFalse(picker.isFinishing());

        own.getView().findViewById(R.id.btnChooseVideo).performClick();
        AppRun.waitFor("gallery", () -> Shadows.shadowOf(picker).peekNextStartedActivity() != null);
        Intent gallery = Shadows.shadowOf(picker).getNextStartedActivity();
        // The second request asks for any video through ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("video/*", gallery.getType());

        Shadows.shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(video));
        AppRun.waitFor("chosen", picker::isFinishing);
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        assertEquals(clip.getAbsolutePath(), result.getStringExtra("img_path").replace("file://", ""));

        Shadows.shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
        AppRun.waitFor("background", () -> true);
        // The design takes the picked value unchanged as its videoPath.
        assertEquals(result.getStringExtra("img_path"), design.videoPath);
    }

    /** The device's gallery: the images that a test puts in MediaStore. */
    public static class Gallery extends ContentProvider {
        /**
         * Row i holds the path at index i and has id i + 1; rows are never removed, because delete
         * and update do nothing.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With no projection, a caller gets the _id and _data columns.
            String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            // For a collection uri the last segment is media, which is not a number, so every row
            // is returned; for .../media/2 only row 2 is.
            String id = uri.getLastPathSegment();
            for (int i = 0; i < paths.size(); i++) {
                // A numeric id keeps only the row whose 1-based position matches: id 2 keeps i =
                // 1.
                if (id.matches("\\d+") && Integer.parseInt(id) != i + 1) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    // The _data column gets the path and every other requested column gets the row
                    // id as a long, so for the second row _id is 2L.
                    row[c] = columns[c].equals(MediaStore.Images.Media.DATA) ? paths.get(i) : (Object) (long) (i + 1);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The table in the uri is not recorded, so images and videos share one list and one id
            // sequence.
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The new id is the list size after adding, so the third insert returns uri/3.
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports image/png, whatever row or table it names.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is removed; zero rows are reported.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Nothing is changed; zero rows are reported.
            return 0;
        }
    }

    /** Answers "No" to the preview's offer to crop the background to the card's ratio, when it asks. */
    static void declineCrop() {
        // Acts only when the newest dialog is a showing android.app.AlertDialog, and then clicks
        // its negative button.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
    }

    static boolean shows(View view, String text) {
        // An exact, case-sensitive match against the whole text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first over child views; the loop does not run for a view that is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static void tap(View view, float x, float y) throws InterruptedException {
        // Down and up at the same point, 50 ms apart, with no meta keys: a short tap, not a long
        // press.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One idle step, so any work the tap posted runs.
        AppRun.waitFor("tap", () -> true);
    }

    /** Opens the first Party template and its editor, as a new user does. */
    static EditorActivity openEditor() throws Exception {
        // Party's first template, at position 0, whose Edit must lead straight to the editor.
        EditActivity edit = BrowseTemplatesTest.openTemplate(0);
        edit.findViewById(R.id.btnEdit).performClick();
        // peek leaves the intent queued for AppRun.next, which takes it and builds the editor.
        AppRun.waitFor("editor", () -> Shadows.shadowOf(edit).peekNextStartedActivity() != null);
        EditorActivity editor = (EditorActivity) AppRun.next(edit, EditorActivity.class);
        // One idle step, so the editor's fragments are added before tests look them up by tag.
        AppRun.waitFor("editor shown", () -> true);
        return editor;
    }

    static EditorFragment editorFragment(EditorActivity editor) {
        // Looked up by its class-name tag; the result is null if the editor has not added it.
        return (EditorFragment) editor.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
    }
}
