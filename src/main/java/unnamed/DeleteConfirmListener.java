/*
 * Dialog listener built with the swiped item and its former position. Yes completes the removal
 * from disk, from the repository and from the fragment's list; any other answer puts the item back
 * into the adapter.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

/**
 * Answers "delete this song?" after a swipe on the "my downloads" tab: Yes deletes the downloaded
 * file and its row, No puts the swiped row back where it was.
 */
public class DeleteConfirmListener implements ConfirmDialogListener {
    public final MyDownloadAudioFragment fragment;
    public final AudioItem item;
    public final int position;

    public DeleteConfirmListener(MyDownloadAudioFragment fragment, AudioItem item, int position) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // A null data path skips the file deletion, but the row is still deleted.
            if (item.getData() != null) {
                new File(item.getData()).delete();
            }
            if (fragment.repository != null) {
                fragment.repository.delete(item.getId());
            }
            fragment.items.remove(item);
            if (fragment.adapter != null) {
                fragment.adapter.refreshState();
            }
            // When the last song is removed, the empty placeholder is shown.
            if (fragment.items.isEmpty()) {
                fragment.showEmptyView();
            }
        } else {
            MusicAdapter adapter = fragment.adapter;
            if (adapter != null) {
                // The position is clamped to the list size, so an insert cannot go past the end:
                // position 5 in a 3-item list inserts at 3.
                int index = Math.min(position, adapter.items.size());
                adapter.items.add(index, item);
                adapter.notifyItemInserted(index);
            }
        }
        // The dialog is dismissed for both answers.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
