/*
 * Dexter error listener for MyArtFragment's storage permission request. It only writes the
 * DexterError to the log under the "MyArtFragment" tag.
 */
package unnamed;

import android.util.Log;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Logs a failed storage permission request of MyArtFragment.
 */
public class PermissionErrorHandler implements PermissionRequestErrorListener {
    public final MyArtFragment fragment;

    public PermissionErrorHandler(MyArtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(DexterError error) {
        Log.e("MyArtFragment", "Permission request failed: " + error);
    }
}
