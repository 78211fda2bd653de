// Stand-in for media3's MediaSource: an item with its data source factory and DRM session manager.
package x1;

public final class a_2 {
    public final b1.g0_2 item;
    public final g1.g_2 dataSourceFactory;
    public final o1.g_2 drmSessionManager;

    a_2(b1.g0_2 item, g1.g_2 dataSourceFactory, o1.g_2 drmSessionManager) {
        this.item = item;
        this.dataSourceFactory = dataSourceFactory;
        this.drmSessionManager = drmSessionManager;
    }
}
