/*
 * Immutable snapshot passed to ProgressListener. Readers must check that totalBytes is above zero
 * before dividing, as DownloadProgressListener does.
 */
package unnamed;

/**
 * Bytes written so far and the expected total (0 while the server has not said).
 */
public class DownloadProgress {
    public final long currentBytes;
    public final long totalBytes;

    public DownloadProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString() {
        return "Progress{currentBytes=" + currentBytes + ", totalBytes=" + totalBytes + '}';
    }
}
