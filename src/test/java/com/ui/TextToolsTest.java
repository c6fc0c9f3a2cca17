/*
 * Tests the card editor's text features from start to end under Robolectric. Each test opens a
 * template in EditorActivity through openEditor. It then acts only through clicks, synthetic touch
 * events and slider callbacks. It checks the outcome by reading the sticker list with texts and by
 * rendering the card to a bitmap with canvas. The style steps each compare a new render against
 * the one before, so the order of tools matters. The activities the editor starts, the quote list
 * and the font picker, are built from the queued intents, and their results are fed back with
 * receiveResult. Before reading state, the helpers wait through AppRun.waitFor for each effect to
 * appear.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditActivity;
import com.ui.activity.EditorActivity;
import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;
import com.ui.view.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlignmentFragment;
import unnamed.BaseSticker;
import unnamed.ColorPickerFragment;
import unnamed.EditorFragment;
import unnamed.FontCache;
import unnamed.FontCatalog;
import unnamed.FontCustomFragment;
import unnamed.FontDownloadFragment2;
import unnamed.FontFragment;
import unnamed.FontItem;
import unnamed.FontManager;
import unnamed.FreeFontFragment;
import unnamed.IpTextDialog;
import unnamed.ShapeConfig;
import unnamed.LetterSpacingFragment;
import unnamed.LineSpacingFragment;
import unnamed.OpacityFragment;
import unnamed.ProjectData;
import unnamed.QuoteFragment;
import unnamed.RotationFragment;
import unnamed.ShadowFragment;
import unnamed.TextEditorFragment;
import unnamed.TextSticker;
import unnamed.ZoomFragment;

/** Text tools: add a text from the editor, edit it, and style it with each tool of the text panel. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToolsTest {

    /**
     * Covers add, edit and every styling tool in one flow. Each tool's change is measured against
     * the render the previous tool left, so reordering or removing a step changes what later
     * assertions compare.
     */
    @Test
    public void addEditAndStyleText() throws Exception {
        EditorActivity activity = openEditor();
        EditorFragment editor = editor(activity);
        // The template already holds texts, so the count is taken first. A text added from here on
        // lands at index before, and a second one at before + 1.
        int before = texts(editor).size();
        Bitmap empty = canvas(editor);

        IpTextDialog dialog = addText(editor, "Hello");
        // addText has already waited for the new sticker; OK also dismisses the dialog, so it is
        // no longer attached.
        assertFalse(dialog.isAdded());
        List<TextSticker> texts = texts(editor);
        assertEquals(before + 1, texts.size());
        // New texts are appended, so the last TextSticker is the one just added.
        TextSticker hello = texts.get(texts.size() - 1);
        assertEquals("Hello", hello.getText());
        Bitmap withHello = canvas(editor);
        assertFalse("the canvas shows the new text", withHello.sameAs(empty));
        AppRun.screenshot(activity, "text-1-hello");

        // Editing: a tap selects the text, a second tap opens the dialog in update mode; the new
        // text replaces it.
        select(editor, hello);
        // select has already made hello current, and this second tap on its centre is what opens
        // the dialog in update mode.
        tap(editor.textStickerView, hello);
        IpTextDialog edit = dialog(activity);
        assertEquals("Hello", edit.textInput.getText().toString());
        edit.textInput.setText("Hello there");
        edit.okButton.performClick();
        // The count staying at before + 1 while the text at index before changes shows the sticker
        // was replaced in place, not a second one added.
        AppRun.waitFor("edited", () -> texts(editor).size() == before + 1
                && "Hello there".equals(texts(editor).get(before).getText()));
        Bitmap edited = canvas(editor);
        assertFalse("the canvas shows the edited text", edited.sameAs(withHello));
        AppRun.screenshot(activity, "text-2-hello-there");

        // The text panel that OK opened; each tool changes what the canvas shows.
        TextEditorFragment panel = panel(activity);
        // Each changes call returns the render after its tool, and that render becomes the
        // baseline for the next tool.
        Bitmap last = edited;
        AlignmentFragment alignment = tool(panel, AlignmentFragment.class);
        // Clicks four buttons of the alignment tab in turn. The resource entry name only labels
        // the assertion message.
        for (int id : new int[]{R.id.btnUpperCase, R.id.btnLowerCase, R.id.btnUnderline, R.id.btnRightAlignment}) {
            last = changes(editor, last, "style " + activity.getResources().getResourceEntryName(id),
                    () -> alignment.getView().findViewById(id).performClick());
        }
        RotationFragment rotation = tool(panel, RotationFragment.class);
        // Sliders are driven through the tool's own listener methods via slide. The tool fragment
        // itself is the listener.
        last = changes(editor, last, "rotation", () -> slide(rotation, rotation.seekBar, 200));
        ZoomFragment zoom = tool(panel, ZoomFragment.class);
        last = changes(editor, last, "zoom", () -> slide(zoom, zoom.portraitSeekBar, 40));
        ColorPickerFragment color = tool(panel, ColorPickerFragment.class);
        last = changes(editor, last, "colour", () -> clickItem(color.recyclerView, 3));
        ShadowFragment shadow = tool(panel, ShadowFragment.class);
        last = changes(editor, last, "shadow", () -> slide(shadow, shadow.seekBar, 50));
        OpacityFragment opacity = tool(panel, OpacityFragment.class);
        last = changes(editor, last, "opacity", () -> slide(opacity, opacity.seekBar, 40));
        LetterSpacingFragment letters = tool(panel, LetterSpacingFragment.class);
        last = changes(editor, last, "letter spacing", () -> slide(letters, letters.seekBar, 60));
        LineSpacingFragment lines = tool(panel, LineSpacingFragment.class);
        // The line-spacing step uses a new two-line text, added at index before + 1 and selected.
        // Adding it already changed the canvas, so a fresh baseline is rendered before sliding.
        addText(editor, "Two\nlines");
        select(editor, texts(editor).get(before + 1));
        last = canvas(editor);
        last = changes(editor, last, "line spacing", () -> slide(lines, lines.seekBar, 80));
        AppRun.screenshot(activity, "text-3-styled");
    }

    @Test
    public void sampleWishLandsInTheText() throws Exception {
        EditorActivity activity = openEditor();
        EditorFragment editor = editor(activity);
        int before = texts(editor).size();
        // The dialog is opened directly rather than through addText, because OK must wait until
        // the wish has come back.
        editor.btnAddText.performClick();
        IpTextDialog dialog = dialog(activity);

        dialog.getView().findViewById(R.id.btnSampleWish).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BaseFragmentActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(8, request.intent.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        // The quote list is built from the requested intent, so it runs with the extras the dialog
        // sent.
        BaseFragmentActivity quotes = Robolectric.buildActivity(BaseFragmentActivity.class, request.intent).setup().get();
        RecyclerView list = quotes.findViewById(R.id.listQuote);
        // The wait needs more than one item, so position 1 clicked below exists.
        AppRun.waitFor("wishes", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        AppRun.screenshot(quotes, "text-4-sample-wishes");
        clickItem(list, 1);
        // Choosing a wish must finish the list with a result intent that carries the text under
        // EXTRA_SELECTED_QUOTE.
        assertTrue(quotes.isFinishing());
        String wish = Shadows.shadowOf(quotes).getResultIntent().getStringExtra(QuoteFragment.EXTRA_SELECTED_QUOTE);
        assertEquals("May this year bring you closer to all your dreams.", wish);

        // The wish comes back to the dialog (request 523) and OK puts it on the card.
        Shadows.shadowOf(activity).receiveResult(request.intent, Shadows.shadowOf(quotes).getResultCode(), Shadows.shadowOf(quotes).getResultIntent());
        // The result fills the still-open dialog's input; nothing reaches the card until OK.
        AppRun.waitFor("wish in the dialog", () -> wish.equals(dialog.textInput.getText().toString()));
        dialog.okButton.performClick();
        // Exactly one new sticker, at index before, holding the wish.
        AppRun.waitFor("wish on the card", () -> texts(editor).size() == before + 1);
        assertEquals(wish, texts(editor).get(before).getText());
    }

    @Test
    public void fontPickerDownloadsAFamilyAndTheTextTakesIt() throws Exception {
        EditorActivity activity = openEditor();
        EditorFragment editor = editor(activity);
        addText(editor, "Fonts");
        TextSticker text = texts(editor).get(texts(editor).size() - 1);
        select(editor, text);
        FontFragment fonts = tool(panel(activity), FontFragment.class);
        // Baseline render before any font change, compared again once the picked font is applied.
        Bitmap before = canvas(editor);

        // "More fonts" opens the picker for request 1712.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Read-storage permission is granted just before, and the click must then start the picker
        // directly.
        fonts.selectNewFontButton.performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ObFontMainActivity.class.getName(), request.intent.getComponent().getClassName());
        ObFontMainActivity picker = Robolectric.buildActivity(ObFontMainActivity.class, request.intent).setup().get();
        // Waits until the pager adapter exists with all four tabs: 0 downloaded, 1 free, 2 paid, 3
        // custom, as the casts below index them.
        AppRun.waitFor("tabs", () -> picker.adapter != null && picker.adapter.getCount() == 4);

        // Free and paid tabs list the backend's families.
        picker.viewPager.setCurrentItem(2);
        ShapeConfig paid = (ShapeConfig) picker.adapter.fragments.get(2);
        // Lobster must appear among the paid families and, checked below, not among the free ones.
        AppRun.waitFor("paid families", () -> names(paid.fontFamilies).contains("Lobster"));
        picker.viewPager.setCurrentItem(1);
        FreeFontFragment free = (FreeFontFragment) picker.adapter.fragments.get(1);
        AppRun.waitFor("free families", () -> names(free.fontFamilies).containsAll(List.of("Quicksand", "Pacifico")));
        assertFalse(names(free.fontFamilies).contains("Lobster"));
        AppRun.screenshot(picker, "text-5-free-fonts");

        // A tap downloads the family; the download tab then offers it.
        clickItem(free.recyclerView, names(free.fontFamilies).indexOf("Pacifico"));
        // The download counts as done once FontCache's JSON names both the .ttf file and a file:
        // URI. Polling is needed because the click returns before this happens.
        AppRun.waitFor("download", () -> FontCache.getInstance().getJson().contains("Pacifico-Regular.ttf")
                && FontCache.getInstance().getJson().contains("file:"));
        picker.viewPager.setCurrentItem(0);
        FontDownloadFragment2 downloaded = (FontDownloadFragment2) picker.adapter.fragments.get(0);
        // The download tab must now offer the family; its index is looked up by name, since the
        // list's order is not fixed here.
        AppRun.waitFor("downloaded family", () -> names(downloaded.fonts).contains("Pacifico"));
        clickItem(downloaded.recyclerView, names(downloaded.fonts).indexOf("Pacifico"));
        // Picking a downloaded family finishes the picker with FONT_PATH in its result intent.
        AppRun.waitFor("font chosen", () -> picker.isFinishing());
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        String fontPath = result.getStringExtra("FONT_PATH");
        assertTrue(fontPath, fontPath.endsWith("/402/Pacifico-Regular.ttf"));
        assertTrue(new File(fontPath.replace("file://", "")).isFile());

        // Back in the editor the selected text takes the font.
        Shadows.shadowOf(activity).receiveResult(request.intent, Shadows.shadowOf(picker).getResultCode(), result);
        AppRun.waitFor("font applied", () -> fontPath.equals(((TextSticker) editor.textStickerView.getCurrentSticker()).fontName));
        assertFalse("the text is drawn in the new font", canvas(editor).sameAs(before));
        AppRun.screenshot(activity, "text-6-font");

        // A .ttf imported on the custom tab joins the local "Text" family and applies the same way.
        fonts.selectNewFontButton.performClick();
        // A second picker handles the custom import. Its request is taken from the activity's
        // queue the same way as the first.
        ShadowActivity.IntentForResult again = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        ObFontMainActivity picker2 = Robolectric.buildActivity(ObFontMainActivity.class, again.intent).setup().get();
        AppRun.waitFor("tabs", () -> picker2.adapter != null && picker2.adapter.getCount() == 4);
        picker2.viewPager.setCurrentItem(3);
        FontCustomFragment custom = (FontCustomFragment) picker2.adapter.fragments.get(3);
        // The custom tab's button exists only once its view is created.
        AppRun.waitFor("custom tab", () -> custom.getView() != null);
        // Adding a font first shows a notice dialog, and its positive button goes on to the file
        // chooser.
        custom.addFontButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is always true, so this is only a settle step between answering the notice
        // and reading the started activities.
        AppRun.waitFor("notice answered", () -> true);
        ShadowActivity.IntentForResult pick;
        // Drains the picker's queued result requests until one has ACTION_GET_CONTENT. Requests
        // queued before it are dropped, and an empty queue ends the loop with null, which fails
        // the check below.
        do {
            pick = Shadows.shadowOf(picker2).getNextStartedActivityForResult();
        } while (pick != null && !Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction()));
        assertNotNull("the file picker", pick);
        File ttf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "MyHand.ttf");
        // The bytes come from a DejaVu font on the host machine, so the test needs that file at
        // this path. REPLACE_EXISTING lets reruns overwrite the earlier copy.
        java.nio.file.Files.copy(new File("/usr/share/fonts/truetype/dejavu/DejaVuSansMono-Bold.ttf").toPath(), ttf.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Hands back the file's URI as the chooser's data, as a user's pick would.
        Shadows.shadowOf(picker2).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ttf)));
        AppRun.waitFor("imported", () -> FontCache.getInstance().getJson().contains("MyHand.ttf"));
        picker2.viewPager.setCurrentItem(0);
        FontDownloadFragment2 local = (FontDownloadFragment2) picker2.adapter.fragments.get(0);
        // Imported fonts are grouped under the family named Text on the download tab.
        AppRun.waitFor("Text family", () -> names(local.fonts).contains("Text"));
        clickItem(local.recyclerView, names(local.fonts).indexOf("Text"));
        AppRun.waitFor("custom font chosen", () -> picker2.isFinishing());
        String customPath = Shadows.shadowOf(picker2).getResultIntent().getStringExtra("FONT_PATH");
        // The imported file sits under the 17122018 folder, the same id that catalogFiles treats
        // as the local Text catalog.
        assertTrue(customPath, customPath.endsWith("/17122018/MyHand.ttf"));
        Shadows.shadowOf(activity).receiveResult(again.intent, Shadows.shadowOf(picker2).getResultCode(), Shadows.shadowOf(picker2).getResultIntent());
        AppRun.waitFor("custom font applied", () -> customPath.equals(((TextSticker) editor.textStickerView.getCurrentSticker()).fontName));
    }

    @Test
    public void fontToolListsTheCatalogFamilies() throws Exception {
        EditorActivity activity = openEditor();
        EditorFragment editor = editor(activity);
        addText(editor, "Fonts");
        select(editor, texts(editor).get(texts(editor).size() - 1));
        FontFragment fonts = tool(panel(activity), FontFragment.class);

        // No family is hidden, so the cached catalog's families are listed besides "More".
        AppRun.waitFor("families", () -> !names(fonts.fontFamilies).isEmpty());
    }

    @Test
    public void emptyTextOnlyClosesTheDialog() throws Exception {
        EditorActivity activity = openEditor();
        EditorFragment editor = editor(activity);
        int before = texts(editor).size();

        // A new text with nothing typed: the dialog closes and nothing is added.
        editor.btnAddText.performClick();
        IpTextDialog dialog = dialog(activity);
        // OK is pressed with the input still empty.
        dialog.okButton.performClick();
        AppRun.waitFor("closed", () -> !dialog.isAdded());
        assertEquals(before, texts(editor).size());
        // No text panel opens either, unlike OK after a typed text.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(TextEditorFragment.class.getName()));

        // Editing a text and clearing it leaves the text as it was.
        addText(editor, "Keep");
        TextSticker keep = texts(editor).get(before);
        select(editor, keep);
        tap(editor.textStickerView, keep);
        IpTextDialog edit = dialog(activity);
        // Clearing empties the input, and OK in update mode must then leave the sticker unchanged.
        edit.clearButton.performClick();
        assertEquals("", edit.textInput.getText().toString());
        edit.okButton.performClick();
        AppRun.waitFor("closed", () -> !edit.isAdded());
        assertEquals(before + 1, texts(editor).size());
        assertEquals("Keep", texts(editor).get(before).getText());
    }

    @Test
    public void cardFontsAreMatchedByFileName() throws Exception {
        // The card names "fonts/DejaVuSans-Bold.ttf", which no catalog holds: it is downloaded
        // into the local "Text" catalog and the card's text points at the file.
        String first = cardFont(openEditor());
        assertTrue(first, first.startsWith("file://") && first.endsWith("/17122018/DejaVuSans-Bold.ttf"));
        assertTrue(new File(first.replace("file://", "")).isFile());
        // After the first open, exactly one catalog entry holds this file.
        assertEquals(1, catalogFiles().stream().filter("DejaVuSans-Bold.ttf"::equals).count());

        // Opened again, the card's font is found in the catalog by its file name.
        assertEquals(first, cardFont(openEditor()));
        // Still only one entry, so the second open reused it instead of adding a duplicate.
        assertEquals(1, catalogFiles().stream().filter("DejaVuSans-Bold.ttf"::equals).count());
    }

    /**
     * Reads the font of the card's first text from the ProjectData serialized in the editor's
     * launch intent under bundle and json_obj. get(0) throws if the card has no texts.
     */
    static String cardFont(EditorActivity activity) {
        ProjectData card = (ProjectData) activity.getIntent().getBundleExtra("bundle").getSerializable("json_obj");
        return card.getTextJson().get(0).getFontName();
    }

    /** File names of the fonts of the local "Text" catalog. */
    static List<String> catalogFiles() {
        // Collects the files of every family whose catalog id is 17122018. Duplicates are kept so
        // callers can count them.
        List<String> files = new ArrayList<>();
        for (FontCatalog family : FontManager.getInstance().getFontCatalog().getData().getFontFamily()) {
            if (family.getCatalogId() == 17122018) {
                for (FontItem font : family.getFontList()) {
                    files.add(font.getFontFile());
                }
            }
        }
        return files;
    }

    static List<String> names(List<FontCatalog> families) {
        List<String> names = new ArrayList<>();
        // Iterates a copy so the loop never walks the live list directly, and null entries are
        // skipped rather than failing.
        for (FontCatalog family : new ArrayList<>(families)) {
            if (family != null) {
                names.add(family.getName());
            }
        }
        return names;
    }

    // ---- shared steps ----

    /** Opens the first Party template in the editor, the way a user does (template, Edit). */
    static EditorActivity openEditor() throws Exception {
        // Opens template 0 through the browsing flow that BrowseTemplatesTest uses.
        EditActivity edit = BrowseTemplatesTest.openTemplate(0);
        // Started activities are queued app-wide: drop what an earlier editor started.
        while (Shadows.shadowOf(edit).getNextStartedActivity() != null) {
        }
        edit.findViewById(R.id.btnEdit).performClick();
        // peekNextStartedActivity leaves the intent queued, so AppRun.next can still take it.
        AppRun.waitFor("editor", () -> Shadows.shadowOf(edit).peekNextStartedActivity() != null);
        EditorActivity activity = (EditorActivity) AppRun.next(edit, EditorActivity.class);
        // The editor fragment and its sticker view come after the activity, so both are waited for
        // before returning.
        AppRun.waitFor("card", () -> editor(activity) != null && editor(activity).textStickerView != null);
        // An always-true condition, used only as a settle step after the card appears.
        AppRun.waitFor("settled", () -> true);
        return activity;
    }

    static EditorFragment editor(EditorActivity activity) {
        // Fragments are found by their class name as tag, so this returns null until the editor
        // fragment is added.
        return (EditorFragment) activity.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
    }

    static IpTextDialog dialog(EditorActivity activity) throws InterruptedException {
        // Waits for both the fragment and its textInput, since a fragment found by tag may not
        // have built its views yet.
        AppRun.waitFor("text dialog", () -> activity.getSupportFragmentManager().findFragmentByTag(IpTextDialog.class.getName()) != null
                && ((IpTextDialog) activity.getSupportFragmentManager().findFragmentByTag(IpTextDialog.class.getName())).textInput != null);
        return (IpTextDialog) activity.getSupportFragmentManager().findFragmentByTag(IpTextDialog.class.getName());
    }

    /** Add Text, type the text, OK. */
    static IpTextDialog addText(EditorFragment editor, String text) throws InterruptedException {
        EditorActivity activity = (EditorActivity) editor.getActivity();
        int count = texts(editor).size();
        editor.btnAddText.performClick();
        IpTextDialog dialog = dialog(activity);
        dialog.textInput.setText(text);
        dialog.okButton.performClick();
        // Waits for exactly one more sticker, so this helper suits only text that OK adds; empty
        // text adds none.
        AppRun.waitFor("text added", () -> texts(editor).size() == count + 1);
        return dialog;
    }

    /** Selects a text as a user does: a tap beside it, then a tap on it. */
    static void select(EditorFragment editor, TextSticker text) throws InterruptedException {
        StickerView view = editor.textStickerView;
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
        tap(view, text);
        assertEquals(text, view.getCurrentSticker());
        // A later tap on it is a new tap, not a double tap.
        SystemClock.sleep(ViewConfiguration.getDoubleTapTimeout() + 50);
    }

    static void tap(StickerView view, BaseSticker sticker) throws InterruptedException {
        // getMappedCenterPoint gives the centre after the sticker's transform, so moved, scaled or
        // rotated stickers are still hit.
        PointF center = sticker.getMappedCenterPoint();
        touch(view, MotionEvent.ACTION_DOWN, center.x, center.y);
        touch(view, MotionEvent.ACTION_UP, center.x, center.y);
        // An always-true wait that lets the tap's effects settle before the caller reads state.
        AppRun.waitFor("tap", () -> true);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // DOWN and UP are each built separately, so the two events of one tap carry different down
        // times.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // MotionEvent.obtain draws from a pool, so the event is returned after dispatch.
        event.recycle();
    }

    static List<TextSticker> texts(EditorFragment editor) {
        List<TextSticker> texts = new ArrayList<>();
        // The sticker view may hold other kinds of stickers, and only TextSticker entries are
        // kept, in their order.
        for (Object sticker : editor.textStickerView.getAllSticker()) {
            if (sticker instanceof TextSticker) {
                texts.add((TextSticker) sticker);
            }
        }
        return texts;
    }

    static TextEditorFragment panel(EditorActivity activity) throws InterruptedException {
        AppRun.waitFor("text panel", () -> activity.getSupportFragmentManager().findFragmentByTag(TextEditorFragment.class.getName()) != null);
        return (TextEditorFragment) activity.getSupportFragmentManager().findFragmentByTag(TextEditorFragment.class.getName());
    }

    /** Selects the panel's tab that holds the tool and waits for its view. */
    static <T extends Fragment> T tool(TextEditorFragment panel, Class<T> type) throws InterruptedException {
        // If several tabs match, the last one wins; -1 means none, which fails the assertion.
        int index = -1;
        for (int i = 0; i < panel.panelState.fragments.size(); i++) {
            if (type.isInstance(panel.panelState.fragments.get(i))) {
                index = i;
            }
        }
        assertTrue(type.getSimpleName() + " tab", index >= 0);
        // Selecting the tab is what makes the panel show that tool, and the wait below covers its
        // view being created.
        panel.tabLayout.getTabAt(index).select();
        T tool = type.cast(panel.panelState.fragments.get(index));
        AppRun.waitFor(type.getSimpleName(), () -> tool.getView() != null);
        return tool;
    }

    /** Moves a tool's slider as a user's drag does: progress changes from the user, then release. */
    static void slide(SeekBar.OnSeekBarChangeListener tool, SeekBar bar, int progress) {
        // Calls the listener in a drag's order, start, change, stop, with fromUser true.
        // setProgress only moves the bar; any listener set on it also hears that change, as
        // fromUser false.
        tool.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        tool.onProgressChanged(bar, progress, true);
        tool.onStopTrackingTouch(bar);
    }

    static void clickItem(RecyclerView list, int position) {
        try {
            // Scrolls first because only laid-out positions have a view holder; the wait covers
            // the layout pass.
            list.scrollToPosition(position);
            AppRun.waitFor("item " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        } catch (InterruptedException e) {
            // Rethrown as an AssertionError so that callers inside Runnable lambdas, such as
            // changes actions, need not declare InterruptedException.
            throw new AssertionError(e);
        }
    }

    static Bitmap changes(EditorFragment editor, Bitmap before, String what, Runnable action) throws InterruptedException {
        action.run();
        // An always-true wait lets the action's effects settle before the render.
        AppRun.waitFor(what, () -> true);
        Bitmap after = canvas(editor);
        // Fails if the tool left the card pixel-for-pixel the same as the previous render.
        assertFalse(what + " changes the canvas", after.sameAs(before));
        return after;
    }

    /** What the card shows (background, stickers, texts). */
    static Bitmap canvas(EditorFragment editor) {
        View card = editor.cardContainer;
        // A card not yet laid out has zero size, which createBitmap would reject, so the assertion
        // fails first with a clearer message.
        assertTrue(card.getWidth() > 0 && card.getHeight() > 0);
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws only the card container and its children, so panels and dialogs outside it never
        // affect the comparison.
        card.draw(new Canvas(bitmap));
        return bitmap;
    }
}
