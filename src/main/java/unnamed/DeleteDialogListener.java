/*
 * Positive-button handler that deletes ShareImgActivity.imagePath and closes the screen; it
 * returns on every other button without even dismissing the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.ui.activity.ShareImgActivity;

import java.io.File;

/**
 * Delete confirmation on the share screen: the positive button deletes the saved file, tells the
 * media store, and closes the screen.
 */
public class DeleteDialogListener implements ConfirmDialogListener {
    public final ShareImgActivity activity;

    public DeleteDialogListener(ShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        // Dismissed before the checks, so the dialog closes even when the path is empty or the
        // activity is gone.
        dialog.dismiss();
        String path = activity.imagePath;
        if (path == null || path.isEmpty() || !ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        File file = new File(path);
        // exists() is checked first, so a file that is already gone is reported as not deleted; on
        // success the scan, the toast and finish follow in that order.
        if (file.exists() && file.delete()) {
            // A scan of a missing file removes its media store entry.
            MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
            Toast.makeText(activity, "File deleted.", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, "Unable to delete the file.", Toast.LENGTH_SHORT).show();
        }
    }
}
