// Stand-in for media3's HttpDataSource, for its RequestProperties: clearAndSet(map) replaces them.
package androidx.media3.datasource;

import java.util.HashMap;
import java.util.Map;

public interface HttpDataSource {
    final class RequestProperties extends HashMap<String, String> {
        public void clearAndSet(Map<String, String> properties) {
            clear();
            putAll(properties);
        }
    }
}
