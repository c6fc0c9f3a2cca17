package unnamed;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Dexter {@link PermissionRequestErrorListener} that swallows the
 * permission-request error silently.
 */
public class NoOpPermissionErrorListener implements PermissionRequestErrorListener {

    public NoOpPermissionErrorListener(PickOwnFragment fragment) {
        // The fragment is not used.
    }

    // -------------------------------------------------------------------------
    // PermissionRequestErrorListener implementation
    // -------------------------------------------------------------------------

    @Override
    public void onError(DexterError error) {
    }
}
