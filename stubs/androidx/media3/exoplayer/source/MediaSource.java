// Stand-in for media3's MediaSource: an item with its data source factory and DRM session manager.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;

public final class MediaSource {
    public final MediaItem item;
    public final DataSource.Factory dataSourceFactory;
    public final DefaultDrmSessionManager drmSessionManager;

    /**
     * An interface in media3, whose sources load media through the periods they create.
     */
    MediaSource(MediaItem item, DataSource.Factory dataSourceFactory, DefaultDrmSessionManager drmSessionManager) {
        this.item = item;
        this.dataSourceFactory = dataSourceFactory;
        this.drmSessionManager = drmSessionManager;
    }

    public static final class MediaPeriodId {
        public final Object periodUid;

        public MediaPeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }
    }
}
