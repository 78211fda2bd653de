// Stand-in for media3's DefaultHttpDataSource.Factory, over HttpURLConnection: l user agent, j
// cross-protocol redirects, h/i connect/read timeout ms, k request properties.
package g1;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class n_2 implements g_2 {
    public String l;
    public boolean j;
    public int h;
    public int i;
    public final Object k = new a0.j(7, (byte) 0);

    public n_2(int kind) {
    }

    @Override
    public byte[] open(Uri uri, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(h);
        connection.setReadTimeout(i);
        if (l != null) connection.setRequestProperty("User-Agent", l);
        for (Map.Entry<String, String> property : ((a0.j) k).entrySet()) {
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
