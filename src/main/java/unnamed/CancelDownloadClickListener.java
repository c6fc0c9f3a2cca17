/*
 * Looks up the fragment's current download id in the shared manager's map of requests, cancels the
 * request found, then closes the progress dialog.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Cancel on the music download progress dialog: stops the running download and closes the dialog.
 */
public class CancelDownloadClickListener implements DialogInterface.OnClickListener {
    public final ObCategoryMusicListFragment fragment;

    public CancelDownloadClickListener(ObCategoryMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadManager2 manager = DownloadManager2.getInstance();
        DownloadRequest request = manager.downloads.get(fragment.downloadId);
        // When no request is stored under that id, nothing is cancelled, but the dialog is still
        // closed.
        if (request != null) {
            manager.cancelDownload(request);
        }
        fragment.dismissDownloadDialog();
    }
}
