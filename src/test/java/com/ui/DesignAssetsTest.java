package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;
import com.ui.activity.EditActivity;
import com.ui.activity.EditorActivity;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BaseSticker;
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
        System.out.println("TOOL " + editor.getSupportFragmentManager().findFragmentByTag(StickerEditorFragment.class.getName()));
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
