// Shim for kotlin.Pair (Kotlin standard library).
package k5;

import kotlin.Pair;

public final class d_2<A, B> {
    public final Pair<A, B> pair;

    public d_2(A first, B second) {
        pair = new Pair<>(first, second);
    }
}
