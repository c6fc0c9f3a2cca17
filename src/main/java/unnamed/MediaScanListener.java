/*
 * Receives MediaScannerConnection's completion callback with the scanned path and its content uri.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {
        String TAG = FileUtils.TAG;
    }
}
