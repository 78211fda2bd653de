// Stand-in for media3's MediaItem (media3 is not served).
package b1;

public final class g0_2 {
    public final String mediaId;
    public final d0_2 localConfiguration;

    public g0_2(String mediaId, y clipping, d0_2 localConfiguration, c0_2 liveConfiguration, j0_2 metadata, e0_2 requestMetadata) {
        this.mediaId = mediaId;
        this.localConfiguration = localConfiguration;
    }
}
