// Stand-in for media3's PlaylistTimeline: one window for each media source holder snapshot.
package androidx.media3.exoplayer;

import androidx.media3.exoplayer.source.ShuffleOrder;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistTimeline {
    public final List<ExoPlayerImpl.MediaSourceHolderSnapshot> snapshots;
    public final int windowCount;
    private final ShuffleOrder.DefaultShuffleOrder shuffleOrder;

    public PlaylistTimeline(List<ExoPlayerImpl.MediaSourceHolderSnapshot> snapshots, ShuffleOrder.DefaultShuffleOrder shuffleOrder) {
        this.snapshots = new ArrayList<>(snapshots);
        // One window per snapshot here; media3 sums the windows of each child timeline.
        windowCount = this.snapshots.size();
        this.shuffleOrder = shuffleOrder;
    }

    public boolean isEmpty() {
        return windowCount == 0;
    }

    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        if (isEmpty()) return -1;
        return shuffleModeEnabled ? shuffleOrder.shuffled[0] : 0;
    }
}
