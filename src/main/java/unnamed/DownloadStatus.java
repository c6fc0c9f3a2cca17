/*
 * Lists the states a download can be in, from queued to failed or unknown.
 */
package unnamed;

public enum DownloadStatus {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}
