// Stand-in for media3's MediaSourceList, for its MediaSourceHolder.
package androidx.media3.exoplayer;

import androidx.media3.exoplayer.source.MediaSource;

public final class MediaSourceList {
    public static final class MediaSourceHolder {
        public final MediaSource mediaSource;
        public final Object uid = new Object();

        /**
         * Ignores useLazyPreparation, which media3 passes to a MaskingMediaSource.
         */
        public MediaSourceHolder(MediaSource mediaSource, boolean useLazyPreparation) {
            this.mediaSource = mediaSource;
        }
    }
}
