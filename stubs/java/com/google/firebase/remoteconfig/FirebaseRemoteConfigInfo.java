// Stand-in for Firebase Remote Config (firebase-config): what the client knows about its last fetch.
package com.google.firebase.remoteconfig;

/**
 * Has no getLastFetchStatus, which Remote Config's info interface also offers.
 */
public class FirebaseRemoteConfigInfo {
    private final long fetchTimeMillis;
    private final FirebaseRemoteConfigSettings configSettings;

    public FirebaseRemoteConfigInfo(long fetchTimeMillis, FirebaseRemoteConfigSettings configSettings) {
        this.fetchTimeMillis = fetchTimeMillis;
        this.configSettings = configSettings;
    }

    /** Time of the last fetch, or 0 if none has run. */
    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
