/*
 * Non-instantiable holder of a marker interface that adds nothing to
 * Application.ActivityLifecycleCallbacks beyond giving implementations one common type.
 */
package unnamed;

import android.app.Application;

/**
 * Activity lifecycle callbacks that a helper registers on the Application for a while and
 * removes again afterwards (ActivityCallbackRemover).
 */
public final class ActivityLifecycleHelper {
    private ActivityLifecycleHelper() {
    }

    public interface LifecycleCallbacks extends Application.ActivityLifecycleCallbacks {
    }
}
