// Stand-in for Firebase Remote Config (firebase-config): names of the client's stored config files.
package com.google.firebase.remoteconfig;

/**
 * Only constants, whereas the real component also creates Remote Config instances.
 */
public class RemoteConfigComponent {
    public static final String ACTIVATE_FILE_NAME = "activate";
    public static final String FETCH_FILE_NAME = "fetch";
    public static final String DEFAULTS_FILE_NAME = "defaults";
}
