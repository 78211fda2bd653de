// Stand-in for media3's OkHttpDataSource.Factory (k_2(0): i client, h request properties, j user agent)
// and HttpMediaDrmCallback (k_2(licenseUrl, factory): POSTs the key request to that URL).
package b3;

import android.net.Uri;

import androidx.media3.exoplayer.drm.MediaDrmCallback;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class k_2 implements g1.g_2, MediaDrmCallback {
    public OkHttpClient i;
    public Object h;
    public String j;
    private final String licenseUrl;
    private final g1.g_2 licenseFactory;

    public k_2(int kind) {
        this(null, null);
    }

    public k_2(String licenseUrl, g1.g_2 licenseFactory) {
        this.licenseUrl = licenseUrl;
        this.licenseFactory = licenseFactory;
    }

    @Override
    public byte[] open(Uri uri, byte[] body) throws IOException {
        Request.Builder request = new Request.Builder().url(uri.toString());
        if (h != null) {
            for (Map.Entry<String, String> property : ((Map<String, String>) h).entrySet()) {
                request.header(property.getKey(), property.getValue());
            }
        }
        if (j != null) request.header("User-Agent", j);
        if (body != null) request.post(RequestBody.create(body, MediaType.get("application/octet-stream")));
        try (Response response = i.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("Response code: " + response.code());
            return body != null ? response.body().bytes() : null;
        }
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, byte[] request) throws IOException {
        return licenseFactory.open(Uri.parse(licenseUrl), request);
    }
}
