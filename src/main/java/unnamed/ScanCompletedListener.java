/*
 * Media scan callback that only logs the scanned path and its content uri. The scanner passes a
 * null uri when the file could not be scanned.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Told by the media scanner that a saved image is now in the gallery; the content uri is logged.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("EditorFragment", "Scanned " + path + " -> " + uri);
    }
}
