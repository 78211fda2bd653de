// Stand-in for media3's Assertions.
package e1;

public final class a_2 {
    public static void l(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
