/*
 * Single callback interface a download reports its end to.
 */
package unnamed;

/**
 * Given to DownloadRequest.start: called on the main thread when the file is complete, or when
 * the download fails. Listeners that leave failures to DownloadRequest.errorListener need not
 * implement onError.
 */
public interface OnDownloadListener {
    void onDownloadComplete();

    /**
     * Does nothing unless overridden.
     */
    default void onError(DownloadError error) {
    }
}
