// Stand-in for media3's DefaultExtractorsFactory (nothing is extracted here).
package androidx.media3.extractor;

/**
 * Empty here; media3's factory creates extractors for the container formats it knows.
 */
public final class DefaultExtractorsFactory {
}
