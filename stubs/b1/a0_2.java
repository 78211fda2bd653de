// Stand-in for media3's MediaItem.DrmConfiguration.
package b1;

import android.net.Uri;

import java.util.UUID;

public final class a0_2 {
    public final UUID scheme;
    public final Uri licenseUri;

    public a0_2(z_2 builder) {
        scheme = builder.a;
        licenseUri = builder.b;
    }

    public z_2 a() {
        z_2 builder = new z_2(scheme);
        builder.b = licenseUri;
        return builder;
    }
}
