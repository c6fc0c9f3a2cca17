/*
 * Keeps every active DownloadRequest in a concurrent map keyed by its id, and runs each one on a
 * shared fixed pool. Requests come in through addRequest, which submits execute to the pool.
 * pause, resume and cancel only change the request's volatile status; execute checks that status
 * after the task returns to decide which event to report. Finished requests leave the map through
 * finish, which the request calls from its main-thread delivery. Cancelled requests are removed at
 * once by cancelDownload.
 */
package unnamed;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Queue of running downloads, keyed by download id; runs each on a small thread pool.
 */
public class DownloadManager2 {
    /**
     * Volatile so that the double-checked creation in getInstance gives other threads a fully
     * built manager.
     */
    private static volatile DownloadManager2 instance;

    public final Map<Integer, DownloadRequest> downloads = new ConcurrentHashMap<>();

    /**
     * With 4 processors, up to 5 downloads run at once; further submissions wait in the pool's
     * queue, still marked QUEUED.
     */
    private final ExecutorService executor =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    /**
     * A request whose id is already queued or running is not started twice.
     */
    public void addRequest(final DownloadRequest request) {
        DownloadRequest running = downloads.get(request.downloadId);
        // Any other entry with the same id (completed, failed or paused) is overwritten by the new
        // request.
        if (running != null && (running.status == DownloadStatus.QUEUED || running.status == DownloadStatus.RUNNING)) {
            return;
        }
        downloads.put(request.downloadId, request);
        // Status is set before submitting, so a pause or cancel that arrives before a worker picks
        // the job up is seen by execute.
        request.status = DownloadStatus.QUEUED;
        request.future = executor.submit(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        });
    }

    void execute(DownloadRequest request) {
        // Cancelled while still waiting in the pool: no task is built and no event is reported
        // here, because cancelDownload already reported it.
        if (request.status == DownloadStatus.CANCELLED) {
            return;
        }
        request.status = DownloadStatus.RUNNING;
        DownloadTask task = new DownloadTask(request);
        DownloadError error = task.run();
        // Status is read again after the task. Cancel has already delivered its own event, and
        // QUEUED means resume re-queued the request after a pause, so the queued run reports
        // instead.
        if (request.status == DownloadStatus.CANCELLED || request.status == DownloadStatus.QUEUED) {
            return;
        }
        // A pause takes priority over any error the stopped task returned; only the pause listener
        // hears about it.
        if (request.status == DownloadStatus.PAUSED) {
            request.deliverPauseEvent();
        } else if (error != null) {
            request.deliverError(error);
        } else {
            request.deliverSuccess();
        }
    }

    public DownloadStatus getStatus(int id) {
        DownloadRequest request = downloads.get(id);
        return request != null ? request.status : DownloadStatus.UNKNOWN;
    }

    /**
     * Stops the download (the task notices at its next read), deletes the partial file and tells
     * the cancel listener.
     */
    public void cancelDownload(DownloadRequest request) {
        if (request == null || request.status == DownloadStatus.CANCELLED) {
            return;
        }
        request.status = DownloadStatus.CANCELLED;
        if (request.future != null) {
            // Interrupts the worker if the job is running; the CANCELLED status set above is what
            // execute checks afterwards.
            request.future.cancel(true);
        }
        downloads.remove(request.downloadId);
        // Drops the stored resume record and the partial file, so a later start of the same id
        // begins from zero.
        ConfigHolder.instance.getDownloadStore().remove(request.downloadId);
        new File(DownloadTask.tempPath(request)).delete();
        request.deliverCancelEvent();
    }

    public void cancel(int id) {
        cancelDownload(downloads.get(id));
    }

    public void pause(int id) {
        DownloadRequest request = downloads.get(id);
        // Only changes the flag; the task stops on its own, and execute then delivers the pause
        // event. Other states are left alone.
        if (request != null && (request.status == DownloadStatus.QUEUED || request.status == DownloadStatus.RUNNING)) {
            request.status = DownloadStatus.PAUSED;
        }
    }

    /**
     * Starts a paused download again from the bytes already on disk.
     */
    public void resume(int id) {
        DownloadRequest request = downloads.get(id);
        if (request != null && request.status == DownloadStatus.PAUSED) {
            request.status = DownloadStatus.QUEUED;
            final DownloadRequest queued = request;
            // The new job first waits for the previous future, so it starts only after the old run
            // has returned. An interrupt while waiting abandons the resume; any other failure of
            // the old run is ignored.
            final Future<?> previous = request.future;
            request.future = executor.submit(new Runnable() {
                @Override
                public void run() {
                    if (previous != null) {
                        try {
                            previous.get();
                        } catch (InterruptedException e) {
                            return;
                        } catch (Exception ignored) {
                        }
                    }
                    // Skipped if the request was paused again or cancelled while this job waited.
                    if (queued.status == DownloadStatus.QUEUED) {
                        execute(queued);
                    }
                }
            });
        }
    }

    /**
     * Called on the main thread after success or error; cancelled requests are removed by
     * cancelDownload instead.
     */
    void finish(DownloadRequest request) {
        downloads.remove(request.downloadId);
    }
}
