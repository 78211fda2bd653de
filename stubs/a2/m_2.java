// Stand-in for media3's DefaultTrackSelector.Parameters.
package a2;

import java.util.Set;

public final class m_2 {
    public final Set<Integer> disabledTrackTypes;
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final String[] preferredAudioLanguages;
    public final String[] preferredTextLanguages;

    public m_2(l_2 builder) {
        disabledTrackTypes = Set.copyOf(builder.r);
        maxVideoWidth = builder.a;
        maxVideoHeight = builder.b;
        preferredAudioLanguages = builder.audioLanguages;
        preferredTextLanguages = builder.textLanguages;
    }
}
