/*
 * Removes the music by reusing VideoToolsFragment's audio-picker result path. It feeds that
 * fragment a pick-audio result with no data, which the fragment handles as if no track was chosen.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * "Yes" on the video tools' "delete the music?" question: the music is dropped and the video's
 * own sound comes back, as when the picker returns without a track.
 */
public class RemoveMusicListener implements ConfirmDialogListener {
    public final VideoToolsFragment fragment;

    public RemoveMusicListener(VideoToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        // Any other button only closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.onActivityResult(VideoToolsFragment.RQ_CODE_PICK_AUDIO, VideoToolsFragment.RESULT_CODE_NONE, null);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
