// Stand-in for media3's IllegalSeekPositionException.
package androidx.media3.common;

/**
 * Lacks media3's timeline, windowIndex and positionMs fields.
 */
public final class IllegalSeekPositionException extends IllegalStateException {
}
