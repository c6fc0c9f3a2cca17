/*
 * Drives the template flow end to end against the running backend. Each test boots the app with
 * AppRun, reads the category and template lists straight from the fragments' fields, and clicks
 * list rows through their bound view holders. The static helpers at the end are shared with
 * DesignAssetsTest, which opens its editor through openTemplate. The waits poll adapter state, so
 * every check runs only after the lists have been filled from the network.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.gifmaker.videobanner.animated.R;
import com.ui.activity.EditActivity;
import com.ui.activity.NEWBusinessCardMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import android.os.Bundle;
import android.view.View;

import backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.ui.activity.BaseFragmentActivity;
import unnamed.CategoryItem;
import unnamed.CategoryListFragment;
import unnamed.ProjectData;
import unnamed.SampleImage;
import unnamed.SampleImageListFragment;

/** Browse templates: categories from the backend, a category's templates page by page, open one. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTemplatesTest {

    /**
     * Follows one user path from the category list through a template list's paging to the editor
     * intent, checking both the list contents and the files saved for the opened card.
     */
    @Test
    public void categoriesTemplatesPagesAndOpenTemplate() throws Exception {
        NEWBusinessCardMainActivity main = AppRun.startMain();
        CategoryListFragment categories = (CategoryListFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        // The bundled categories are there at once, so waiting for a backend category shows that
        // the network answer has arrived.
        AppRun.waitFor("categories", () -> names(categories).contains("Business"));
        AppRun.screenshot(main, "3-categories");
        List<String> names = names(categories);
        // The bundled categories, then the backend's featured ones; others are dropped.
        assertTrue(names.containsAll(List.of("Party", "Anniversary", "Business")));
        assertFalse(names.contains("Holiday"));

        // Relies on displayedItems being in adapter order, so a name's index is also its row
        // position.
        click(categories.categoryList, names.indexOf("Party"));
        // A category tap opens another instance of the main activity, which hosts the template
        // list in the same container.
        NEWBusinessCardMainActivity listScreen = (NEWBusinessCardMainActivity) AppRun.next(main, NEWBusinessCardMainActivity.class);
        SampleImageListFragment samples = (SampleImageListFragment) listScreen.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        // count skips rows without a positive json id, so placeholder rows do not count towards
        // the 10.
        AppRun.waitFor("first page", () -> count(samples) == 10);
        AppRun.screenshot(listScreen, "4-templates");
        // Scrolling to the last row asks for the next page; a count of 12 afterwards means that
        // page added 2 templates.
        samples.recyclerView.scrollToPosition(samples.adapter.getItemCount() - 1);
        AppRun.waitFor("second page", () -> count(samples) == 12);

        click(samples.recyclerView, 0);
        EditActivity edit = (EditActivity) AppRun.next(listScreen, EditActivity.class);
        AppRun.screenshot(edit, "5-template");
        edit.findViewById(R.id.btnEdit).performClick();
        // peek leaves the intent queued so the next line can take it; the editor is only checked
        // as an intent and is never created.
        AppRun.waitFor("editor", () -> Shadows.shadowOf(edit).peekNextStartedActivity() != null);
        Intent editor = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals("com.ui.activity.EditorActivity", editor.getComponent().getClassName());
        Bundle bundle = editor.getBundleExtra("bundle");
        assertEquals(101, bundle.getInt("json_id"));
        ProjectData card = (ProjectData) bundle.getSerializable("json_obj");
        assertEquals("Happy Birthday", card.getTextJson().get(0).getText());
        // The card's files are in the app's folder, under its json id.
        for (String name : new String[]{"bg_portrait.png", "photo_slot.png", "sticker_star.png", "sample_portrait.png"}) {
            // Each file must exist at storageDir/101/name, for example storageDir +
            // /101/bg_portrait.png.
            assertTrue(name, new File(edit.storageDir + File.separator + "101" + File.separator + name).isFile());
        }
    }

    @Test
    public void proTemplateStaysLockedForAnUnpaidUser() throws Exception {
        // Position 2 of the Party list must be a template the backend marks as not free, which
        // is_free 0 confirms.
        EditActivity edit = openTemplate(2);
        assertEquals(0, edit.getIntent().getIntExtra("is_free", -1));
        edit.findViewById(R.id.btnEdit).performClick();
        // An always-true condition still idles the looper once, so the lock's click handler can
        // run.
        AppRun.waitFor("lock", () -> true);
        Intent next = Shadows.shadowOf(edit).getNextStartedActivity();
        // The lock offers the purchase dialog or the premium screen, never the editor.
        if (next == null) {
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } else {
            assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(4, next.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        }
    }

    @Test
    public void expiredSessionIsRenewedAndStoppedBackendShowsErrors() throws Exception {
        // The same backend object that the runner started, so its session and stop controls affect
        // what the app talks to.
        Backend backend = Backend.get();
        try {
            NEWBusinessCardMainActivity main = AppRun.startMain();
            CategoryListFragment categories = (CategoryListFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
            AppRun.waitFor("categories", () -> names(categories).contains("Business"));

            // An expired token gets a 401 whose cause is the renewed token; the list still loads.
            backend.expireSessions();
            // catalog_id 21 opens the list directly, skipping the category screen; the same intent
            // is reused for the offline attempt below.
            Intent intent = new Intent(main, NEWBusinessCardMainActivity.class).putExtra("catalog_id", 21);
            SampleImageListFragment samples = samples(Robolectric.buildActivity(NEWBusinessCardMainActivity.class, intent).setup().get());
            AppRun.waitFor("templates", () -> count(samples) == 10);

            // After stop, a newly built list must show its error view and hold no counted
            // templates.
            backend.stop();
            SampleImageListFragment offline = samples(Robolectric.buildActivity(NEWBusinessCardMainActivity.class, intent).setup().get());
            AppRun.waitFor("error state", () -> offline.errorView.getVisibility() == View.VISIBLE);
            assertEquals(0, count(offline));
        } finally {
            // Runs whether the checks pass or fail, calling Backend.get() again after the stop
            // above.
            Backend.get();
        }
    }

    /** Opens the Party category's template at the position from the main screen. */
    static EditActivity openTemplate(int position) throws Exception {
        return openTemplate("Party", position);
    }

    /** Opens the named category's template at the position (on its first page) from the main screen. */
    static EditActivity openTemplate(String category, int position) throws Exception {
        NEWBusinessCardMainActivity main = AppRun.startMain();
        CategoryListFragment categories = (CategoryListFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        AppRun.waitFor("categories", () -> names(categories).contains(category));
        click(categories.categoryList, names(categories).indexOf(category));
        NEWBusinessCardMainActivity listScreen = (NEWBusinessCardMainActivity) AppRun.next(main, NEWBusinessCardMainActivity.class);
        SampleImageListFragment samples = (SampleImageListFragment) listScreen.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        // Waits only until the chosen row exists, so the position must lie within the first page.
        AppRun.waitFor("first page", () -> count(samples) > position);
        click(samples.recyclerView, position);
        return (EditActivity) AppRun.next(listScreen, EditActivity.class);
    }

    static SampleImageListFragment samples(NEWBusinessCardMainActivity listScreen) {
        return (SampleImageListFragment) listScreen.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    static List<String> names(CategoryListFragment categories) {
        List<String> names = new ArrayList<>();
        // While the adapter is not yet created the list is empty, so waits keep polling instead of
        // failing on null.
        if (categories.categoryAdapter != null) {
            for (CategoryItem item : categories.categoryAdapter.displayedItems) {
                names.add(item.getName());
            }
        }
        return names;
    }

    static int count(SampleImageListFragment samples) {
        int n = 0;
        for (SampleImage item : samples.items) {
            // Skips null rows and rows whose json id is null, zero or negative: ten templates plus
            // one such row count as 10.
            if (item != null && item.getJsonId() != null && item.getJsonId() > 0) {
                n++;
            }
        }
        return n;
    }

    static void click(RecyclerView list, int position) throws InterruptedException {
        // Scrolling first makes the list bind the row; the wait returns once a view holder exists
        // for that adapter position.
        list.scrollToPosition(position);
        AppRun.waitFor("item " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // One more idle step lets the click's posted work run before the caller checks the result.
        AppRun.waitFor("click", () -> true);
    }
}
