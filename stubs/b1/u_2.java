// Stand-in for media3's IllegalSeekPositionException.
package b1;

public final class u_2 extends IllegalStateException {
}
