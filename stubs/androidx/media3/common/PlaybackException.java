// Stand-in for media3's PlaybackException.
package androidx.media3.common;

public final class PlaybackException extends Exception {
    /**
     * No error code here; media3's constructor also takes one.
     */
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
