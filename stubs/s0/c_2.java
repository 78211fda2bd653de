// Shim for kotlin.io.CloseableKt.closeFinally (Kotlin standard library).
package s0;

import java.io.Closeable;

public final class c_2 {
    public static void a(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
