/*
 * In-memory DiskCache keyed by download id. Records are inserted, their byte progress is updated
 * through setRange, and they are removed when done. The data sits in a ConcurrentHashMap, so
 * several threads can use it.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Default record store: keeps records in memory, so a paused download can resume while the
 * process lives; nothing survives a restart.
 */
public class DefaultDiskCache implements DiskCache {
    private final ConcurrentHashMap<Integer, DownloadRecord> records = new ConcurrentHashMap<>();

    @Override
    public DownloadRecord getEntry(int id) {
        return records.get(id);
    }

    @Override
    public void insert(DownloadRecord record) {
        // A record whose id already exists replaces the older one.
        records.put(record.id, record);
    }

    @Override
    public void setRange(int id, long downloadedBytes, long lastModifiedAt) {
        DownloadRecord record = records.get(id);
        // An unknown id is ignored, so progress is only kept for records that were inserted first.
        if (record != null) {
            record.downloadedBytes = downloadedBytes;
            record.lastModifiedAt = lastModifiedAt;
        }
    }

    @Override
    public void remove(int id) {
        records.remove(id);
    }
}
