// Stand-in for media3's HttpMediaDrmCallback: POSTs the key request to the license URL.
package androidx.media3.exoplayer.drm;

import android.net.Uri;

import androidx.media3.datasource.DataSource;

import java.io.IOException;
import java.util.UUID;

public final class HttpMediaDrmCallback implements MediaDrmCallback {
    private final String defaultLicenseUrl;
    private final DataSource.Factory dataSourceFactory;

    public HttpMediaDrmCallback(String defaultLicenseUrl, DataSource.Factory dataSourceFactory) {
        this.defaultLicenseUrl = defaultLicenseUrl;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, byte[] request) throws IOException {
        // Always the default URL here; media3 prefers a license URL carried by the key request.
        return dataSourceFactory.open(Uri.parse(defaultLicenseUrl), request);
    }
}
