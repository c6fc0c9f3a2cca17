/*
 * Pause callback of one free-font file download; it keeps the fragment but only writes a log line
 * through BitmapUtils.
 */
package unnamed;

/**
 * Pause listener of a free-font file download: a pause is only logged, the download manager
 * resumes the file itself.
 */
public class DownloadErrorCallback implements PauseListener {
    public final FreeFontFragment fragment;

    public DownloadErrorCallback(FreeFontFragment freeFontFragment) {
        this.fragment = freeFontFragment;
    }

    @Override
    public void onPause() {
        String tag = FreeFontFragment.logTag;
        BitmapUtils.logError();
    }
}
