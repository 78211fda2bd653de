// Stand-in for media3's PlaybackInfo: a timeline, b period id (b.a its uid), e state (1 idle,
// 2 buffering, 3 ready, 4 ended).
package j1;

public final class z0_2 {
    public final d1_2 a;
    public final b0_2 b;
    public final int e;

    public z0_2(d1_2 timeline, b0_2 periodId, int state) {
        a = timeline;
        b = periodId;
        e = state;
    }

    public z0_2 g(int state) {
        return new z0_2(a, b, state);
    }
}
