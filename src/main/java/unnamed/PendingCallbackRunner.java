/*
 * When run, calls the request's cancel listener if one is set, reading it at run time so a
 * listener set or cleared after posting is honored.
 */
package unnamed;

public class PendingCallbackRunner implements Runnable {

    public final DownloadRequest request;

    public PendingCallbackRunner(DownloadRequest u) {
        super();
        request = u;
    }

    @Override
    public void run() {
        OnCancelListener callback = request.onCancelListener;
        if (callback != null) {
            callback.onCancel();
        }
    }
}
