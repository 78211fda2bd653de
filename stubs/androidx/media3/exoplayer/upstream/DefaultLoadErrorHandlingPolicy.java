// Stand-in for media3's DefaultLoadErrorHandlingPolicy (nothing is retried by it here).
package androidx.media3.exoplayer.upstream;

public final class DefaultLoadErrorHandlingPolicy {
    /**
     * The retry count is ignored here, unlike media3, which keeps it as the minimum number of
     * retries.
     */
    public DefaultLoadErrorHandlingPolicy(int minimumLoadableRetryCount) {
    }
}
