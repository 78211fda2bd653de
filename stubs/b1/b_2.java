// Shim for Kotlin's string concatenation of three parts.
package b1;

public final class b_2 {
    public static String f(String a, String b, String c) {
        return a + b + c;
    }
}
