// Stand-in for media3's DefaultTrackSelector and its Parameters; select picks, among the reported tracks of
// one type, the one that the parameters prefer, or null for none.
package androidx.media3.exoplayer.trackselection;

import android.content.Context;

import androidx.media3.common.C;
import androidx.media3.common.Format;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DefaultTrackSelector {
    private Parameters parameters = new Parameters(new Parameters.Builder(null));

    public DefaultTrackSelector(Context context) {
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public Format select(int type, List<Format> tracks) {
        if (parameters.disabledTrackTypes.contains(type)) return null;
        Format chosen = null;
        for (Format track : tracks) {
            if (track.type != type) continue;
            if (type == C.TRACK_TYPE_VIDEO) {
                // A track over the limits is never chosen here; media3 by default still picks one
                // when none fits, through exceedVideoConstraintsIfNecessary.
                boolean fits = track.width <= parameters.maxVideoWidth && track.height <= parameters.maxVideoHeight;
                if (fits && (chosen == null || track.width * track.height > chosen.width * chosen.height)) chosen = track;
            } else if (Arrays.asList(type == C.TRACK_TYPE_AUDIO ? parameters.preferredAudioLanguages : parameters.preferredTextLanguages)
                    .contains(track.language)) {
                // Exact string match only here; media3 also scores a track whose primary language
                // matches, such as en against en-US.
                return track;
            } else if (type == C.TRACK_TYPE_AUDIO && chosen == null) {
                chosen = track;
            }
        }
        return chosen;
    }

    public static final class Parameters {
        public final Set<Integer> disabledTrackTypes;
        public final int maxVideoWidth;
        public final int maxVideoHeight;
        public final String[] preferredAudioLanguages;
        public final String[] preferredTextLanguages;

        public Parameters(Builder builder) {
            disabledTrackTypes = Set.copyOf(builder.disabledTrackTypes);
            maxVideoWidth = builder.maxVideoWidth;
            maxVideoHeight = builder.maxVideoHeight;
            preferredAudioLanguages = builder.preferredAudioLanguages;
            preferredTextLanguages = builder.preferredTextLanguages;
        }

        public static final class Builder {
            public final Set<Integer> disabledTrackTypes = new HashSet<>();
            public int maxVideoWidth = Integer.MAX_VALUE;
            public int maxVideoHeight = Integer.MAX_VALUE;
            private String[] preferredAudioLanguages = new String[0];
            private String[] preferredTextLanguages = new String[0];

            public Builder(Parameters parameters) {
                if (parameters != null) {
                    disabledTrackTypes.addAll(parameters.disabledTrackTypes);
                    maxVideoWidth = parameters.maxVideoWidth;
                    maxVideoHeight = parameters.maxVideoHeight;
                    preferredAudioLanguages = parameters.preferredAudioLanguages;
                    preferredTextLanguages = parameters.preferredTextLanguages;
                }
            }

            /**
             * Returns nothing here; media3's setter returns the Builder for chaining.
             */
            public void setPreferredAudioLanguages(String... languages) {
                preferredAudioLanguages = languages;
            }

            public void setPreferredTextLanguages(String... languages) {
                preferredTextLanguages = languages;
            }
        }
    }
}
