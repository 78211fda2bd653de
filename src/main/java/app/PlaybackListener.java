/*
 * Errors are retried by calling prepare again while the activity's retryCount is below maxRetries.
 * Reaching the ready state resets the count, so each new run of failures gets the full number of
 * retries. In a video section, a track report makes the first track whose lowercased language is
 * in the activity's list the preferred audio or subtitle language. The matching hasAudioTracks or
 * hasSubtitleTracks flag is then cleared, so later reports leave the selection alone.
 */
package app;

import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.draroria.apkss.MainActivity;

import java.util.List;
import java.util.Locale;

/** Retries failed playback, and applies the language preferences once to the reported tracks. */
public final class PlaybackListener implements Player.Listener {
    private final MainActivity activity;
    private final boolean isVideoSection;

    public PlaybackListener(MainActivity activity, boolean isVideoSection) {
        this.activity = activity;
        this.isVideoSection = isVideoSection;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_READY) activity.retryCount = 0;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        if (activity.retryCount < activity.maxRetries) {
            activity.retryCount++;
            activity.player.prepare();
        } else {
            Toast.makeText(activity, "Playback error: " + error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTracksChanged(List<Format> tracks) {
        if (!isVideoSection) return;
        DefaultTrackSelector trackSelector = activity.player.trackSelector;
        DefaultTrackSelector.Parameters.Builder builder = new DefaultTrackSelector.Parameters.Builder(trackSelector.getParameters());
        // A false flag skips the search, so nothing is matched once a language was applied or when
        // the flag was never set.
        String audio = activity.hasAudioTracks ? firstLanguage(tracks, C.TRACK_TYPE_AUDIO, activity.audioLanguages) : null;
        if (audio != null) {
            builder.setPreferredAudioLanguages(audio);
            activity.hasAudioTracks = false;
        }
        String subtitle = activity.hasSubtitleTracks ? firstLanguage(tracks, C.TRACK_TYPE_TEXT, activity.subtitleLanguages) : null;
        if (subtitle != null) {
            // Text may be disabled in the copied parameters, so the type is re-enabled before its
            // language is preferred.
            builder.disabledTrackTypes.remove(C.TRACK_TYPE_TEXT);
            builder.setPreferredTextLanguages(subtitle);
            activity.hasSubtitleTracks = false;
        }
        // Parameters are written back on every call, even when neither language matched; they are
        // then the copied ones unchanged.
        trackSelector.setParameters(new DefaultTrackSelector.Parameters(builder));
    }

    private static String firstLanguage(List<Format> tracks, int type, List<String> languages) {
        for (Format track : tracks) {
            // The track's language is lowercased with Locale.ROOT before the lookup, so the list
            // must hold lowercase codes, and the original spelling is returned; tracks without a
            // language are skipped.
            if (track.type == type && track.language != null && languages.contains(track.language.toLowerCase(Locale.ROOT))) {
                return track.language;
            }
        }
        return null;
    }
}
