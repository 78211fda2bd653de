// Stand-in for media3's DataSource.Factory: open(uri, null) opens the URI and fails on an error status;
// open(uri, body) POSTs the body and answers the response bytes.
package g1;

import android.net.Uri;

import java.io.IOException;

public interface g_2 {
    byte[] open(Uri uri, byte[] body) throws IOException;
}
