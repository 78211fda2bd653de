// Stand-in for media3's MediaItem.ClippingProperties (no clipping).
package b1;

public final class y {
    public y(w_2 builder) {
    }
}
