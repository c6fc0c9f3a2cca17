/*
 * Connectivity monitor stub: onStart and onStop only toggle a flag, which nothing here reads.
 */
package unnamed;

/**
 * Monitor used when the app may not read the network state: it watches nothing, so no change is
 * ever reported and the caller keeps the state it read at start.
 */
public class NoopNetworkMonitor implements ConnectivityMonitor {
    public boolean started;

    @Override
    public void onStart() {
        started = true;
    }

    @Override
    public void onStop() {
        started = false;
    }
}
