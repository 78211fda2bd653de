// Stand-in for media3's Player, for its states and its Listener.
package androidx.media3.common;

import java.util.List;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onPlayerError(PlaybackException error) {
        }

        /**
         * media3 passes a Tracks object here, not a list of formats.
         */
        default void onTracksChanged(List<Format> tracks) {
        }
    }
}
