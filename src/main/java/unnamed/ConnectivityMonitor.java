/*
 * A connectivity watcher scoped by start and stop: callers pair onStart with onStop, and between
 * the two the monitor pushes each change to its listener with the watched type and the state
 * before and after.
 */
package unnamed;

/**
 * Watches network availability between onStart and onStop and reports changes to a
 * ConnectivityListener.
 */
public interface ConnectivityMonitor {
    void onStart();

    void onStop();

    /**
     * The callback the monitor invokes for each change it reports.
     */
    interface ConnectivityListener {
        /**
         * connectionType is the watched ConnectivityManager type (-1 for any network); availableNow
         * and wasAvailable are the state after and before the change.
         */
        void onConnectivityChanged(int connectionType, boolean availableNow, boolean wasAvailable);
    }
}
