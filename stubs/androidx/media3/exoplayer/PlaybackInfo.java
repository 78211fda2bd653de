// Stand-in for media3's PlaybackInfo: the timeline, the playing period and the playback state.
package androidx.media3.exoplayer;

import androidx.media3.exoplayer.source.MediaSource;

/**
 * Holds only three of media3's many PlaybackInfo fields, so copies carry only these.
 */
public final class PlaybackInfo {
    public final PlaylistTimeline timeline;
    public final MediaSource.MediaPeriodId periodId;
    public final int playbackState;

    public PlaybackInfo(PlaylistTimeline timeline, MediaSource.MediaPeriodId periodId, int playbackState) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.playbackState = playbackState;
    }

    public PlaybackInfo copyWithPlaybackState(int playbackState) {
        return new PlaybackInfo(timeline, periodId, playbackState);
    }
}
