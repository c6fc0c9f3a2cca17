/*
 * Runs on the main thread when DownloadRequest reports success, and calls downloadAssets(true) on
 * the activity that started the download; the activity decides what comes next.
 */
package unnamed;

import com.ui.activity.EditActivity;

/**
 * One card asset finished downloading into filePath + fileName (filePath ends with a separator):
 * counts it as ready.
 */
public class DownloadSuccessListener implements OnDownloadListener {
    public final EditActivity activity;
    public final String filePath;
    public final String fileName;

    public DownloadSuccessListener(EditActivity activity, String filePath, String fileName) {
        this.activity = activity;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public void onDownloadComplete() {
        activity.downloadAssets(true);
    }
}
