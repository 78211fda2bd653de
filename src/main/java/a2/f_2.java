package a2;

import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;

import b1.g0_2;

import o1.g_2;

/** Answers the player's one DRM session manager for every media item. */
public final class f_2 implements DrmSessionManagerProvider {
    private final g_2 drmSessionManager;

    public f_2(int kind, g_2 drmSessionManager) {
        this.drmSessionManager = drmSessionManager;
    }

    @Override
    public g_2 get(g0_2 mediaItem) {
        return drmSessionManager;
    }
}
