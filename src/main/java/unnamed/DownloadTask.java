/*
 * Downloads one request's body into a .temp file beside the target path and renames it into place
 * once the stream ends. A store record keyed by downloadId, holding the etag and byte counts, lets
 * a later run continue a 206 response from the bytes already on disk. A changed etag or a 416
 * answer drops record and file and reopens the connection. Each buffer posts a progress message,
 * and periodic syncs flush the file and record the synced length. run() drives everything; the
 * other methods are its steps and rely on fields it sets first, such as filePath.
 */
package unnamed;

import java.io.BufferedReader;
import java.net.HttpURLConnection;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DownloadTask {
    public final DownloadRequest request;

    /**
     * downloadedBytes as it stood at the last sync; throttledSync measures new bytes against it
     * and against lastSyncTime.
     */
    public long lastSyncBytes;

    public long lastSyncTime;

    /**
     * Path of the .temp file, set at the start of run; deletePartialFile reads it.
     */
    public String filePath;


    public InputStream inputStream;

    /**
     * Current connection, replaced whenever resume or resolveConnection hands back another one;
     * every use casts it to DownloadConnection.
     */
    public DownloadConnector parser;

    public String etag;

    public int responseCode;

    /**
     * True only for a 206 answer. It decides whether disk bytes are kept, whether a record is
     * stored and whether syncs update the store.
     */
    public boolean persistent;

    public ProgressHandler handler;

    public DownloadOutput output;

    /**
     * Equals totalBytes once the response is known, and is sent as the second value of every
     * progress message.
     */
    public long startOffset;

    public DownloadTask(DownloadRequest request) {
        this.request = request;
    }


    /** Buffer for one read from the connection. */
    private static final int BUFFER_SIZE = 4096;

    /**
     * The partial file a download writes into; it is renamed to the target name when complete.
     */
    public static String tempPath(DownloadRequest request) {
        return request.getFilePath() + ".temp";
    }

    /**
     * Runs the download on the calling thread. Returns null when the file is complete, or when
     * the request was paused or cancelled meanwhile (see request.status); otherwise the error.
     */
    public final DownloadError run() {
        // Returns before touching disk or network if the request was already cancelled or paused.
        if (request.status == DownloadStatus.CANCELLED || request.status == DownloadStatus.PAUSED) {
            return null;
        }
        DownloadOutput out = null;
        try {
            if (request.onProgressListener != null) {
                handler = new ProgressHandler(request.onProgressListener);
            }
            filePath = tempPath(request);
            File file = new File(filePath);
            // Reconciles the store with the disk. A record and its file restore both counts, while
            // a record whose file is gone is dropped and the counts are reset.
            DownloadRecord record = findRecord();
            if (record != null) {
                if (file.exists()) {
                    request.totalBytes = record.totalBytes;
                    request.downloadedBytes = record.downloadedBytes;
                } else {
                    removeRecord();
                    record = null;
                    request.downloadedBytes = 0;
                    request.totalBytes = 0;
                }
            } else if (!file.exists()) {
                request.downloadedBytes = 0;
            } else {
                // bytes of an earlier, unrecorded attempt cannot be trusted
                deletePartialFile();
                request.downloadedBytes = 0;
            }
            parser = ConfigHolder.instance.getHttpClient();
            ((DownloadConnection) parser).open(request);
            // Checked again because a cancel or pause can arrive while the connection is opening.
            if (request.status == DownloadStatus.CANCELLED || request.status == DownloadStatus.PAUSED) {
                return null;
            }
            parser = BitmapUtils.resolveConnection(parser, request);
            DownloadConnection connection = (DownloadConnection) parser;
            responseCode = connection.getResponseCode();
            etag = connection.getResponseHeader("ETag");
            // After a restart the old record is already gone, so record is cleared and the etag is
            // reread from the new response. The insert below then stores a fresh record for it.
            if (resume(record)) {
                record = null;
                connection = (DownloadConnection) parser;
                etag = connection.getResponseHeader("ETag");
            }
            // Any status outside 200 to 299 becomes a server error carrying the code and the error
            // body as one string; the partial file is left as it is.
            if (responseCode < HttpURLConnection.HTTP_OK || responseCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
                DownloadError error = new DownloadError();
                error.serverError = true;
                error.responseCode = responseCode;
                error.serverErrorMessage = readStream(connection.getErrorStream());
                return error;
            }
            // only a 206 answer continues the bytes already on disk
            persistent = responseCode == HttpURLConnection.HTTP_PARTIAL;
            if (!persistent) {
                if (record != null) {
                    removeRecord();
                    record = null;
                }
                deletePartialFile();
                request.downloadedBytes = 0;
            }
            // A stored total is kept when resuming. Otherwise it is the bytes on disk plus
            // Content-Length: 4000 kept bytes and a length of 6000 give 10000, while a length of 0
            // or -1 gives 0.
            if (request.totalBytes == 0 || !persistent) {
                long length = connection.getContentLength();
                request.totalBytes = length > 0 ? request.downloadedBytes + length : 0;
            }
            startOffset = request.totalBytes;
            // Only a fresh 206 download inserts a record; a resumed one still has its own.
            if (persistent && record == null) {
                ConfigHolder.instance.getDownloadStore().insert(new DownloadRecord(request.downloadId, etag, request.totalBytes));
            }
            request.deliverStartEvent();
            inputStream = connection.getInputStream();
            // Creates missing parent folders and an empty file so DownloadOutput can open it.
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                file.createNewFile();
            }
            out = new DownloadOutput(file);
            output = out;
            // Writing continues after the kept bytes. A 200 download starts at 0 because its
            // partial file was deleted above.
            if (persistent && request.downloadedBytes != 0) {
                out.seek(request.downloadedBytes);
            }
            lastSyncBytes = request.downloadedBytes;
            lastSyncTime = System.currentTimeMillis();
            byte[] buffer = new byte[BUFFER_SIZE];
            // After each buffer the count grows, progress is posted and a sync may run, then
            // status is checked. Cancel returns at once, while pause syncs first so the stored
            // offset matches the bytes written.
            while (true) {
                int count = inputStream.read(buffer, 0, BUFFER_SIZE);
                if (count == -1) {
                    break;
                }
                out.write(buffer, 0, count);
                request.downloadedBytes += count;
                sendProgress();
                throttledSync(out);
                if (request.status == DownloadStatus.CANCELLED) {
                    return null;
                }
                if (request.status == DownloadStatus.PAUSED) {
                    syncOutput(out);
                    return null;
                }
            }
            // Sync and close come before the rename. An existing target is deleted first because
            // File.renameTo may fail when the destination exists.
            syncOutput(out);
            closeStreams(out);
            out = null;
            File target = new File(request.getFilePath());
            if (target.exists()) {
                target.delete();
            }
            if (!file.renameTo(target)) {
                throw new IOException("Could not rename " + filePath + " to " + target);
            }
            // The record only serves resuming, so it goes once the file is complete.
            if (persistent) {
                removeRecord();
            }
            return null;
        } catch (IOException | IllegalAccessException | IllegalStateException e) {
            // On I/O or state errors a non-206 download loses its partial file. A 206 one keeps
            // bytes and record for a later resume.
            if (!persistent) {
                deletePartialFile();
            }
            DownloadError error = new DownloadError();
            error.connectionError = true;
            error.connectionException = e;
            return error;
        } finally {
            // If the method left before finishing, out is still set and is synced and closed here.
            // After the normal path out is null, and closeStreams(null) closes the response
            // stream.
            if (out != null) {
                closeStreams(out);
            } else if (inputStream != null) {
                closeStreams(null);
            }
        }
    }

    /**
     * Restarts from byte 0 when the server answered 416 or the stored etag differs from the
     * response's. It drops record and partial file, zeroes both counts, reopens the connection,
     * rereads the status and returns true; otherwise it returns false and changes nothing. With no
     * record, or either etag null, only a 416 restarts.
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
        deletePartialFile();
        this.request.downloadedBytes = 0;
        this.request.totalBytes = 0;
        this.parser = ConfigHolder.instance.getHttpClient();
        ((DownloadConnection) this.parser).open(this.request);
        this.parser = BitmapUtils.resolveConnection(this.parser, this.request);
        this.responseCode = ((DownloadConnection) this.parser).getResponseCode();
        return true;
    }

    /**
     * Closes the response stream, then syncs the given output before closing its stream and file.
     * Close and sync errors are printed, not thrown; passing null closes only the response stream.
     */
    public final void closeStreams(DownloadOutput output) {
        if (this.parser != null) {
            try {
                DownloadConnection connector = (DownloadConnection) this.parser;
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
     * Joins the lines of an error body without line separators. Null input gives an empty string,
     * and a read error returns what was read up to that point.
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
        ((DefaultDiskCache) ConfigHolder.instance.getDownloadStore()).getClass();
    }

    /**
     * Relies on filePath being set; a missing file is ignored.
     */
    public final void deletePartialFile() {
        File file = new File(this.filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Looks up the resume record for this downloadId; run treats null as no record.
     */
    public final DownloadRecord findRecord() {
        return ConfigHolder.instance.getDownloadStore().getEntry(this.request.downloadId);
    }

    public final void removeRecord() {
        ConfigHolder.instance.getDownloadStore().remove(this.request.downloadId);
    }

    /**
     * Posts message 1 with downloaded bytes and startOffset. Nothing is posted once cancelled or
     * when no listener was given.
     */
    public final void sendProgress() {
        if (this.request.status != DownloadStatus.CANCELLED && this.handler != null) {
            this.handler.obtainMessage(1, new DownloadProgress(this.request.downloadedBytes, this.startOffset)).sendToTarget();
        }
    }

    /**
     * Flushes buffered bytes and forces them to the device before recording downloadedBytes, so
     * the stored offset covers only synced data. A failed sync or a 200 download records nothing.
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
            DiskCache store = ConfigHolder.instance.getDownloadStore();
            DownloadRequest request2 = this.request;
            store.setRange(request2.downloadId, request2.downloadedBytes, System.currentTimeMillis());
        }
    }

    /**
     * Both limits must be passed. From a sync at 100000 bytes and time 0, reaching 170000 bytes at
     * 2500 ms syncs (70000 > 65536, 2500 > 2000), but at 1500 ms it waits.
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
