// Stand-in for media3's MediaMetadata: y is the empty one.
package b1;

public final class j0_2 {
    public static final j0_2 y = new j0_2();
}
