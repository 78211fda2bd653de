// Stand-in for media3's ShuffleOrder.DefaultShuffleOrder: b the order, a its Random; a(n) a new random
// order for n items.
package x1;

import java.util.Random;

public final class a1_2 {
    public final Random a;
    public final int[] b;

    public a1_2(int[] shuffled, Random random) {
        b = shuffled;
        a = random;
    }

    public a1_2 a(int length) {
        int[] order = new int[length];
        for (int index = 0; index < length; index++) {
            int swap = a.nextInt(index + 1);
            order[index] = order[swap];
            order[swap] = index;
        }
        return new a1_2(order, new Random(a.nextLong()));
    }
}
