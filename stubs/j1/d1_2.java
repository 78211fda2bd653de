// Stand-in for media3's PlaylistTimeline: p() empty, d window count, a(shuffle) first window index.
package j1;

import java.util.ArrayList;
import java.util.List;

public final class d1_2 {
    public final List<b0_2> o;
    public final int d;
    private final x1.a1_2 order;

    public d1_2(List<b0_2> snapshots, x1.a1_2 shuffleOrder) {
        o = new ArrayList<>(snapshots);
        d = o.size();
        order = shuffleOrder;
    }

    public boolean p() {
        return d == 0;
    }

    public int a(boolean shuffle) {
        if (p()) return -1;
        return shuffle ? order.b[0] : 0;
    }
}
