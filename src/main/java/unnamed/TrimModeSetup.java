/*
 * Posted to the main thread after decoding; it hides the progress, error and recording views,
 * shows the content layout, then asks the fragment to refresh.
 */
package unnamed;

import android.view.View;

/**
 * Runs on the main thread once the recorder sheet has decoded its file: the loading views make
 * room for the trim editor.
 */
public class TrimModeSetup implements Runnable {
    public final RecordTrimFragment fragment;

    public TrimModeSetup(RecordTrimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment may have been removed before this post runs; its views would then be stale.
        if (!fragment.isAdded()) {
            return;
        }
        // Each view is checked for null because it may not have been bound yet.
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (fragment.errorText != null) {
            fragment.errorText.setVisibility(View.GONE);
        }
        if (fragment.recordingLayout != null) {
            fragment.recordingLayout.setVisibility(View.GONE);
        }
        if (fragment.contentLayout != null) {
            fragment.contentLayout.setVisibility(View.VISIBLE);
        }
        // Runs after the visibility changes, so the refresh works on the now-visible content.
        fragment.refreshViews();
    }
}
