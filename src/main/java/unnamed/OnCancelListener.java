/*
 * Single-method callback run after a cancelled download has stopped.
 */
package unnamed;

/**
 * Download cancel listener, called on the main thread once a cancelled download has stopped.
 */
public interface OnCancelListener {
    void onCancel();
}
