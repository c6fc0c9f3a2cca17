/*
 * Hands download progress from the worker thread to the main thread. The download code sends a
 * message with what set to MESSAGE_PROGRESS and a DownloadProgress in obj, and handleMessage
 * passes it to the listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands progress messages (what 1, obj a DownloadProgress) from the download thread to the
 * listener on the main thread.
 */
public class ProgressHandler extends Handler {
    public static final int MESSAGE_PROGRESS = 1;

    private final ProgressListener listener;

    public ProgressHandler(ProgressListener listener) {
        // Bound to the main looper, so handleMessage always runs on the UI thread, whichever
        // thread sent the message.
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MESSAGE_PROGRESS) {
            // With no listener, progress messages are dropped.
            if (listener != null) {
                listener.onProgress((DownloadProgress) msg.obj);
            }
        } else {
            super.handleMessage(msg);
        }
    }
}
