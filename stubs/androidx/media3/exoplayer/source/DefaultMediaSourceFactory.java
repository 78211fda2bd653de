// Stand-in for media3's DefaultMediaSourceFactory: createMediaSource(item) makes the media source that the
// player opens through this factory's data source factory, with the item's DRM session manager.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.extractor.DefaultExtractorsFactory;

public final class DefaultMediaSourceFactory {
    public final DataSource.Factory dataSourceFactory;
    private DrmSessionManagerProvider drmSessionManagerProvider;

    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public void setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
        this.drmSessionManagerProvider = drmSessionManagerProvider;
    }

    public MediaSource createMediaSource(MediaItem item) {
        // With no provider set this throws NullPointerException; media3 falls back to its
        // DefaultDrmSessionManagerProvider.
        return new MediaSource(item, dataSourceFactory, drmSessionManagerProvider.get(item));
    }
}
