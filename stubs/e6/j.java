// Shim for kotlin.text.StringsKt (Kotlin standard library): each call is handed on to it.
package e6;

import java.util.List;

import kotlin.text.StringsKt;

public final class j {
    public static List<String> n0(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean c0(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static String q0(String s, String delimiter) {
        return StringsKt.substringBefore(s, delimiter, s);
    }

    public static String o0(String s, String delimiter, String missing) {
        return StringsKt.substringAfter(s, delimiter, missing);
    }

    public static boolean b0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
