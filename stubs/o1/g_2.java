// Stand-in for media3's DefaultDrmSessionManager: keyResponse() asks its callback for the keys.
package o1;

import androidx.media3.exoplayer.drm.MediaDrmCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

public final class g_2 {
    public final UUID uuid;
    public final MediaDrmCallback callback;

    public g_2(UUID uuid, MediaDrmCallback callback, HashMap<String, String> keyRequestParameters,
               int[] useDrmSessionsForClearContentTrackTypes, boolean multiSession, z4.e_2 loadErrorPolicy) {
        this.uuid = uuid;
        this.callback = callback;
    }

    public byte[] keyResponse() throws IOException {
        return callback.executeKeyRequest(uuid, new byte[0]);
    }
}
