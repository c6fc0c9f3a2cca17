/*
 * Callback for download progress, delivered on the main thread.
 */
package unnamed;

/**
 * Download progress, delivered on the main thread.
 */
public interface ProgressListener {
    void onProgress(DownloadProgress progress);
}
