// Shim for kotlin.NoWhenBranchMatchedException (Kotlin standard library).
package f4;

public final class e_2 extends kotlin.NoWhenBranchMatchedException {
}
