/*
 * Turns a non-2xx HttpURLConnection response into a readable message built from the URL, the
 * status code and the error body, and close disconnects the connection. getErrorMessage returns
 * null on success. Any IOException while building the message is logged, and its own message is
 * returned instead.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import lombok.SneakyThrows;

public class HttpErrorReader implements Closeable
{

    public final HttpURLConnection connection;

    public HttpErrorReader(HttpURLConnection connection)
    {
        this.connection = connection;
    }


    public String getErrorMessage()
    {
        boolean success;

        try
        {
            // Integer division groups codes by hundreds: 204 / 100 is 2, so it counts as success,
            // while 404 / 100 is 4. A getResponseCode that throws also counts as failure.
            success = connection.getResponseCode() / 100 == 2;
        }
        catch (IOException e)
        {
            success = false;
        }

        try
        {
            // getResponseCode is called again here, so if it failed above it throws again and
            // lands in the catch.
            return success ? null :
                    "Unable to fetch " + connection.getURL() + ". Failed with "
                            + connection.getResponseCode() + "\n" + readErrorStream(connection);
        }
        catch (IOException e)
        {
            Logger2.error("get error failed ", e);
            return e.getMessage();
        }
    }


    @Override
    public void close()
    {
        connection.disconnect();
    }

    @SneakyThrows
    public final String readErrorStream(HttpURLConnection connection)
    {
        InputStream errorStream = connection.getErrorStream();
        if (errorStream == null)
        {
            return "";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
        StringBuilder response = new StringBuilder();
        String line;

        try
        {
            // readLine drops line terminators, so each line gets a trailing newline here. When
            // there is no error stream, the method has already returned an empty string.
            while ((line = reader.readLine()) != null)
            {
                response.append(line).append('\n');
            }
        }
        finally
        {
            try
            {
                reader.close();
            }
            catch (Exception ignored) {}

        }

        return response.toString();
    }
}
