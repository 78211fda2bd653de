// Stand-in for media3's ExoPlayerImplInternal with its handler and message folded into this one class:
// o.a(what, message).b() hands the media list (j1.e0_2) in; playlist is the list that prepare opens.
package j1;

public final class i0_2 {
    public final i0_2 o = this;
    public e0_2 playlist;
    private Object message;

    public i0_2 a(int what, Object message) {
        this.message = message;
        return this;
    }

    public void b() {
        playlist = (e0_2) message;
    }
}
