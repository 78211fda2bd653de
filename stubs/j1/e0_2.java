// Stand-in for media3's ExoPlayerImplInternal.MediaSourceListUpdateMessage.
package j1;

import java.util.List;

public final class e0_2 {
    public final List<x0_2> holders;
    public final int windowIndex;

    public e0_2(List<x0_2> holders, x1.a1_2 shuffleOrder, int windowIndex, long positionUs) {
        this.holders = holders;
        this.windowIndex = windowIndex;
    }
}
