// Stand-in for media3's DefaultRenderersFactory: c extension renderer mode (0 off, 1 on, 2 prefer),
// d decoder fallback. Nothing is decoded here.
package j1;

import android.content.Context;

public final class k_2 {
    public int c;
    public boolean d;

    public k_2(Context context) {
    }
}
