package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;
import com.ui.activity.EditActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.PreviewActivity;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BackgroundMainFragment;
import unnamed.BaseSticker;
import unnamed.CatalogFragment;
import unnamed.ColorFragment2;
import unnamed.EditorFragment;
import unnamed.StickerCatalogFragment;
import unnamed.StickerEditorFragment;
import unnamed.StickerItem;
import unnamed.StickerListFragment;
import unnamed.StickerOpacityFragment;

/** Stickers, backgrounds, photo slots and My Art, from the editor. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignAssetsTest {

    @Test
    public void graphicFromCatalogTabShowsOnDesignAndToolsChangeIt() throws Exception {
        EditorActivity editor = openEditor();
        EditorFragment design = editorFragment(editor);
        int before = design.stickerView.getStickerCount();

        editor.findViewById(R.id.btnGraphics).performClick();
        Intent request = Shadows.shadowOf(editor).getNextStartedActivity();
        assertEquals(StickerActivityPortrait.class.getName(), request.getComponent().getClassName());
        assertEquals(1, request.getBundleExtra("bundle").getInt("logo_sticker_type"));
        StickerActivityPortrait picker = Robolectric.buildActivity(StickerActivityPortrait.class, request).setup().get();
        StickerCatalogFragment catalogs = (StickerCatalogFragment) picker.getSupportFragmentManager()
                .findFragmentByTag(StickerCatalogFragment.class.getName());
        // "Pick Your Own", then the graphics catalogs; the first catalog's page shows.
        AppRun.waitFor("graphics catalogs", () -> catalogs.pagerAdapter.getCount() == 3);
        assertEquals("Love", catalogs.pagerAdapter.getPageTitle(1));
        StickerListFragment love = (StickerListFragment) catalogs.pagerAdapter.getItem(1);
        AppRun.waitFor("stickers", () -> love.stickers.size() == 1 && love.recyclerView.findViewHolderForAdapterPosition(0) != null);
        AppRun.screenshot(picker, "i6-sticker-catalog");
        love.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.waitFor("picked", picker::isFinishing);
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        assertTrue(result.getStringExtra("img_path").endsWith("/files/resource/graphic_heart.png"));

        Shadows.shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
        AppRun.waitFor("sticker on the design", () -> design.stickerView.getStickerCount() == before + 1);
        BaseSticker heart = design.stickerView.getCurrentSticker();
        assertTrue(heart instanceof StickerItem);
        AppRun.screenshot(editor, "i6-sticker-added");

        // Tapping the sticker (after a tap beside it) opens its tools: Color and Opacity change it.
        PointF centre = heart.getMappedCenterPoint();
        tap(design.stickerView, 2, design.stickerView.getHeight() - 2);
        tap(design.stickerView, centre.x, centre.y);
        AppRun.waitFor("sticker tools", () -> editor.getSupportFragmentManager().findFragmentByTag(StickerEditorFragment.class.getName()) != null);
        StickerEditorFragment tools = (StickerEditorFragment) editor.getSupportFragmentManager().findFragmentByTag(StickerEditorFragment.class.getName());
        AppRun.waitFor("tool pages", () -> tools.pagerAdapter.getCount() == 6);
        assertEquals("Color", tools.pagerAdapter.getPageTitle(4));
        tools.viewPager.setCurrentItem(4);
        ColorFragment2 colors = (ColorFragment2) tools.pagerAdapter.getItem(4);
        AppRun.waitFor("colours", () -> colors.swatchRow != null && colors.swatchRow.getChildCount() > 6);
        View swatch = colors.swatchRow.getChildAt(6);
        swatch.performClick();
        int colour = (Integer) swatch.getTag();
        assertEquals(colour, heart.color);
        assertEquals(colour, Color.parseColor(design.stickerView.getStickerJson(heart).getColor()));

        tools.viewPager.setCurrentItem(5);
        StickerOpacityFragment opacity = (StickerOpacityFragment) tools.pagerAdapter.getItem(5);
        AppRun.waitFor("opacity bar", () -> opacity.seekBarPortrait != null);
        opacity.seekBarPortrait.setProgress(40);
        opacity.onProgressChanged(opacity.seekBarPortrait, 40, true);
        assertEquals(Integer.valueOf(40), design.stickerView.getStickerJson(heart).getOpacity());
        AppRun.screenshot(editor, "i6-sticker-tools");
    }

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
        AppRun.waitFor("background catalogs", () -> main.pagerAdapter.getCount() == 3);
        assertEquals("Nature", main.pagerAdapter.getPageTitle(1));
        CatalogFragment nature = (CatalogFragment) main.pagerAdapter.getItem(1);
        AppRun.waitFor("backgrounds", () -> nature.imageItems.size() == 1 && nature.recyclerView.findViewHolderForAdapterPosition(0) != null);
        nature.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.waitFor("preview", () -> Shadows.shadowOf(picker).peekNextStartedActivity() != null);

        Intent previewRequest = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), previewRequest.getComponent().getClassName());
        String green = previewRequest.getStringExtra("img_path");
        assertTrue(green.endsWith("/files/video/bg_green.png"));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, previewRequest).setup().get();
        AppRun.waitFor("preview shown", () -> preview.progressBar.getVisibility() != View.VISIBLE);
        AppRun.screenshot(preview, "i6-background-preview");
        preview.findViewById(R.id.btnSelect).performClick();
        // The card's ratio differs from the background's, so the preview offers a crop first.
        AlertDialog crop = (AlertDialog) ShadowDialog.getLatestDialog();
        if (crop != null && crop.isShowing()) {
            crop.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        AppRun.waitFor("chosen", preview::isFinishing);
        Shadows.shadowOf(picker).receiveResult(previewRequest, Activity.RESULT_OK, Shadows.shadowOf(preview).getResultIntent());
        AppRun.waitFor("picker closed", picker::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());

        Shadows.shadowOf(editor).receiveResult(request, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        AppRun.waitFor("background", () -> true);
        assertEquals(green, design.videoPath);
        AppRun.screenshot(editor, "i6-background-chosen");
    }

    static void tap(View view, float x, float y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.waitFor("tap", () -> true);
    }

    /** Opens the first Party template and its editor, as a new user does. */
    static EditorActivity openEditor() throws Exception {
        EditActivity edit = BrowseTemplatesTest.openTemplate(0);
        edit.findViewById(R.id.btnEdit).performClick();
        AppRun.waitFor("editor", () -> Shadows.shadowOf(edit).peekNextStartedActivity() != null);
        EditorActivity editor = (EditorActivity) AppRun.next(edit, EditorActivity.class);
        AppRun.waitFor("editor shown", () -> true);
        return editor;
    }

    static EditorFragment editorFragment(EditorActivity editor) {
        return (EditorFragment) editor.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
    }
}
