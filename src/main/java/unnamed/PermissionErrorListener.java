/*
 * Dexter error listener for ObCategoryMusicListFragment's permission request, which writes the
 * DexterError to the log.
 */
package unnamed;

import android.util.Log;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Logs a failed permission request of the music list.
 */
public class PermissionErrorListener implements PermissionRequestErrorListener {
    public final ObCategoryMusicListFragment fragment;

    public PermissionErrorListener(ObCategoryMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(DexterError error) {
        // The tag is "ObMusicListFragment", which differs from the fragment's class name.
        Log.e("ObMusicListFragment", "Permission request failed: " + error);
    }
}
