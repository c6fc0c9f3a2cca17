/*
 * Single-method callback that receives the DownloadError of a failed download.
 */
package unnamed;

/**
 * DownloadRequest.errorListener: called on the main thread when a download fails.
 */
public interface OnDownloadErrorListener {
    void onError(DownloadError error);
}
