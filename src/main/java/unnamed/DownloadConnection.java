/*
 * Wraps a URLConnection for resumable downloads. open must run first, because the accessors read
 * the connection it creates. open applies the request's timeouts, a Range header starting at the
 * count of bytes already downloaded and a user agent, then connects. The other methods expose the
 * status, headers, body and error body; the HTTP-only calls return 0 or null for other connection
 * types, and close disconnects only HTTP connections.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class DownloadConnection implements DownloadConnector{
    public URLConnection connection;

    public DownloadConnection() {
    }

    /**
     * Opens a connection that resumes from request.downloadedBytes via an open-ended Range header,
     * e.g. "bytes=1024-".
     */
    public void open(DownloadRequest request) throws IOException {
        connection = new URL(request.url).openConnection();
        connection.setReadTimeout(request.readTimeout);
        connection.setConnectTimeout(request.connectTimeout);
        connection.addRequestProperty("Range", String.format(Locale.ENGLISH, "bytes=%d-", request.downloadedBytes));
        if (request.userAgent == null) {
            // Fall back to the shared default user agent, created lazily
            ConfigHolder config = ConfigHolder.instance;
            if (config.userAgent == null) {
                synchronized (ConfigHolder.class) {
                    // The second null check runs inside the lock, so a thread that waited on the
                    // lock does not assign the value again.
                    if (config.userAgent == null) {
                        config.userAgent = "PRDownloader";
                    }
                }
            }
            // The default is written back into the request, so later opens of the same request
            // skip this branch.
            request.userAgent = config.userAgent;
        }
        connection.addRequestProperty("User-Agent", request.userAgent);
        connection.connect();
    }

    public int getResponseCode() throws IOException {
        if (connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) connection).getResponseCode();
        } else {
            // Non-HTTP connections have no status line, so they report 0.
            return 0;
        }
    }

    public String getResponseHeader(String name) {
        return connection.getHeaderField(name);
    }

    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    /**
     * The body of an HTTP error response, or null when there is none.
     */
    public InputStream getErrorStream() {
        if (connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) connection).getErrorStream();
        }
        return null;
    }

    /**
     * Length from the Content-Length header, or -1 when unknown.
     */
    public long getContentLength() {
        String length = connection.getHeaderField("Content-Length");
        try {
            // A malformed header value, such as "abc", also yields -1 instead of throwing.
            return length != null ? Long.parseLong(length) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void close() {
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        }
    }

    @Override
    public Object clone() {
        // The clone is a new, unopened instance and does not share this object's connection.
        return new DownloadConnection();
    }
}
