// Stand-in for media3's DataSource, for its Factory: open(uri, null) opens the URI and fails on an error
// status; open(uri, body) POSTs the body and answers the response bytes.
package androidx.media3.datasource;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    interface Factory {
        /**
         * media3's Factory offers createDataSource() instead.
         */
        byte[] open(Uri uri, byte[] body) throws IOException;
    }
}
