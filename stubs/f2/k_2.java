// Stand-in for media3's DefaultExtractorsFactory (nothing is extracted here).
package f2;

public final class k_2 {
}
