// Shim for Kotlin's line sequence of a reader (kotlin.io.TextStreamsKt.lineSequence).
package d6;

import java.io.BufferedReader;
import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class e_2 implements Sequence<String> {
    private final Sequence<String> lines;

    public e_2(int kind, Object reader) {
        lines = kotlin.io.TextStreamsKt.lineSequence((BufferedReader) reader);
    }

    @Override
    public Iterator<String> iterator() {
        return lines.iterator();
    }
}
