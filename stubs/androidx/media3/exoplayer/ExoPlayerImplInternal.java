// Stand-in for media3's ExoPlayerImplInternal with its handler and message folded into this one class:
// handler.obtainMessage(MSG_SET_MEDIA_SOURCES, update).sendToTarget() hands the media list in; playlist
// is the list that prepare opens.
package androidx.media3.exoplayer;

import androidx.media3.exoplayer.source.ShuffleOrder;

import java.util.List;

public final class ExoPlayerImplInternal {
    public static final int MSG_SET_MEDIA_SOURCES = 17;

    public final ExoPlayerImplInternal handler = this;
    public MediaSourceListUpdateMessage playlist;
    private Object message;

    /**
     * The what code is ignored here; media3 posts the message to its playback thread, which
     * dispatches on what.
     */
    public ExoPlayerImplInternal obtainMessage(int what, Object message) {
        this.message = message;
        return this;
    }

    public void sendToTarget() {
        playlist = (MediaSourceListUpdateMessage) message;
    }

    public static final class MediaSourceListUpdateMessage {
        public final List<MediaSourceList.MediaSourceHolder> mediaSourceHolders;
        public final int windowIndex;

        public MediaSourceListUpdateMessage(List<MediaSourceList.MediaSourceHolder> mediaSourceHolders,
                                            ShuffleOrder.DefaultShuffleOrder shuffleOrder, int windowIndex, long positionUs) {
            this.mediaSourceHolders = mediaSourceHolders;
            this.windowIndex = windowIndex;
        }
    }
}
