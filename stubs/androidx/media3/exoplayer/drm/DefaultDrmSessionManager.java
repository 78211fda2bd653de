// Stand-in for media3's DefaultDrmSessionManager: keyResponse() asks its callback for the keys.
package androidx.media3.exoplayer.drm;

import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

public final class DefaultDrmSessionManager {
    public final UUID uuid;
    public final MediaDrmCallback callback;

    public DefaultDrmSessionManager(UUID uuid, MediaDrmCallback callback, HashMap<String, String> keyRequestParameters,
                                    int[] useDrmSessionsForClearContentTrackTypes, boolean multiSession,
                                    DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        this.uuid = uuid;
        this.callback = callback;
    }

    public byte[] keyResponse() throws IOException {
        // Sends an empty key request here; media3 sends the one MediaDrm generates for the
        // content.
        return callback.executeKeyRequest(uuid, new byte[0]);
    }
}
