// Stand-in for media3's MediaSourceList.MediaSourceHolder: a source, b uid.
package j1;

public final class x0_2 {
    public final x1.a_2 a;
    public final Object b = new Object();

    public x0_2(x1.a_2 source, boolean useLazyPreparation) {
        a = source;
    }
}
