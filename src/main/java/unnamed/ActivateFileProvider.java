/*
 * Firebase Provider shared as a single instance through INSTANCE, so callers need no new object to
 * obtain it.
 */
package unnamed;

import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

public final class ActivateFileProvider implements Provider {
    public static final ActivateFileProvider INSTANCE = new ActivateFileProvider();

    @Override
    public final Object get() {

        String str;

        str = RemoteConfigComponent.ACTIVATE_FILE_NAME;
        return null;
    }
}
