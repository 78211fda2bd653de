// Stand-in for media3's DefaultLoadErrorHandlingPolicy (defaults).
package z4;

public final class e_2 {
    public e_2(int kind) {
    }
}
