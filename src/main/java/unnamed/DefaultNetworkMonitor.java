/*
 * Registers a broadcast receiver for connectivity changes while started. Each broadcast queries
 * ConnectivityManager again through checkConnected, replaces the stored state and hands the old
 * and new state to the listener. isConnected is seeded in onStart so the first broadcast has a
 * previous value, and isRegistered makes repeated onStart or onStop calls harmless.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity monitor on the system's CONNECTIVITY_ACTION broadcast. While started it reports
 * each change of availability of the watched network type (-1 = any connected network); the first
 * broadcast after onStart, which carries the current state, is reported too.
 */
public class DefaultNetworkMonitor implements ConnectivityMonitor {
    public final Context context;
    public final ConnectivityMonitor.ConnectivityListener listener;
    public final int connectionType;
    public boolean isConnected;
    public boolean isRegistered;

    /**
     * Every broadcast is passed on, even one that does not change availability, so listeners must
     * compare availableNow with wasAvailable themselves.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            boolean wasConnected = isConnected;
            isConnected = checkConnected();
            listener.onConnectivityChanged(connectionType, isConnected, wasConnected);
        }
    };

    public DefaultNetworkMonitor(Context context, ConnectivityMonitor.ConnectivityListener listener, int connectionType) {
        // The application context keeps the monitor from holding an activity, and it is the same
        // context used both to register and to unregister.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.connectionType = connectionType;
    }

    /**
     * -1 asks for the active network of any type; any other value goes to getNetworkInfo as a
     * ConnectivityManager type. A missing service counts as offline.
     */
    public boolean checkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            NetworkInfo info = connectionType == -1 ? manager.getActiveNetworkInfo() : manager.getNetworkInfo(connectionType);
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            // Without ACCESS_NETWORK_STATE the state is unknown; treat it as connected.
            return true;
        }
    }

    @Override
    public void onStart() {
        if (isRegistered) {
            return;
        }
        // The current state is read before registering, so the first broadcast reports a correct
        // wasAvailable.
        isConnected = checkConnected();
        try {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            // Set only after registration succeeds, so onStop never unregisters a receiver that
            // was never registered.
            isRegistered = true;
        } catch (SecurityException e) {
            // If registration is refused, the monitor stays unstarted and a later onStart tries
            // again.
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        if (!isRegistered) {
            return;
        }
        // Reached only while registered; unregisterReceiver throws for a receiver it does not
        // know.
        context.unregisterReceiver(receiver);
        isRegistered = false;
    }
}
