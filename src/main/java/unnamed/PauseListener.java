/*
 * Single-method callback run when a download is paused.
 */
package unnamed;

/**
 * Called on the main thread when a download is paused.
 */
public interface PauseListener {
    void onPause();
}
