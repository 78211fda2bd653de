// Shim for kotlin.text.Charsets (Kotlin standard library).
package e6;

import java.nio.charset.Charset;

public final class a_2 {
    public static final Charset a = kotlin.text.Charsets.UTF_8;
}
