/*
 * One instance serves one request at a time: request resets and then sets the success flag that
 * isSuccess reads afterwards, and returns the body as text or null.
 */
package p3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Does one HTTP GET per request and keeps whether it got an HTTP 200 answer. A refused connection
 * or an error status is no exception to the caller: request returns null and isSuccess is false.
 */
public class NetworkCaller {
    private boolean success;

    public String request(String url) {
        // Reset first, so a failed call never reports the previous call's success.
        success = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Only exactly 200 counts; any other status, even another 2xx, returns null
                // without reading the body.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
                success = true;
                // Decoded as UTF-8 whatever charset the response declares.
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // A malformed URL, a refused connection or a broken read all end here, since
            // MalformedURLException is an IOException.
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
