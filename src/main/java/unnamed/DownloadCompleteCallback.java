/*
 * Cancel callback for one free-font file that reports it to FreeFontFragment.onFontDownloaded with
 * false.
 */
package unnamed;

/**
 * Cancel listener of a free-font file download: a cancelled file never completes, so it is
 * counted as not downloaded and the family's counters still reach their total.
 */
public class DownloadCompleteCallback implements OnCancelListener {
    public final FreeFontFragment fragment;

    public DownloadCompleteCallback(FreeFontFragment freeFontFragment) {
        this.fragment = freeFontFragment;
    }

    @Override
    public void onCancel() {
        // Skipped when the fragment is detached.
        if (fragment.isAdded()) {
            fragment.onFontDownloaded(false);
        }
    }
}
