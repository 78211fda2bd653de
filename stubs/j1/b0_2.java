// Stand-in for media3's media source holder snapshot (a uid, b source); also the period id of j1.z0_2.
package j1;

public final class b0_2 {
    public final Object a;
    public final x1.a_2 b;

    public b0_2(Object uid, x1.a_2 source) {
        a = uid;
        b = source;
    }
}
