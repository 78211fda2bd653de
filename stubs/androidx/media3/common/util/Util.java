// Stand-in for media3's Util.msToUs: the unset time stays unset.
package androidx.media3.common.util;

import androidx.media3.common.C;

public final class Util {
    public static long msToUs(long timeMs) {
        // media3 also passes C.TIME_END_OF_SOURCE through unchanged.
        return timeMs == C.TIME_UNSET ? timeMs : timeMs * 1000;
    }
}
