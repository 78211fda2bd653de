// Shim for okhttp3.OkHttpClient (OkHttp): the client built from an n6.q_2 builder.
package n6;

import okhttp3.OkHttpClient;

public final class r_2 {
    public final OkHttpClient client;

    public r_2(q_2 settings) {
        client = settings.builder.retryOnConnectionFailure(settings.f)
                .followRedirects(settings.h).followSslRedirects(settings.i).build();
    }
}
