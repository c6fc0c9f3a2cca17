/*
 * Created for one swiped row, holding the row's item and its former position. The dialog's answer
 * either deletes the row in the database and reloads, or reinserts the item into the adapter's
 * list.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Answers "delete this speech?" after a swipe on the text-to-speech tab: Yes deletes the saved text
 * and reloads the list, No puts the swiped row back where it was.
 */
public class TtsDeleteListener implements ConfirmDialogListener {
    public final TextToSpeechFragment fragment;
    public final TtsTextFile item;
    public final int position;

    public TtsDeleteListener(TextToSpeechFragment fragment, TtsTextFile item, int position) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Without a repository nothing is deleted, but the list is still reloaded.
            if (fragment.repository != null) {
                fragment.repository.delete(item.getId());
            }
            fragment.loadTextFiles();
        } else {
            // Any answer other than the positive button, including other button codes, restores
            // the row.
            TtsTextAdapter adapter = fragment.adapter;
            if (adapter != null) {
                // Clamps the position in case the list has since shrunk: position 5 in a list of 3
                // reinserts at index 3, the end.
                int index = Math.min(position, adapter.items.size());
                adapter.items.add(index, item);
                // Only the single insertion is announced, so the row animates back into place.
                adapter.notifyItemInserted(index);
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
