// Stand-in for Guava's ImmutableList.of(element) as media3 uses it.
package f5;

public final class g0_2 {
    public static v0_2 l(Object element) {
        return new v0_2(element);
    }
}
