// Stand-in for media3's MediaItem.ClippingConfiguration.Builder (no clipping).
package b1;

public final class w_2 {
}
