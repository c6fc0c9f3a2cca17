/*
 * Sets up Firebase Remote Config. getInstance hands out one lazily created manager, and
 * initRemoteConfig loads bundled XML defaults, applies a 12-hour minimum fetch interval and starts
 * a fetch whose completion goes to RemoteConfigFetchListener with this manager.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.TimeUnit;

public class RemoteConfigManager {
    public final Integer lock = 0;


    /**
     * firebase remote config manager
     */
    public FirebaseRemoteConfig remoteConfig;

    public static RemoteConfigManager instance;


    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        //fetched values may be refreshed at most once every 12 hours
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(12))
                .build();
        remoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);
        // The defaults and settings calls return tasks that are not awaited, so the fetch starts
        // without waiting for them.
        remoteConfig.fetch().addOnCompleteListener(new RemoteConfigFetchListener(this));
    }
}
