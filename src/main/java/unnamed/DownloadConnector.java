/*
 * Connection abstraction: a download opens it with its request and then reads the response status,
 * and clone supplies a fresh instance for each download.
 */
package unnamed;

import java.io.IOException;

/**
 * HTTP client a download runs through. clone() gives a fresh, unopened client for each download.
 */
public interface DownloadConnector extends Cloneable {
    void open(DownloadRequest request) throws IOException;

    int getResponseCode() throws IOException;

    Object clone();
}
