// Stand-in for media3's MediaMetadata: EMPTY is the empty one.
package androidx.media3.common;

public final class MediaMetadata {
    public static final MediaMetadata EMPTY = new MediaMetadata();
}
