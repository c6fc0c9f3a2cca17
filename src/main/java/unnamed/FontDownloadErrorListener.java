/*
 * Failure callback for a FontManager font download, writing into the manager's state.
 */
package unnamed;

/**
 * A font file download failed: keeps the reason for the not-found message and counts the font
 * as done but not loaded.
 */
public class FontDownloadErrorListener implements OnDownloadErrorListener {
    public final FontManager manager;

    public FontDownloadErrorListener(FontManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(DownloadError error) {
        // String.valueOf yields "null" for a null error, so lastMessage is never set to null here.
        manager.lastMessage = String.valueOf(error);
        manager.onFontDownloaded(false);
    }
}
