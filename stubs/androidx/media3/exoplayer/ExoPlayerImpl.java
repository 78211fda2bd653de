// Stand-in for media3's ExoPlayerImpl. It renders and decodes nothing. prepare() gets the key response of a
// DRM item from its session manager, then opens the item's URI through the media source's data source
// factory, on another thread; back on the main thread it reports ready, or idle with the error, to its
// listeners. Tracks come from reportTracks, which stands for the renderers; the track selector picks among
// them.
package androidx.media3.exoplayer;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ShuffleOrder;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

public final class ExoPlayerImpl {
    public final CopyOnWriteArrayList<Player.Listener> listeners = new CopyOnWriteArrayList<>();
    public final DefaultMediaSourceFactory mediaSourceFactory;
    public final DefaultTrackSelector trackSelector;
    public final DefaultRenderersFactory renderersFactory;
    public final List<MediaSourceHolderSnapshot> mediaSourceHolderSnapshots = new ArrayList<>();
    public final boolean useLazyPreparation = false;
    public final ExoPlayerImplInternal internalPlayer = new ExoPlayerImplInternal();
    public ShuffleOrder.DefaultShuffleOrder shuffleOrder = new ShuffleOrder.DefaultShuffleOrder(new int[0], new Random());
    public boolean shuffleModeEnabled;
    public int pendingOperationAcks;
    public PlaybackInfo playbackInfo = new PlaybackInfo(new PlaylistTimeline(mediaSourceHolderSnapshots, shuffleOrder),
            new MediaSource.MediaPeriodId(new Object()), Player.STATE_IDLE);
    public boolean playWhenReady;
    public long positionMs;
    public List<Format> tracks = Collections.emptyList();
    public byte[] keyResponse;
    public boolean released;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ExoPlayerImpl(ExoPlayer.Builder builder) {
        mediaSourceFactory = builder.mediaSourceFactorySupplier.get();
        trackSelector = builder.trackSelectorSupplier.get();
        renderersFactory = builder.renderersFactory;
    }

    public static final class MediaSourceHolderSnapshot {
        public final Object uid;
        public final MediaSource mediaSource;

        public MediaSourceHolderSnapshot(Object uid, MediaSource mediaSource) {
            this.uid = uid;
            this.mediaSource = mediaSource;
        }
    }

    public void verifyApplicationThread() {
        // Checks against the main looper; media3 checks the player's application looper, which
        // Builder.setLooper can change.
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Player is accessed on the wrong thread");
    }

    public int getCurrentWindowIndexInternal(PlaybackInfo playbackInfo) {
        return Math.max(playbackInfo.timeline.getFirstWindowIndex(shuffleModeEnabled), 0);
    }

    public long getCurrentPosition() {
        // Changes only through seekBy here; media3's position advances as playback runs.
        return positionMs;
    }

    public Object maskWindowPositionMsOrGetPeriodPositionUs(PlaylistTimeline timeline, int windowIndex, long windowPositionMs) {
        // Always the window index with its ms position here; media3 gives null for an empty
        // timeline and otherwise the period uid with a microsecond position.
        return new Pair<>(windowIndex, windowPositionMs);
    }

    public PlaybackInfo maskTimelineAndPosition(PlaybackInfo playbackInfo, PlaylistTimeline timeline, Object periodPosition) {
        int index = (Integer) ((Pair) periodPosition).getFirst();
        return new PlaybackInfo(timeline, index >= 0 && index < timeline.windowCount
                ? new MediaSource.MediaPeriodId(timeline.snapshots.get(index).uid) : playbackInfo.periodId, playbackInfo.playbackState);
    }

    public long getCurrentPositionUsInternal(PlaybackInfo playbackInfo) {
        // The argument is ignored here; media3 derives the position from the given playback info.
        return Util.msToUs(positionMs);
    }

    public void updatePlaybackInfo(PlaybackInfo playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
                                   boolean positionDiscontinuity, int positionDiscontinuityReason,
                                   long discontinuityWindowStartPositionUs, int oldMaskingMediaItemIndex,
                                   boolean repeatCurrentMediaItem) {
        // Only a state change reaches listeners here; media3 also reports timeline, position and
        // play-when-ready changes.
        int oldState = this.playbackInfo.playbackState;
        this.playbackInfo = playbackInfo;
        if (oldState != playbackInfo.playbackState) {
            for (Player.Listener listener : listeners) listener.onPlaybackStateChanged(playbackInfo.playbackState);
        }
    }

    public void prepare() {
        if (playbackInfo.playbackState != Player.STATE_IDLE) return;
        verifyApplicationThread();
        MediaSource source = internalPlayer.playlist.mediaSourceHolders.get(internalPlayer.playlist.windowIndex).mediaSource;
        // Always buffering here; media3 masks the state as ended when the timeline is empty.
        updatePlaybackInfo(playbackInfo.copyWithPlaybackState(Player.STATE_BUFFERING), 0, 0, false, 0, 0, 0, false);
        new Thread(() -> {
            PlaybackException error = null;
            try {
                if (source.item.localConfiguration.drmConfiguration != null) {
                    keyResponse = source.drmSessionManager.keyResponse();
                }
                source.dataSourceFactory.open(source.item.localConfiguration.uri, null);
            } catch (Exception e) {
                error = new PlaybackException("Source error: " + e.getMessage(), e);
            }
            PlaybackException failure = error;
            mainHandler.post(() -> {
                if (released || playbackInfo.playbackState == Player.STATE_IDLE) return;
                updatePlaybackInfo(playbackInfo.copyWithPlaybackState(failure == null ? Player.STATE_READY : Player.STATE_IDLE),
                        0, 0, false, 0, 0, 0, false);
                if (failure != null) {
                    for (Player.Listener listener : listeners) listener.onPlayerError(failure);
                }
            });
        }).start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void release() {
        // Only sets the flag here; media3 also releases its internal player.
        released = true;
    }

    public void stop() {
        updatePlaybackInfo(playbackInfo.copyWithPlaybackState(Player.STATE_IDLE), 0, 0, false, 0, 0, 0, false);
    }

    public void seekBy(long offsetMs) {
        positionMs = Math.max(0, positionMs + offsetMs);
    }

    // Stands for the renderers reporting the stream's tracks.
    public void reportTracks(List<Format> reported) {
        tracks = reported;
        for (Player.Listener listener : listeners) listener.onTracksChanged(reported);
    }

    public Format selected(int type) {
        return trackSelector.select(type, tracks);
    }
}
