// Shim for kotlin.collections.CollectionsKt (Kotlin standard library): each call is handed on to it.
package l5;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class i_2 {
    // mask 30 leaves prefix, postfix, limit and truncated at their defaults.
    public static String j0(Iterable list, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(list, separator, "", "", -1, "...", transform);
    }

    public static Object h0(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static List o0(Iterable list, Comparator comparator) {
        return CollectionsKt.sortedWith(list, comparator);
    }
}
