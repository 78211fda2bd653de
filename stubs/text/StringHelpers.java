// Shim for kotlin.text.StringsKt (Kotlin standard library): trim and isBlank are handed on to it.
package text;

import kotlin.text.StringsKt;

public final class StringHelpers {
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
