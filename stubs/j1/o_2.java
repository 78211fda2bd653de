// Stand-in for media3's ExoPlayer.Builder: d media source factory supplier, e track selector supplier,
// r built.
package j1;

import android.content.Context;

public final class o_2 {
    public final k_2 renderersFactory;
    public m_2 d;
    public m_2 e;
    public boolean r;

    public o_2(Context context, k_2 renderersFactory) {
        this.renderersFactory = renderersFactory;
    }
}
