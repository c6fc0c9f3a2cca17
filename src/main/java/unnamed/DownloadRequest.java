/*
 * Carries one download from the builder through DownloadManager2 and back to the caller's
 * listeners. The manager and the worker thread both write status and both read it, so it is
 * volatile. The deliver methods are called on the worker and hop to the main looper through one
 * shared Handler. Success and error set the final status on the worker, then remove the request
 * from the manager and call the listeners on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.Future;

/**
 * One file download: source, target, state and listeners. Set the listeners, then start() it;
 * every listener is called on the main thread.
 */
public class DownloadRequest {
    /**
     * One Handler on the main looper for all requests, so events run on the main thread in the
     * order they were posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public String url;
    public final String dirPath;
    public final String fileName;
    public int downloadId;
    public int readTimeout;
    public int connectTimeout;
    public String userAgent;
    public long downloadedBytes;
    public long totalBytes;
    /**
     * UNKNOWN until addRequest sets QUEUED; after that the manager and the deliver methods move it
     * through RUNNING, PAUSED, CANCELLED, COMPLETED or FAILED.
     */
    public volatile DownloadStatus status = DownloadStatus.UNKNOWN;
    /**
     * Replaced by the manager on each submit; cancel uses the latest one to interrupt the running
     * job.
     */
    public Future<?> future;

    public OnDownloadListener downloadListener;
    public OnDownloadErrorListener errorListener;
    public ProgressListener onProgressListener;
    public StartOrResumeListener onStartOrResumeListener;
    public PauseListener onPauseListener;
    public OnCancelListener onCancelListener;

    /**
     * Timeouts and user agent come from the downloader settings in ConfigHolder.
     */
    public DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
        ConfigHolder config = ConfigHolder.instance;
        this.readTimeout = config.readTimeout;
        this.connectTimeout = config.connectTimeout;
        this.userAgent = config.userAgent;
    }

    /**
     * Queues the download and returns its id. The id depends only on url, directory and file
     * name, so starting the same file again while it runs finds the same request.
     */
    public int start(OnDownloadListener listener) {
        this.downloadListener = listener;
        // The id is computed here rather than in the constructor, so it uses url as it stands at
        // start; url is not final.
        this.downloadId = uniqueId(url, dirPath, fileName);
        DownloadManager2.getInstance().addRequest(this);
        return downloadId;
    }

    public static int uniqueId(String url, String dirPath, String fileName) {
        // Joins the three parts with the platform separator and takes String.hashCode, so the id
        // can be negative.
        return (url + File.separator + dirPath + File.separator + fileName).hashCode();
    }

    public String getFilePath() {
        return dirPath + File.separator + fileName;
    }

    public void deliverStartEvent() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                }
            }
        });
    }

    public void deliverPauseEvent() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (onPauseListener != null) {
                    onPauseListener.onPause();
                }
            }
        });
    }

    public void deliverCancelEvent() {
        MAIN.post(new PendingCallbackRunner(this));
    }

    /**
     * Marks the request done and removes it from the manager before the listener runs.
     */
    public void deliverSuccess() {
        // If a cancel already reported, success is not reported after it.
        if (status == DownloadStatus.CANCELLED) {
            return;
        }
        // COMPLETED is set on the worker before the post, so getStatus reports it while the
        // request is still in the map.
        status = DownloadStatus.COMPLETED;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                DownloadManager2.getInstance().finish(DownloadRequest.this);
                if (downloadListener != null) {
                    downloadListener.onDownloadComplete();
                }
            }
        });
    }

    public void deliverError(final DownloadError error) {
        if (status == DownloadStatus.CANCELLED) {
            return;
        }
        status = DownloadStatus.FAILED;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                DownloadManager2.getInstance().finish(DownloadRequest.this);
                // Both listeners receive the same error, the dedicated error listener first.
                if (errorListener != null) {
                    errorListener.onError(error);
                }
                if (downloadListener != null) {
                    downloadListener.onError(error);
                }
            }
        });
    }
}
