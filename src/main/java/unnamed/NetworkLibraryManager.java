/*
 * Lazily created singleton that keeps a weak context and an empty slot for a monitor that its
 * users fill.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Process-wide holder of the one connectivity monitor the text-to-speech screen runs; the screen
 * replaces, starts and stops it. The context is held weakly.
 */
public class NetworkLibraryManager {
    public static NetworkLibraryManager instance;

    public WeakReference<Context> contextRef;
    /**
     * Neither set nor started here; it stays null until a user stores a monitor.
     */
    public ConnectivityMonitor monitor;

    public NetworkLibraryManager(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Synchronized, so two first callers cannot create two instances. The stored context is
     * replaced only after the old one was collected; a call with another live context keeps the
     * first one.
     */
    public static synchronized NetworkLibraryManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkLibraryManager(context);
        } else if (instance.contextRef.get() == null) {
            instance.contextRef = new WeakReference<>(context);
        }
        return instance;
    }
}
