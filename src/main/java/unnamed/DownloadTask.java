package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * State for one resumable download: the open connection, output file, sync bookmarks and progress
 * handler.
 */
public class DownloadTask {
    public final DownloadRequest request;

    public long lastSyncBytes;

    public long lastSyncTime;

    public String filePath;


    public InputStream inputStream;

    public DownloadConnector parser;

    public String etag;

    public int responseCode;

    public boolean persistent;

    public ProgressHandler handler;

    public DownloadOutput output;

    public long startOffset;

    public DownloadTask(DownloadRequest request) {
        this.request = request;
    }


    /**
     * Returns true after discarding partial data and reopening the connection from zero. This
     * happens on HTTP 416 (range not satisfiable) or when both etags are known and differ;
     * otherwise false and nothing changes.
     */
    public final boolean resume(DownloadRecord entry) throws IOException, IllegalAccessException {
        if (this.responseCode != 416) {
            // restart only when the stored etag no longer matches
            boolean contentChanged = this.etag != null && entry != null && entry.etag != null && !entry.etag.equals(this.etag);
            if (!contentChanged) {
                return false;
            }
        }
        if (entry != null) {
            removeRecord();
        }
        // The file is deleted even without a record so old bytes are never appended to.
        deletePartialFile();
        this.request.downloadedBytes = 0;
        this.request.totalBytes = 0;
        this.parser = ConfigHolder.instance.getMemoryCache();
        ((HttpDownloadConnector) this.parser).open(this.request);
        this.parser = BitmapUtils.resolveConnection(this.parser, this.request);
        this.responseCode = ((HttpDownloadConnector) this.parser).getResponseCode();
        return true;
    }

    /**
     * Closes input first, then flushes and syncs the output before closing it, so saved progress
     * matches bytes on disk.
     */
    public final void closeStreams(DownloadOutput output) {
        if (this.parser != null) {
            try {
                HttpDownloadConnector connector = (HttpDownloadConnector) this.parser;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.inputStream != null) {
            try {
                this.inputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        if (output != null) {
            try {
                try {
                    syncOutput(output);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                try {
                    output.outputStream.close();
                    output.randomAccessFile.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                throw th;
            }
        }
        if (output != null) {
            try {
                output.outputStream.close();
                output.randomAccessFile.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole stream as text; line breaks are dropped. On an IOException the text read so
     * far is returned. Null input gives "".
     */
    public final String readStream(InputStream input) {
        StringBuilder builder = new StringBuilder();
        if (input != null) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(input));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                }
            } catch (IOException e) {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (NullPointerException | IOException e2) {
                    }
                }
                return builder.toString();
            } catch (Throwable th) {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (NullPointerException | IOException e3) {
                    }
                }
                throw th;
            }
            try {
                reader.close();
            } catch (NullPointerException | IOException e4) {
            }
        }
        return builder.toString();
    }

    public final void logProgress() {
        int id = this.request.downloadId;
        System.currentTimeMillis();
        ((NetworkClientFactory) ConfigHolder.instance.getDiskCache()).getClass();
    }

    public final void deletePartialFile() {
        File file = new File(this.filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    public final DownloadRecord findRecord() {
        return ConfigHolder.instance.getDiskCache().getEntry(this.request.downloadId);
    }

    public final void removeRecord() {
        ConfigHolder.instance.getDiskCache().remove(this.request.downloadId);
    }

    /**
     * No progress is posted once the request is cancelled.
     */
    public final void sendProgress() {
        if (this.request.status != DownloadStatus.CANCELLED && this.handler != null) {
            this.handler.obtainMessage(1, new DownloadProgress(this.request.downloadedBytes, this.startOffset)).sendToTarget();
        }
    }

    /**
     * The stored byte count is updated only after flush and fsync succeed, so a resume never
     * trusts unwritten bytes.
     */
    public final void syncOutput(DownloadOutput output) {
        boolean success = true;
        try {
            output.outputStream.flush();
            output.fileDescriptor.sync();
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        if (success && this.persistent) {
            ItemStore store = ConfigHolder.instance.getDiskCache();
            DownloadRequest request2 = this.request;
            store.setRange(request2.downloadId, request2.downloadedBytes, System.currentTimeMillis());
        }
    }

    /**
     * Syncs only when over 64 KiB and over 2 s have passed since the last sync; both must hold.
     */
    public final void throttledSync(DownloadOutput output) {
        long progress = this.request.downloadedBytes;
        long time = System.currentTimeMillis();
        long bytesSinceLast = progress - this.lastSyncBytes;
        long timeSinceLast = time - this.lastSyncTime;
        if (bytesSinceLast > 65536 && timeSinceLast > 2000) {
            syncOutput(output);
            this.lastSyncBytes = progress;
            this.lastSyncTime = time;
        }
    }
}
