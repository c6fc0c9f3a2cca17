/*
 * Drives the app's screens under Robolectric to reach the editor, then checks how it places a
 * template's layers and how dragging, undo and redo, locking, deletion, rotation, zoom, flipping,
 * copying, reordering and saving a draft change them. openEditor walks to a template in the Party
 * category and hands its EditActivity to pressEdit. pressEdit clears the activity starts already
 * recorded, so the next recorded start is the editor. Each test gets EditorFragment by its
 * class-name tag and acts through synthetic touches from tap and drag or through view clicks.
 * Loading, undo entries and saves to the re-edit table finish in the background, so most steps
 * wait through AppRun.waitFor before asserting.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gifmaker.videobanner.animated.R;
import com.ui.activity.EditActivity;
import com.ui.activity.EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.content.DialogInterface;

import com.ui.activity.NEWBusinessCardMainActivity;

import org.robolectric.shadows.ShadowDialog;

import unnamed.BaseSticker;
import unnamed.CardDataLoader;
import unnamed.EditFragment;
import unnamed.CategoryListFragment;
import unnamed.ProjectData;
import unnamed.SampleImageListFragment;
import unnamed.SampleImgListFragment2;
import unnamed.EditorFragment;
import unnamed.ImageStickerData;
import unnamed.LayerAdapter;
import unnamed.RotateControlFragment;
import unnamed.StickerItem2;
import unnamed.TextSticker;
import unnamed.ZoomFragment;

/** Edit a design: the editor draws a template, edits are undone and redone, saved, exported. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /** Opens the Party category's first template in the editor, from the program's start. */
    static EditorActivity openEditor(int position) throws Exception {
        // Passes whatever EditActivity BrowseTemplatesTest.openTemplate reaches for this position
        // straight to pressEdit, so the caller receives the editor itself.
        return pressEdit(BrowseTemplatesTest.openTemplate(position));
    }

    /** From the main screen: the Party category, its template at the position, Edit. */
    static EditorActivity openEditor(NEWBusinessCardMainActivity main, int position) throws Exception {
        // The main screen shows its category list in mainContainer, and the lookup relies on that
        // fragment being a CategoryListFragment.
        CategoryListFragment categories = (CategoryListFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        // Category names arrive asynchronously, so the click waits until "Party" is among them;
        // otherwise indexOf would return -1.
        AppRun.waitFor("categories", () -> BrowseTemplatesTest.names(categories).contains("Party"));
        BrowseTemplatesTest.click(categories.categoryList, BrowseTemplatesTest.names(categories).indexOf("Party"));
        // Choosing a category opens another NEWBusinessCardMainActivity, which holds the sample
        // list.
        NEWBusinessCardMainActivity listScreen = (NEWBusinessCardMainActivity) AppRun.next(main, NEWBusinessCardMainActivity.class);
        SampleImageListFragment samples = BrowseTemplatesTest.samples(listScreen);
        // Position is only meaningful once the first page has all ten items bound to the recycler.
        AppRun.waitFor("first page", () -> BrowseTemplatesTest.count(samples) == 10);
        BrowseTemplatesTest.click(samples.recyclerView, position);
        // Tapping a sample opens EditActivity; pressEdit then moves on from there to the editor.
        return pressEdit((EditActivity) AppRun.next(listScreen, EditActivity.class));
    }

    /**
     * Clicks Edit on a template's preview screen and returns the EditorActivity that the click
     * starts.
     */
    static EditorActivity pressEdit(EditActivity edit) throws Exception {
        // Starts recorded earlier (the editor's first-time guide) are not this one.
        while (Shadows.shadowOf(edit).getNextStartedActivity() != null) {
            // getNextStartedActivity removes each recorded intent as it returns it, so the loop
            // empties the queue. After that, the peek below can only see the start caused by
            // btnEdit.
            continue;
        }
        edit.findViewById(R.id.btnEdit).performClick();
        // peekNextStartedActivity leaves the intent queued, so AppRun.next can still consume it
        // and build the editor from it.
        AppRun.waitFor("editor", () -> Shadows.shadowOf(edit).peekNextStartedActivity() != null);
        EditorActivity editor = (EditorActivity) AppRun.next(edit, EditorActivity.class);
        // The condition is already true, so this call does not wait on anything of its own and
        // only passes through AppRun.waitFor once before the editor is returned.
        AppRun.waitFor("layers", () -> true);
        return editor;
    }

    /**
     * Returns null if no EditorFragment was added under its class name as tag.
     */
    static EditorFragment fragment(EditorActivity editor) {
        return (EditorFragment) editor.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
    }

    /**
     * Checks layer placement from the card's JSON, the card's centring, a drag of the star, and
     * undo and redo of that drag.
     */
    @Test
    public void templateShowsWhereItsJsonSaysAndDragUndoRedo() throws Exception {
        EditorActivity editor = openEditor(0);
        EditorFragment fragment = fragment(editor);
        // The template has one layer in each of the three sticker views, and all three must be
        // loaded before positions can be read.
        AppRun.waitFor("layers", () -> fragment.stickerView.getStickerCount() == 1
                && fragment.imageStickerView.getStickerCount() == 1 && fragment.textStickerView.getStickerCount() == 1);
        AppRun.screenshot(editor, "6-editor");
        // Each layer where the card's JSON puts it, in card units (600 x 900).
        BaseSticker star = fragment.stickerView.getAllSticker().get(0);
        // The star's JSON box must come back as x 390, y 630, 150 by 150 card units, each within 2
        // units.
        assertBox(fragment.stickerView.getStickerJson(star), 390, 630, 150, 150);
        BaseSticker photo = fragment.imageStickerView.getAllSticker().get(0);
        ImageStickerData photoJson = fragment.imageStickerView.getImageStickerJson(photo);
        assertEquals(60, photoJson.getXPos(), 2);
        assertEquals(72, photoJson.getYPos(), 2);
        assertEquals(300, photoJson.getWidth(), 2);
        // The text (at 60,450, size 48) is placed and sized by the star's factor; the card is
        // centred in its slot.
        float fit = star.getMappedBound().width() / 150;
        TextSticker text = (TextSticker) fragment.textStickerView.getAllSticker().get(0);
        assertEquals(60 * fit, text.getMappedBound().left, 1);
        assertEquals(450 * fit, text.getMappedBound().top, 1);
        // The drawn size is the paint's size times the sticker's current scale, so both must be
        // multiplied together to compare against 48 card units.
        assertEquals(48 * fit, text.textPaint.getTextSize() * text.getCurrentScale(), 0.5);
        View card = fragment.cardContainer;
        // Centred means the gap on the right of the card equals the gap on the left, within 1 px.
        assertEquals(((View) card.getParent()).getWidth() - card.getRight(), card.getLeft(), 1);
        // The sticker view spans the card's full width, so screen coordinates in the sticker view
        // and in the card agree horizontally.
        assertEquals(fragment.stickerView.getWidth(), card.getWidth());

        // Drag the star; undo puts it back, redo moves it again.
        PointF start = star.getMappedCenterPoint();
        // The drag starts on the star's centre so that it hits the star and not the empty card.
        drag(fragment.stickerView, start.x, start.y, 30, 20);
        // One drag brings the undo stack to exactly two entries. The next positions are read only
        // once that entry is recorded.
        AppRun.waitFor("undo entry", () -> fragment.undoStack.size() == 2);
        PointF moved = star.getMappedCenterPoint();
        // drag ends exactly at (x + 30, y + 20), so the centre must follow by the same amounts,
        // within 1 px.
        assertEquals(start.x + 30, moved.x, 1);
        assertEquals(start.y + 20, moved.y, 1);
        fragment.undoButton.performClick();
        AppRun.waitFor("undo", () -> true);
        // The sticker is read again from the view rather than through star, so the check does not
        // depend on undo keeping the same object in the list.
        assertCenter(fragment.stickerView.getAllSticker().get(0), start);
        fragment.redoButton.performClick();
        AppRun.waitFor("redo", () -> true);
        // Redo must land on the same moved centre, not on a fresh offset from the restored one.
        assertCenter(fragment.stickerView.getAllSticker().get(0), moved);
    }

    /**
     * Saves an edited template as a draft through Back and the stop dialog, then finds it in My
     * designs and reopens it with the edit kept.
     */
    @Test
    public void saveAsDraftShowsInMyDesignsAndReopensWithTheChange() throws Exception {
        // This test keeps the main activity, because My designs is opened from its menu later on.
        NEWBusinessCardMainActivity main = AppRun.startMain();
        EditorActivity editor = openEditor(main, 0);
        EditorFragment fragment = fragment(editor);
        AppRun.waitFor("layers", () -> fragment.stickerView.getStickerCount() == 1);
        BaseSticker star = fragment.stickerView.getAllSticker().get(0);
        PointF start = star.getMappedCenterPoint();
        drag(fragment.stickerView, start.x, start.y, 30, 20);
        AppRun.waitFor("undo entry", () -> fragment.undoStack.size() == 2);
        float movedX = fragment.stickerView.getStickerJson(star).getXPos();
        // The star starts at x 390 card units, so 30 screen pixels must move it past 400. That
        // holds while fit is below 3: at fit 2, for example, it lands at 405.
        assertTrue(movedX > 400);
        // Each recorded edit is also saved to the re-edit table at once.
        AppRun.waitFor("autosave", () -> fragment.lastStickerIndex != -1);
        // lastStickerIndex holds -1 until the autosave gives the design a row id; that id is used
        // to find the row later.
        int id = fragment.lastStickerIndex;

        // Back asks whether to stop editing; Yes saves the design to the re-edit table.
        // (The first presses close the sticker's tool panel that the drag opened.)
        for (int i = 0; i < 3 && !stopDialogShown(); i++) {
            // At most three presses are sent, stopping as soon as the stop dialog shows. The
            // assertion below fails if none of them brings it up.
            editor.onBackPressed();
            AppRun.waitFor("back", () -> true);
        }
        assertTrue(stopDialogShown());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions are needed: the activity finishing alone does not prove the row has been
        // written yet.
        AppRun.waitFor("saved", () -> editor.isFinishing() && row(editor, id) != null);
        ProjectData saved = row(editor, id);
        // The saved row's first sticker keeps the moved x, within 1 card unit.
        assertEquals(movedX, saved.getStickerJson().get(0).getXPos(), 1);

        // My designs lists it; tapping it opens it again, through EditActivity, with the change.
        Shadows.shadowOf(main).clickMenuItem(R.id.start_menu_my_designs);
        // My designs opens as another NEWBusinessCardMainActivity with a SampleImgListFragment2 in
        // mainContainer.
        NEWBusinessCardMainActivity designsScreen = (NEWBusinessCardMainActivity) AppRun.next(main, NEWBusinessCardMainActivity.class);
        SampleImgListFragment2 designs = (SampleImgListFragment2) designsScreen.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        // position returns -1 until the list has loaded the saved row, so this waits for that row
        // to appear.
        AppRun.waitFor("my designs", () -> position(designs, saved.getReEdit_Id()) >= 0);
        AppRun.screenshot(designsScreen, "7-my-designs");
        BrowseTemplatesTest.click(designs.recyclerView, position(designs, saved.getReEdit_Id()));
        // Tapping a saved design goes through EditActivity again, just as a template does.
        EditActivity edit = (EditActivity) AppRun.next(designsScreen, EditActivity.class);
        // A saved design is read from storage: the user allows it when asked.
        Shadows.shadowOf(edit.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // The permission was granted just before this step, so the editor can read the saved
        // design's files once Edit opens it.
        EditorActivity reopened = pressEdit(edit);
        EditorFragment again = fragment(reopened);
        AppRun.waitFor("layers", () -> again.stickerView.getStickerCount() == 1);
        // The reopened editor is bound to the same row id, so its autosaves update that row
        // instead of creating a new one.
        assertEquals(saved.getReEdit_Id().intValue(), again.lastStickerIndex);
        // The reloaded star keeps the saved x, within 2 card units.
        assertEquals(movedX, again.stickerView.getStickerJson(again.stickerView.getAllSticker().get(0)).getXPos(), 2);
    }

    /**
     * Checks the global lock, the per-layer lock in the layer list, and deletion through the
     * selected sticker's corner handle.
     */
    @Test
    public void lockedLayersStayAndDeleteUpdatesTheLayerList() throws Exception {
        EditorActivity editor = openEditor(0);
        EditorFragment fragment = fragment(editor);
        AppRun.waitFor("layers", () -> fragment.stickerView.getStickerCount() == 1);
        BaseSticker star = fragment.stickerView.getAllSticker().get(0);
        PointF start = star.getMappedCenterPoint();

        // The lock button locks every layer: a drag does nothing; pressed again, it frees them.
        fragment.anchorView.performClick();
        // With every layer locked, the same drag that moves the star in the other tests must leave
        // its centre where it was.
        drag(fragment.stickerView, start.x, start.y, 30, 20);
        assertCenter(star, start);
        // A second press of the anchor unlocks the layers, so the per-layer lock below is tested
        // on its own.
        fragment.anchorView.performClick();

        // The layer list shows the sticker; its row's lock keeps that one layer in place.
        fragment.btnLayer.performClick();
        // Waits for row 0 to be bound; before that, findViewHolderForAdapterPosition returns null
        // and the cast below would have nothing to work on.
        AppRun.waitFor("layer list", () -> fragment.itemRecycler.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, fragment.itemRecycler.getAdapter().getItemCount());
        LayerAdapter.ViewHolder row = (LayerAdapter.ViewHolder) fragment.itemRecycler.findViewHolderForAdapterPosition(0);
        // The row's lock sets the sticker's own locked flag, and a second press clears it again.
        row.imgLock.performClick();
        assertTrue(star.locked);
        drag(fragment.stickerView, start.x, start.y, 30, 20);
        assertCenter(star, start);
        row.imgLock.performClick();
        assertFalse(star.locked);

        // Selected, the sticker shows its handles; its delete handle removes it from the card and
        // from the layer list.
        tap(fragment.stickerView, start.x, start.y);
        AppRun.waitFor("selected", () -> fragment.stickerView.getCurrentSticker() == star);
        AppRun.screenshot(editor, "8-selected");
        // corners[0] and corners[1] are the x and y of the first mapped corner, where the test
        // expects the delete handle to be.
        float[] corners = star.getMappedBoundPoints();
        tap(fragment.stickerView, corners[0], corners[1]);
        // Deletion is checked on the card first and then in the layer list, which must catch up
        // and show no rows.
        AppRun.waitFor("deleted", () -> fragment.stickerView.getStickerCount() == 0);
        AppRun.waitFor("layer list", () -> fragment.itemRecycler.getAdapter().getItemCount() == 0);
        // Only the sticker layer is removed; the photo layer in imageStickerView is still there.
        assertEquals(1, fragment.imageStickerView.getStickerCount());
    }

    /**
     * Sets the rotation seek bar as a user would, then checks the angle, the centre, the new undo
     * entry and the undo back to 0 degrees.
     */
    @Test
    public void rotationToolTurnsTheLayerAndReleaseRecordsIt() throws Exception {
        EditorActivity editor = openEditor(0);
        EditorFragment fragment = fragment(editor);
        AppRun.waitFor("layers", () -> fragment.stickerView.getStickerCount() == 1);
        BaseSticker star = fragment.stickerView.getAllSticker().get(0);
        PointF center = star.getMappedCenterPoint();
        // Tapping the star selects it, and selection opens the sticker tool fragments, including
        // RotateControlFragment.
        tap(fragment.stickerView, center.x, center.y);
        AppRun.waitFor("sticker tools", () -> find(editor.getSupportFragmentManager(), RotateControlFragment.class) != null);
        RotateControlFragment rotate = find(editor.getSupportFragmentManager(), RotateControlFragment.class);
        // The stack size is taken before rotating, so exactly one new entry can be expected after
        // the release.
        int entries = fragment.undoStack.size();

        // The seek bar at 540 of 720 shows 90 degrees; letting go keeps the layer and records it.
        rotate.portraitSeekBar.setProgress(540);
        // SeekBar.setProgress reports the change with fromUser false, so the handler is called
        // directly with true to act as a finger drag.
        rotate.onProgressChanged(rotate.portraitSeekBar, 540, true);
        // Rotating alone only turns the layer; the undo entry is expected only after this release
        // call.
        rotate.onStopTrackingTouch(rotate.portraitSeekBar);
        assertEquals(90, star.getCurrentAngle(), 0.5);
        // The rotation turns the star about its own centre, so the centre does not move.
        assertCenter(star, center);
        AppRun.waitFor("undo entry", () -> fragment.undoStack.size() == entries + 1);
        assertEquals(1, fragment.stickerView.getStickerCount());
        fragment.undoButton.performClick();
        AppRun.waitFor("undo", () -> true);
        // The sticker is read again from the view, and its angle after undo must be back at 0
        // degrees, within 0.5.
        assertEquals(0, fragment.stickerView.getAllSticker().get(0).getCurrentAngle(), 0.5);
    }

    /**
     * Checks zoom-in, horizontal flip, copy, and reordering through the layer list's drag handle,
     * and that the new order is saved.
     */
    @Test
    public void sizeFlipDuplicateAndLayerOrder() throws Exception {
        EditorActivity editor = openEditor(0);
        EditorFragment fragment = fragment(editor);
        AppRun.waitFor("layers", () -> fragment.stickerView.getStickerCount() == 1);
        BaseSticker star = fragment.stickerView.getAllSticker().get(0);
        PointF center = star.getMappedCenterPoint();
        tap(fragment.stickerView, center.x, center.y);
        // Both ZoomFragment and EditFragment must be found, because the steps below use a button
        // from each.
        AppRun.waitFor("sticker tools", () -> find(editor.getSupportFragmentManager(), ZoomFragment.class) != null
                && find(editor.getSupportFragmentManager(), EditFragment.class) != null);

        // Size: one tap on the zoom-in button grows the star by 5 %.
        float width = star.getMappedBound().width();
        // (5, 5) is a point inside the button's own bounds, so the tap reaches the button.
        tap(find(editor.getSupportFragmentManager(), ZoomFragment.class).zoomInButton, 5, 5);
        // A 5 % growth: a 150 px wide star should then measure 157.5 px, within 1 px.
        assertEquals(width * 1.05f, star.getMappedBound().width(), 1);
        assertCenter(star, center);

        // Flip: mirrored left to right about its centre (its own left edge now on the right).
        find(editor.getSupportFragmentManager(), EditFragment.class).root.findViewById(R.id.btnFlipHorizontal).performClick();
        float[] corners = star.getMappedBoundPoints();
        // After a horizontal mirror, the first corner's x lies to the right of the second's, the
        // reverse of the unflipped order.
        assertTrue(corners[0] > corners[2]);
        assertCenter(star, center);

        // Copy: a second star of the same size, 10 card units (times the density) lower right, on top.
        StickerItem2 json = fragment.stickerView.getStickerJson(star);
        fragment.btnCopy.performClick();
        AppRun.waitFor("copy", () -> fragment.stickerView.getStickerCount() == 2);
        // The copy is appended at index 1 of the view's list, which the later checks treat as the
        // topmost layer.
        BaseSticker copy = fragment.stickerView.getAllSticker().get(1);
        // scale is EditorFragment's density factor. At 2, for example, the copy is expected 20
        // units right of and below the star.
        float offset = EditorFragment.scale * 10;
        assertBox(fragment.stickerView.getStickerJson(copy), json.getXPos() + offset, json.getYPos() + offset, json.getWidth(), json.getHeight());

        // The layer list shows both, topmost first; dragging the copy's handle below the star
        // puts the star on top.
        fragment.btnLayer.performClick();
        AppRun.waitFor("layer list", () -> fragment.itemRecycler.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, fragment.itemRecycler.getAdapter().getItemCount());
        LayerAdapter.ViewHolder top = (LayerAdapter.ViewHolder) fragment.itemRecycler.findViewHolderForAdapterPosition(0);
        // The layer list's data runs topmost first, so the copy at view index 1 is its row 0.
        assertTrue(fragment.textItems.get(0) == copy);
        int[] list = new int[2];
        int[] handle = new int[2];
        fragment.itemRecycler.getLocationInWindow(list);
        top.imgDrag.getLocationInWindow(handle);
        // The handle's window position minus the recycler's window position gives the handle's
        // centre in the recycler's own coordinates, where drag dispatches the events.
        float x = handle[0] - list[0] + top.imgDrag.getWidth() / 2f;
        float y = handle[1] - list[1] + top.imgDrag.getHeight() / 2f;
        // Starting at half a row down and moving 1.6 row heights ends at 2.1 row heights, past the
        // second row. This moves the copy below the star when the rows are equal in height.
        drag(fragment.itemRecycler, x, y, 0, top.itemView.getHeight() * 1.6f);
        // Back on the card, the star is now at index 1, which is the top of the drawing order.
        AppRun.waitFor("dropped", () -> fragment.stickerView.getAllSticker().get(1) == star);
        assertTrue(fragment.stickerView.getAllSticker().get(0) == copy);
        assertTrue(fragment.textItems.get(0) == star);
        // The new order is recorded and saved with the design (the re-edit table's row, which an
        // earlier background save may still hold with the star alone).
        AppRun.waitFor("order saved", () -> row(editor, fragment.lastStickerIndex) != null
                && row(editor, fragment.lastStickerIndex).getStickerJson().size() == 2
                && row(editor, fragment.lastStickerIndex).getStickerJson().get(1).getId() == star.id);
    }

    /**
     * Depth-first search of the fragments and their children for the first fragment of the given
     * type.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
            // The search enters only fragments that are added, because getChildFragmentManager
            // throws when a fragment is not attached.
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        // Returns null if no fragment at any depth matches the type.
        return null;
    }

    /**
     * A press at one point: down and up share the same down time, 50 ms apart, with no move in
     * between, so the view sees a click and not a drag.
     */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The re-edit table's row with this id. */
    static ProjectData row(Activity activity, int id) {
        // A new loader reads every row on each call. The search is linear, and the first row with
        // a matching id is returned.
        for (ProjectData design : new CardDataLoader(activity).getAllCards()) {
            if (design.getReEdit_Id() == id) {
                return design;
            }
        }
        // Returns null while the row has not been written, which is what the callers' waits poll
        // for.
        return null;
    }

    /**
     * Index of the design with this re-edit id in the list's current items, or -1 if it is not
     * there.
     */
    static int position(SampleImgListFragment2 designs, int id) {
        for (int i = 0; i < designs.items.size(); i++) {
            if (designs.items.get(i).getReEdit_Id() == id) {
                return i;
            }
        }
        return -1;
    }

    static boolean stopDialogShown() {
        // Only a showing AlertDialog counts, so a dismissed dialog or a dialog of another kind
        // gives false.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    /**
     * Compares a layer's JSON box to the expected values, allowing 2 card units of rounding on
     * each of the four values.
     */
    static void assertBox(StickerItem2 json, float x, float y, float width, float height) {
        assertEquals(x, json.getXPos(), 2);
        assertEquals(y, json.getYPos(), 2);
        assertEquals(width, json.getWidth(), 2);
        assertEquals(height, json.getHeight(), 2);
    }

    /**
     * Compares the on-screen centre, allowing 1 px of rounding.
     */
    static void assertCenter(BaseSticker sticker, PointF expected) {
        PointF center = sticker.getMappedCenterPoint();
        assertEquals(expected.x, center.x, 1);
        assertEquals(expected.y, center.y, 1);
    }

    /** One finger down at (x, y), moved by (dx, dy) in steps, and lifted. */
    static void drag(View view, float x, float y, float dx, float dy) {
        // All events share the down time t. For example, with dx 30 the moves land at +6, +12,
        // +18, +24 and +30 px, 20 ms apart.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        // The up event repeats the exact end point, so the total movement equals (dx, dy).
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
