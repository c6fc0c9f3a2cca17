/*
 * Success callback for one font file, holding the manager and the item it must record.
 */
package unnamed;

/**
 * A font file finished downloading: adds its item to the downloaded fonts and counts it as
 * loaded.
 */
public class FontDownloadCompleteListener implements OnDownloadListener {
    public final FontManager manager;
    public final String fontFile;
    public final FontItem item;
    public final String url;

    public FontDownloadCompleteListener(FontManager manager, String fontFile, FontItem item, String url) {
        this.manager = manager;
        this.fontFile = fontFile;
        this.item = item;
        this.url = url;
    }

    @Override
    public void onDownloadComplete() {
        // Added before the report so that, if this was the last file, the manager already sees it
        // in downloadedFonts.
        manager.downloadedFonts.add(item);
        manager.onFontDownloaded(true);
    }
}
