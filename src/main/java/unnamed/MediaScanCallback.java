/*
 * Scan-completion listener that only writes an info log line and changes no state.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs where the media scanner indexed a saved image, so it shows up in galleries.
 */
public class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    private static final String TAG = "MediaScanCallback";

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // String concatenation prints a null uri as "null" instead of throwing.
        Log.i(TAG, "Scanned " + path + " -> " + uri);
    }
}
