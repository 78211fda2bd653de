// Stand-in for media3's DrmSessionManagerProvider: the DRM session manager of a media item.
package androidx.media3.exoplayer.drm;

public interface DrmSessionManagerProvider {
    o1.g_2 get(b1.g0_2 mediaItem);
}
