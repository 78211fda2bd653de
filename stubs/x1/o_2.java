// Stand-in for media3's DefaultMediaSourceFactory: f(provider) sets the DRM provider; c(item) creates
// the media source that the player opens through this factory's data source factory.
package x1;

import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;

public final class o_2 {
    public final g1.g_2 dataSourceFactory;
    private DrmSessionManagerProvider drmProvider;

    public o_2(g1.g_2 dataSourceFactory, f2.k_2 extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public void f(DrmSessionManagerProvider provider) {
        drmProvider = provider;
    }

    public a_2 c(b1.g0_2 item) {
        return new a_2(item, dataSourceFactory, drmProvider.get(item));
    }
}
