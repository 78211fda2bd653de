// Stand-in for media3's MediaItem.LiveConfiguration (defaults).
package b1;

public final class c0_2 {
    public c0_2(b0_2 builder) {
    }
}
