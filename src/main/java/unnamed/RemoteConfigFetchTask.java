/*
 * Callable that calls c on the given FirebaseRemoteConfig and returns null, so that call can be
 * submitted as a task.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public final class RemoteConfigFetchTask implements Callable {
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigFetchTask(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.remoteConfig = firebaseRemoteConfig;
    }

    @Override
    public final Object call() {
        this.remoteConfig.c();
        return null;
    }
}
