// Shim for kotlin.text.StringsKt (Kotlin standard library): each call is handed on to it.
package e6;

import kotlin.text.StringsKt;

public final class q_2 {
    public static boolean Y(String s, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefix, ignoreCase);
    }

    public static boolean T(String s, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(s, suffix, ignoreCase);
    }

    public static boolean U(String a, String b) {
        return StringsKt.equals(a, b, true);
    }

    public static Long a0(String s) {
        return StringsKt.toLongOrNull(s);
    }
}
