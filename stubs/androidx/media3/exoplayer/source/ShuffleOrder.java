// Stand-in for media3's ShuffleOrder, for its DefaultShuffleOrder: the shuffled indices and their Random.
package androidx.media3.exoplayer.source;

import java.util.Random;

public interface ShuffleOrder {
    final class DefaultShuffleOrder {
        public final Random random;
        public final int[] shuffled;

        public DefaultShuffleOrder(int[] shuffled, Random random) {
            this.shuffled = shuffled;
            this.random = random;
        }

        // A new random order once insertionCount items are added to this empty one.
        public DefaultShuffleOrder cloneAndInsert(int insertionCount) {
            // Ignores the current order here; media3 keeps existing indices and inserts the new
            // ones at random positions.
            int[] order = new int[insertionCount];
            for (int index = 0; index < insertionCount; index++) {
                int swap = random.nextInt(index + 1);
                order[index] = order[swap];
                order[swap] = index;
            }
            return new DefaultShuffleOrder(order, new Random(random.nextLong()));
        }
    }
}
