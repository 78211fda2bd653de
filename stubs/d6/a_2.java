// Shim for Kotlin's constrained-once sequence (kotlin.sequences.SequencesKt.constrainOnce).
package d6;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class a_2<T> implements Iterable<T> {
    private final Sequence<T> sequence;

    public a_2(Sequence<T> source) {
        sequence = kotlin.sequences.SequencesKt.constrainOnce(source);
    }

    @Override
    public Iterator<T> iterator() {
        return sequence.iterator();
    }
}
