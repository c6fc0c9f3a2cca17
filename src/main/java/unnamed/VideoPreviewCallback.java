/*
 * Reacts to the outcome of a stock video download started from the landscape preview screen. On
 * success it opens the editor for the downloaded media id. On failure it first closes the progress
 * dialog, then reports the error by its kind.
 */
package unnamed;

import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.talrono.stockvideo.ui.activity.ObStockVidPreviewLandscapeActivity;

public class VideoPreviewCallback implements OnDownloadListener {

    public final ObStockVidPreviewLandscapeActivity activity;
    public final String mediaId;

    public VideoPreviewCallback(ObStockVidPreviewLandscapeActivity activity, String mediaId) {
        this.activity = activity;
        this.mediaId = mediaId;
    }

    @Override
    public void onDownloadComplete() {
        // The finished download goes straight to the editor, with -1 as the background colour.
        activity.gotoEditor(mediaId, -1);
    }

    @Override
    public void onError(DownloadError error) {
        activity.dismissProgressDialog();
        // A connection error shows the no-internet snackbar; a server error is only
        // logged.
        if (error.connectionError) {
            // The no-internet text is a format string filled with the application name. The
            // snackbar appears only when the tag list view exists to anchor it and isValidActivity
            // accepts the activity. An error flagged as neither connection nor server error
            // produces no message.
            String message = String.format(activity.getString(StringRes2.obstockvideo_err_no_internet), activity.getString(StringRes2.application));
            if (activity.tagRecyclerView != null) {
                if ((message != null) & (message.length() > 0) && ObStockVidAppUtils.isValidActivity(activity)) {
                    Snackbar.make(activity.tagRecyclerView, message, Snackbar.LENGTH_LONG).show();
                }
            }
        } else {
            if (error.serverError) {
                Log.e(ObStockVidPreviewLandscapeActivity.TAG, "We are unable to connect with server. Please try again !");
            }
        }
    }
}
