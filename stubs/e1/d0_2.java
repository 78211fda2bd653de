// Stand-in for media3's Util.msToUs: the unset time (Long.MIN_VALUE + 1) stays unset.
package e1;

public final class d0_2 {
    public static long L(long timeMs) {
        return timeMs == -9223372036854775807L ? timeMs : timeMs * 1000;
    }
}
