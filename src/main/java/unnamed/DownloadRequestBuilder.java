/*
 * Plain holder of the three values that also fix the download id, because uniqueId hashes exactly
 * these.
 */
package unnamed;

/**
 * What to download and where: the source URL, the target directory and the file name in it.
 * Handed to the DownloadRequest constructor.
 */
public class DownloadRequestBuilder {
    public final String url;
    public final String dirPath;
    public final String fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
