package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class DownloadConnection implements DownloadConnector{
    public URLConnection connection;

    public DownloadConnection() {
    }

    /**
     * Opens a connection that resumes from request.startOffset via an open-ended Range header,
     * e.g. "bytes=1024-".
     */
    public void open(DownloadRequest request) throws IOException {
        connection = new URL(request.url).openConnection();
        connection.setReadTimeout(request.readTimeout);
        connection.setConnectTimeout(request.connectTimeout);
        connection.addRequestProperty("Range", String.format(Locale.ENGLISH, "bytes=%d-", request.startOffset));
        if (request.userAgent == null) {
            // Fall back to the shared default user agent, created lazily
            DownloaderConfig config = DownloaderConfig.instance;
            if (config.userAgent == null) {
                // Double-checked so that only one default is ever written, even under concurrent
                // opens.
                synchronized (DownloaderConfig.class) {
                    if (config.userAgent == null) {
                        config.userAgent = "PRDownloader";
                    }
                }
            }
            // The request keeps the default, so later opens of the same request skip this branch.
            request.userAgent = config.userAgent;
        }
        connection.addRequestProperty("User-Agent", request.userAgent);
        connection.connect();
    }

    public int getResponseCode() throws IOException {
        if (connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) connection).getResponseCode();
        } else {
            // Non-HTTP connections report 0, since they have no response code.
            return 0;
        }
    }

    @Override
    public Object clone() {
        // Gives an unopened instance, so a clone never shares the live connection.
        return new DownloadConnection();
    }
}
