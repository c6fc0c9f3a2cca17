package unnamed;

import com.talrono.stockvideo.ui.activity.ObStockVidPreviewLandscapeActivity;

/**
 * The stock video is saved: hands its file URI back through gotoEditor (bg_color -1, a video).
 * A failed download only closes the wait dialog.
 */
public class ImageDownloadListener implements OnDownloadListener {
    public final ObStockVidPreviewLandscapeActivity activity;
    public final String savedFilePath;

    public ImageDownloadListener(ObStockVidPreviewLandscapeActivity activity, String savedFilePath) {
        this.activity = activity;
        this.savedFilePath = savedFilePath;
    }

    @Override
    public void onDownloadComplete() {
        activity.gotoEditor(savedFilePath, -1);
    }

    @Override
    public void onError(DownloadError error) {
        activity.dismissProgressDialog();
    }
}
