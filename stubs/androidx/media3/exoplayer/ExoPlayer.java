// Stand-in for media3's ExoPlayer, for its Builder: the media source factory and track selector suppliers,
// and whether the player was built.
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.common.base.Supplier;

public interface ExoPlayer {
    /**
     * No build() here; media3's Builder.build() returns the player.
     */
    final class Builder {
        public final DefaultRenderersFactory renderersFactory;
        public Supplier<DefaultMediaSourceFactory> mediaSourceFactorySupplier;
        public Supplier<DefaultTrackSelector> trackSelectorSupplier;
        public boolean buildCalled;

        public Builder(Context context, DefaultRenderersFactory renderersFactory) {
            this.renderersFactory = renderersFactory;
        }
    }
}
