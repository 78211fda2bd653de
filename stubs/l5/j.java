// Shim for kotlin.collections.CollectionsKt.collectionSizeOrDefault (Kotlin standard library).
package l5;

public final class j {
    public static int c0(Iterable iterable) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
