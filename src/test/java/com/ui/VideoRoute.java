package com.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gifmaker.videobanner.animated.R;
import com.ui.activity.EditorActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import unnamed.EditorFragment;
import unnamed.PreviewFragment;

import static org.junit.Assert.assertEquals;

/** The editor's ways to a video, from the program's start, for the tests in com.ui.video. */
public final class VideoRoute {

    private VideoRoute() {
    }

    /** The first Party template in the editor, opened from the program's start. */
    public static EditorActivity openEditor() throws Exception {
        return openEditor("Party", 0);
    }

    /** The category's template at the position in the editor, opened from the program's start. */
    public static EditorActivity openEditor(String category, int position) throws Exception {
        EditorActivity editor = EditorTest.pressEdit(BrowseTemplatesTest.openTemplate(category, position));
        // (the first-time user guide that the editor opened)
        while (Shadows.shadowOf(editor).getNextStartedActivity() != null
                | Shadows.shadowOf(editor).getNextStartedActivityForResult() != null) {
            continue;
        }
        return editor;
    }

    public static EditorFragment design(EditorActivity editor) {
        return EditorTest.fragment(editor);
    }

    /**
     * The editor's video button opens its video panel; "Change video", then "Gallery" in the
     * sheet, opens the device's gallery, which hands back the clip (put in MediaStore here).
     * Returns the panel.
     */
    public static PreviewFragment pickVideo(EditorActivity editor, File clip) throws Exception {
        Shadows.shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(DesignAssetsTest.Gallery.class, MediaStore.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, clip.getAbsolutePath());
        Uri video = editor.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

        ListView sheet = sourceSheet(editor);
        sheet.performItemClick(sheet.getChildAt(1), 1, 1);
        Intent gallery = started(editor);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("video/*", gallery.getType());
        Shadows.shadowOf(editor).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().setData(video));
        return panel(editor);
    }

    /** The editor's video button, then "Change video" in its panel: the sheet of the video's sources. */
    public static ListView sourceSheet(EditorActivity editor) throws Exception {
        editor.findViewById(R.id.btnAddVideo).performClick();
        AppRun.waitFor("video panel", () -> panel(editor) != null && panel(editor).getView() != null);
        panel(editor).getView().findViewById(R.id.editorPreviewChange).performClick();
        AppRun.waitFor("source sheet", () -> sheetList() != null && sheetList().getChildCount() == 2);
        return sheetList();
    }

    /** Waits for the activity that {@code from} starts for a result, and takes it off both lists of starts. */
    public static Intent started(android.app.Activity from) throws InterruptedException {
        AppRun.waitFor("a start from " + from.getClass().getSimpleName(), () -> Shadows.shadowOf(from).peekNextStartedActivityForResult() != null);
        Shadows.shadowOf(from).getNextStartedActivity();
        return Shadows.shadowOf(from).getNextStartedActivityForResult().intent;
    }

    /** Whether the view or one inside it shows the text. */
    public static boolean shows(View view, String text) {
        return DesignAssetsTest.shows(view, text);
    }

    static PreviewFragment panel(EditorActivity editor) {
        return (PreviewFragment) editor.getSupportFragmentManager().findFragmentByTag(PreviewFragment.class.getName());
    }

    /** The list of the bottom sheet that shows. */
    static ListView sheetList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView()) : null;
    }

    static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
