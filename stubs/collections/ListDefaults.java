// Shim for Kotlin's empty list (kotlin.collections.CollectionsKt.emptyList).
package collections;

import java.util.List;

public final class ListDefaults {
    public static final List EMPTY = kotlin.collections.CollectionsKt.emptyList();
}
