/*
 * Holds a Remote Config instance and a settings object so that a later call() passes those
 * settings to the instance's d method on whichever thread runs it. The call always returns null.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.Callable;

public final class ConfigFetchCallable implements Callable {
    public final FirebaseRemoteConfig remoteConfig;
    public final FirebaseRemoteConfigSettings settings;

    public ConfigFetchCallable(FirebaseRemoteConfig firebaseRemoteConfig, FirebaseRemoteConfigSettings firebaseRemoteConfigSettings) {
        this.remoteConfig = firebaseRemoteConfig;
        this.settings = firebaseRemoteConfigSettings;
    }

    @Override
    public final Object call() {
        this.remoteConfig.d(this.settings);
        return null;
    }
}
