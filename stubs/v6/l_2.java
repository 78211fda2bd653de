// Shim for Kotlin standard library calls (coerceAtMost, listOf, checkRadix), and the app's parsed EPG
// cache field a (null until epg_cache.xml is read).
package v6;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class l_2 {
    public static List a;

    public static int q(int value, int maximum) {
        return kotlin.ranges.RangesKt.coerceAtMost(value, maximum);
    }

    public static <T> List<T> H(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> G(T element) {
        return CollectionsKt.listOf(element);
    }

    public static int m(int radix) {
        return kotlin.text.CharsKt.checkRadix(radix);
    }
}
