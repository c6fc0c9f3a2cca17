/*
 * Confirmation listener for a swiped recording, given the recording and its old adapter position.
 * Yes deletes the file, removes the row by id through recordingStore.deleteRows2 and reloads the
 * list. Any other answer puts the recording back in its old place.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;

/**
 * Answers "delete this recording?" after a swipe: Yes deletes its file and its row, No puts the
 * swiped row back where it was.
 */
public class DeleteRecordingListener implements ConfirmDialogListener {
    public final RecordAudioFragment fragment;
    public final AdConfigHelper recording;
    public final int position;

    public DeleteRecordingListener(RecordAudioFragment fragment, AdConfigHelper recording, int position) {
        this.fragment = fragment;
        this.recording = recording;
        this.position = position;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (recording.getData() != null) {
                new File(recording.getData()).delete();
            }
            if (fragment.recordingStore != null) {
                ArrayList<Integer> ids = new ArrayList<>();
                // deleteRows2 takes a list of ids, so the single id is wrapped, and getId is
                // narrowed to int.
                ids.add((int) recording.getId());
                fragment.recordingStore.deleteRows2(ids);
            }
            // The list is reloaded from the store instead of edited in place, so it shows exactly
            // what remains.
            fragment.loadRecordings();
        } else {
            RecordingAdapter adapter = fragment.adapter;
            if (adapter != null) {
                // The index is clamped because an insert past the size would throw; position 4 in
                // a 2-item list becomes 2.
                int index = Math.min(position, adapter.items.size());
                adapter.items.add(index, recording);
                adapter.notifyItemInserted(index);
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
