package unnamed;

/**
 * The screen that asked FontManager.downloadFonts for a batch of fonts (EditActivity); it hears
 * when the batch is ready or when some fonts could not be found.
 */
public interface ActivityCallback {

    /** All fonts of the batch are on disk and in the catalog. */
    void loadFonts();

    /** Some fonts could not be downloaded; message is the last download error, may be empty. */
    void onFontNotFound(String message);

    /** Falls back to the saved copy of the design after fonts were not found. */
    void loadBackUp();
}
