// Stand-in for media3's Format: a track that the renderers report (type: C.TRACK_TYPE_*).
package androidx.media3.common;

public final class Format {
    /**
     * Absent from media3's Format, whose track type follows from its MIME type.
     */
    public final int type;
    public final String id;
    public final String language;
    public final int width;
    public final int height;

    public Format(int type, String id, String language, int width, int height) {
        this.type = type;
        this.id = id;
        this.language = language;
        this.width = width;
        this.height = height;
    }
}
