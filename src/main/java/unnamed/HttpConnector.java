/*
 * Opens a GET connection to a URL string and wraps the connected HttpURLConnection in an
 * HttpErrorReader.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnector {

    public HttpErrorReader connect(String urlStr) throws IOException
    {
        // A malformed string throws MalformedURLException, which is an IOException.
        URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.connect();
        return new HttpErrorReader(connection);
    }
}
