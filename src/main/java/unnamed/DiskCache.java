/*
 * Lookup, insert, progress update and removal of download records by id; DefaultDiskCache keeps
 * them in memory.
 */
package unnamed;

/**
 * Store of resumable-download records, keyed by download id.
 */
public interface DiskCache {
    DownloadRecord getEntry(int id);

    void insert(DownloadRecord record);

    /**
     * Records how many bytes are safely on disk for this download.
     */
    void setRange(int id, long downloadedBytes, long lastModifiedAt);

    void remove(int id);
}
