/*
 * Completion handler for a Remote Config fetch. On success it activates the fetched values while
 * holding the manager's lock, so activation cannot overlap other blocks synchronized on that lock;
 * on failure it only prints the error.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Activates the freshly fetched remote config values once a fetch succeeds; after a failed fetch
 * the active values (or the in-app defaults) stay in use.
 */
public class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    public final RemoteConfigManager manager;

    public RemoteConfigFetchListener(RemoteConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // A success with no remoteConfig instance is neither activated nor logged, because a
        // successful task has no exception.
        if (task.isSuccessful() && manager.remoteConfig != null) {
            synchronized (manager.lock) {
                manager.remoteConfig.activate();
            }
        } else if (task.getException() != null) {
            task.getException().printStackTrace();
        }
    }
}
