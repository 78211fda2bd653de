// Stand-in for media3's TrackSelectionParameters.Builder: r disabled track types, a/b max video
// width/height, f preferred audio languages, g preferred text languages.
package a2;

import java.util.HashSet;
import java.util.Set;

public final class l_2 {
    public final Set<Integer> r;
    public int a = Integer.MAX_VALUE;
    public int b = Integer.MAX_VALUE;
    public String[] audioLanguages = new String[0];
    public String[] textLanguages = new String[0];

    public l_2(m_2 parameters) {
        r = new HashSet<>();
        if (parameters != null) {
            r.addAll(parameters.disabledTrackTypes);
            a = parameters.maxVideoWidth;
            b = parameters.maxVideoHeight;
            audioLanguages = parameters.preferredAudioLanguages;
            textLanguages = parameters.preferredTextLanguages;
        }
    }

    public void f(String[] languages) {
        audioLanguages = languages;
    }

    public void g(String[] languages) {
        textLanguages = languages;
    }
}
