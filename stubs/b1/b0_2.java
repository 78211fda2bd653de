// Stand-in for media3's MediaItem.LiveConfiguration.Builder (defaults).
package b1;

public final class b0_2 {
}
