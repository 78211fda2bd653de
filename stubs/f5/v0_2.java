// Stand-in for Guava's ImmutableList as media3 uses it: l is the empty list, k the size.
package f5;

import java.util.AbstractList;

public final class v0_2 extends AbstractList<Object> {
    public static final v0_2 l = new v0_2();
    public final int k;
    private final Object[] items;

    v0_2(Object... items) {
        this.items = items;
        k = items.length;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return k;
    }
}
