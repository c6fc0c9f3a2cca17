/*
 * Receives the Boolean of a loading task on the UI thread but ignores its value: the list is
 * redrawn even after a failed pass, showing whatever typefaces were loaded. One field holds either
 * fragment type, and onResult dispatches on its runtime class.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * UI-thread end of a font list load: redraws the list of the fragment that started it. For the
 * text tool's font list (FontFragment) the selected font is then looked up again; for the
 * downloaded-fonts tab (FontDownloadFragment2) the empty view is updated.
 */
public class FontLoadCallback implements BackgroundJob.Callback<Boolean> {
    public final Fragment fragment;

    public FontLoadCallback(FontFragment fontFragment) {
        this.fragment = fontFragment;
    }

    public FontLoadCallback(FontDownloadFragment2 fontDownloadFragment) {
        this.fragment = fontDownloadFragment;
    }

    @Override
    public void onResult(Boolean result) {
        try {
            // The task can finish after the user left the screen; a detached fragment is not
            // touched.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            if (fragment instanceof FontFragment) {
                FontFragment fontFragment = (FontFragment) fragment;
                if (fontFragment.fontAdapter != null) {
                    fontFragment.fontAdapter.notifyDataSetChanged();
                }
                // Called after the redraw so the lookup works on the refreshed list.
                fontFragment.scrollToSelectedFont(true);
            } else if (fragment instanceof FontDownloadFragment2) {
                FontDownloadFragment2 downloadFragment = (FontDownloadFragment2) fragment;
                if (downloadFragment.adapter != null) {
                    downloadFragment.adapter.notifyDataSetChanged();
                }
                downloadFragment.updateEmptyView();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
