// Shim for okhttp3.OkHttpClient.Builder (OkHttp): timeouts in seconds; the flags f (retry on connection
// failure), h (follow redirects) and i (follow SSL redirects) are applied when n6.r_2 builds the client.
package n6;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class q_2 {
    public final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    public boolean f = true;
    public boolean h = true;
    public boolean i = true;

    public void a(long seconds) {
        builder.connectTimeout(seconds, TimeUnit.SECONDS);
    }

    public void b(long seconds) {
        builder.readTimeout(seconds, TimeUnit.SECONDS);
    }
}
