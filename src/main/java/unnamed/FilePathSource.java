/*
 * Immutable holder of one media file path; nothing here checks the path.
 */
package unnamed;

/**
 * A media file given by its path, for MediaFileLoader.
 */
public class FilePathSource {
    public final String path;

    public FilePathSource(String path) {
        this.path = path;
    }
}
