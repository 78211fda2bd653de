// Stand-in for media3's HttpDataSource.RequestProperties: q(map) replaces them.
package a0;

import java.util.HashMap;
import java.util.Map;

public final class j extends HashMap<String, String> {
    public j(int kind, byte unused) {
    }

    public void q(Map<String, String> properties) {
        clear();
        putAll(properties);
    }
}
