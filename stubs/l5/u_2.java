// Shim for kotlin.collections.ArraysKt.asList (Kotlin standard library).
package l5;

import java.util.List;

public final class u_2 {
    public static <T> List<T> j0(T[] array) {
        return kotlin.collections.ArraysKt.asList(array);
    }
}
