/*
 * Keeps the fragment it was made for. On start or resume, delivered on the main thread, it reads
 * the fragment's log tag and calls BitmapUtils.logDebug.
 */
package unnamed;

/**
 * Start/resume listener of a free-font file download: logs that the file started.
 */
public class DownloadStartCallback implements StartOrResumeListener {
    public final FreeFontFragment fragment;

    public DownloadStartCallback(FreeFontFragment freeFontFragment) {
        this.fragment = freeFontFragment;
    }

    @Override
    public void onStartOrResume() {
        String tag = FreeFontFragment.logTag;
        BitmapUtils.logDebug();
    }
}
