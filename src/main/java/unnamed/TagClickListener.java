/*
 * Puts a tapped tag into the stock video fragment's search box and runs searchVideoByKeyword. The
 * two-argument form also closes a showing dialog held in its one-slot array first.
 */
package unnamed;

import android.util.Log;

/**
 * A tag chip of the stock video list was tapped: the tag becomes the search text and is searched
 * (with the usual reward check). When made for the video info dialog, that dialog is closed first.
 */
public class TagClickListener implements TagSelectCallback {
    public final StockVideoFragment owner;
    /** One-slot holder of the info dialog, or null for the tag row of the list itself. */
    public final BaseDialog[] dialogs;

    public TagClickListener(StockVideoFragment owner) {
        this(owner, null);
    }

    public TagClickListener(StockVideoFragment owner, BaseDialog[] dialogs) {
        this.owner = owner;
        this.dialogs = dialogs;
    }

    @Override
    public void onTagSelected(String tag) {
        Log.i(StockVideoFragment.tag, "OnSelectTag: " + tag);
        // The dialog is dismissed before the null checks, so a tap closes it even when no search
        // follows.
        if (dialogs != null && dialogs[0] != null && dialogs[0].isShowing()) {
            dialogs[0].dismiss();
        }
        if (tag == null || owner.searchEdit == null) {
            return;
        }
        owner.searchEdit.setText(tag);
        // Moves the cursor to the end of the inserted tag.
        owner.searchEdit.setSelection(owner.searchEdit.getText().length());
        owner.searchVideoByKeyword();
    }
}
