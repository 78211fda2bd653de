// Stand-in for media3's MediaDrmCallback: answers a key request with the key response.
package androidx.media3.exoplayer.drm;

import java.io.IOException;
import java.util.UUID;

public interface MediaDrmCallback {
    /**
     * media3 passes a KeyRequest, not raw bytes.
     */
    byte[] executeKeyRequest(UUID uuid, byte[] request) throws IOException;
}
