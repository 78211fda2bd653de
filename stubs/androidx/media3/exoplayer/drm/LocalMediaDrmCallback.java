// Stand-in for media3's LocalMediaDrmCallback: answers every key request with its bytes.
package androidx.media3.exoplayer.drm;

import java.util.UUID;

public final class LocalMediaDrmCallback implements MediaDrmCallback {
    private final byte[] keyResponse;

    public LocalMediaDrmCallback(byte[] keyResponse) {
        this.keyResponse = keyResponse;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, byte[] request) {
        return keyResponse;
    }
}
