/*
 * Receives progress updates for a download. Each update is turned into a text line, and the
 * constructor keeps no reference to the activity it is given.
 */
package unnamed;

import com.ui.activity.EditActivity;

public class DownloadProgressListener4 implements ProgressListener {
    public DownloadProgressListener4(EditActivity editActivity) {

    }

    @Override
    public void onProgress(DownloadProgress downloadProgress) {
        String str = "" +
                " PRDownloader onProgress " +
                downloadProgress;
    }
}
