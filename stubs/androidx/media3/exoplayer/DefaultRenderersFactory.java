// Stand-in for media3's DefaultRenderersFactory: the extension renderer mode and decoder fallback. Nothing
// is decoded here.
package androidx.media3.exoplayer;

import android.content.Context;

public final class DefaultRenderersFactory {
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;
    public static final int EXTENSION_RENDERER_MODE_ON = 1;
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    /**
     * media3 sets these through setters instead.
     */
    public int extensionRendererMode;
    public boolean enableDecoderFallback;

    public DefaultRenderersFactory(Context context) {
    }
}
