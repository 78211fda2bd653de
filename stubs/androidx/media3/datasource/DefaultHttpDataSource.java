// Stand-in for media3's DefaultHttpDataSource, for its Factory over HttpURLConnection.
package androidx.media3.datasource;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class DefaultHttpDataSource {
    public static final class Factory implements DataSource.Factory {
        public String userAgent;
        /**
         * Never read here; media3 then allows redirects between HTTP and HTTPS.
         */
        public boolean allowCrossProtocolRedirects;
        /**
         * Zero unless set, which HttpURLConnection treats as no timeout; media3 defaults both
         * timeouts to 8000 ms.
         */
        public int connectTimeoutMs;
        public int readTimeoutMs;
        public final HttpDataSource.RequestProperties defaultRequestProperties = new HttpDataSource.RequestProperties();

        @Override
        public byte[] open(Uri uri, byte[] body) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(connectTimeoutMs);
            connection.setReadTimeout(readTimeoutMs);
            if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
            for (Map.Entry<String, String> property : defaultRequestProperties.entrySet()) {
                connection.setRequestProperty(property.getKey(), property.getValue());
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(body);
            }
            try {
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) throw new IOException("Response code: " + code);
                return body != null ? connection.getInputStream().readAllBytes() : null;
            } finally {
                connection.disconnect();
            }
        }
    }
}
