// Stand-in for media3's MediaItem.LocalConfiguration: the URI, MIME type and DRM configuration of an item.
package b1;

import android.net.Uri;

import java.util.List;

public final class d0_2 {
    public final Uri uri;
    public final String mimeType;
    public final a0_2 drmConfiguration;

    public d0_2(Uri uri, String mimeType, a0_2 drmConfiguration, List streamKeys, f5.v0_2 subtitles, long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drmConfiguration = drmConfiguration;
    }
}
