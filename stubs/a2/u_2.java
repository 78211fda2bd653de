// Stand-in for media3's DefaultTrackSelector: c() the parameters, h(parameters) sets them; select picks,
// among the reported tracks of one type, the one that the parameters prefer, or null for none.
package a2;

import android.content.Context;

import androidx.media3.common.Format;

import java.util.Arrays;
import java.util.List;

public final class u_2 {
    private m_2 parameters = new m_2(new l_2(null));

    public u_2(Context context) {
    }

    public m_2 c() {
        return parameters;
    }

    public void h(m_2 parameters) {
        this.parameters = parameters;
    }

    public Format select(int type, List<Format> tracks) {
        if (parameters.disabledTrackTypes.contains(type)) return null;
        Format chosen = null;
        for (Format track : tracks) {
            if (track.type != type) continue;
            if (type == 2) {
                boolean fits = track.width <= parameters.maxVideoWidth && track.height <= parameters.maxVideoHeight;
                if (fits && (chosen == null || track.width * track.height > chosen.width * chosen.height)) chosen = track;
            } else if (Arrays.asList(type == 1 ? parameters.preferredAudioLanguages : parameters.preferredTextLanguages)
                    .contains(track.language)) {
                return track;
            } else if (type == 1 && chosen == null) {
                chosen = track;
            }
        }
        return chosen;
    }
}
