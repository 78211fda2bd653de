// Stand-in for media3's DrmSessionManagerProvider: the DRM session manager of a media item.
package androidx.media3.exoplayer.drm;

import androidx.media3.common.MediaItem;

public interface DrmSessionManagerProvider {
    DefaultDrmSessionManager get(MediaItem mediaItem);
}
