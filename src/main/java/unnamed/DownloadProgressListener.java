/*
 * Turns progress snapshots into a percentage message on the activity's loading dialog. It does
 * nothing when the dialog is missing or hidden, or when no total is known.
 */
package unnamed;

import com.talrono.stockvideo.ui.activity.ObStockVidPreviewLandscapeActivity;

/**
 * Shows how far the stock video download is in the screen's wait dialog, once the size is known.
 */
public class DownloadProgressListener implements ProgressListener {
    public final ObStockVidPreviewLandscapeActivity activity;

    public DownloadProgressListener(ObStockVidPreviewLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(DownloadProgress progress) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing() && progress.totalBytes > 0) {
            // Multiplies before dividing, in long: 1,500 of 6,000 bytes gives 150000 / 6000 = 25,
            // shown as "25%".
            int percent = (int) ((progress.currentBytes * 100) / progress.totalBytes);
            activity.loadingDialog.setMessage("Please wait... " + percent + "%");
        }
    }
}
