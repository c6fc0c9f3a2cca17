/*
 * Mutable record keyed by the download id. The constructor stamps lastModifiedAt with the current
 * time and leaves downloadedBytes at zero.
 */
package unnamed;

/**
 * Stored state of a partly downloaded file, used to resume it: the server's ETag and the byte
 * counts at the last sync.
 */
public class DownloadRecord {
    public final int id;
    public String etag;
    public long totalBytes;
    public long downloadedBytes;
    public long lastModifiedAt;

    public DownloadRecord(int id, String etag, long totalBytes) {
        this.id = id;
        this.etag = etag;
        this.totalBytes = totalBytes;
        this.lastModifiedAt = System.currentTimeMillis();
    }
}
