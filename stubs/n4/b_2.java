// Stand-in for media3's LocalMediaDrmCallback: answers every key request with its bytes.
package n4;

import androidx.media3.exoplayer.drm.MediaDrmCallback;

import java.util.UUID;

public final class b_2 implements MediaDrmCallback {
    private final byte[] keyResponse;

    public b_2(byte[] keyResponse) {
        this.keyResponse = keyResponse;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, byte[] request) {
        return keyResponse;
    }
}
