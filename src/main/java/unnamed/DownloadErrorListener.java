/*
 * Error callback of a card asset download that calls EditActivity.downloadAssets with false, so
 * the failed asset still counts toward the finished total.
 */
package unnamed;

import com.ui.activity.EditActivity;

/**
 * A card asset download failed: counts it as done but not ready.
 */
public class DownloadErrorListener implements OnDownloadErrorListener {
    public final EditActivity activity;

    public DownloadErrorListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(DownloadError error) {
        activity.downloadAssets(false);
    }
}
