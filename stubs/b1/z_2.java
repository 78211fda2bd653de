// Stand-in for media3's MediaItem.DrmConfiguration.Builder: a is the scheme UUID, b the license URI.
package b1;

import android.net.Uri;

import java.util.UUID;

public final class z_2 {
    public UUID a;
    public Uri b;

    public z_2() {
    }

    public z_2(UUID scheme) {
        a = scheme;
    }
}
