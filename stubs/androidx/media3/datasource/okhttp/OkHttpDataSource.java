// Stand-in for media3's OkHttpDataSource, for its Factory: it opens URIs through its OkHttp client with
// the user agent and request properties.
package androidx.media3.datasource.okhttp;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class OkHttpDataSource {
    public static final class Factory implements DataSource.Factory {
        /**
         * Null until assigned, so open throws NullPointerException; media3 takes the call factory
         * in the Factory constructor.
         */
        public OkHttpClient callFactory;
        public HttpDataSource.RequestProperties defaultRequestProperties;
        public String userAgent;

        @Override
        public byte[] open(Uri uri, byte[] body) throws IOException {
            Request.Builder request = new Request.Builder().url(uri.toString());
            if (defaultRequestProperties != null) {
                for (Map.Entry<String, String> property : defaultRequestProperties.entrySet()) {
                    request.header(property.getKey(), property.getValue());
                }
            }
            if (userAgent != null) request.header("User-Agent", userAgent);
            if (body != null) request.post(RequestBody.create(body, MediaType.get("application/octet-stream")));
            try (Response response = callFactory.newCall(request.build()).execute()) {
                if (!response.isSuccessful()) throw new IOException("Response code: " + response.code());
                return body != null ? response.body().bytes() : null;
            }
        }
    }
}
