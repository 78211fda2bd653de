/*
 * One listener class serves every control button, and the action number fixed at construction
 * tells them apart. Actions 0 to 3 hand off to the activity, 7 cycles the player view's resize
 * mode, and 4 to 6 open a single-choice dialog of the player's tracks of one type. A choice in
 * that dialog becomes track-selector parameters in applyTrack, which copies the current parameters
 * and changes only the constraint for that type.
 */
package app;

import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.util.Rational;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.draroria.apkss.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** The player's control buttons: 0 PiP, 1 back, 2 previous, 3 next, 4 video, 5 audio, 6 subtitle, 7 ratio. */
public final class ControlClickListener implements View.OnClickListener {
    // Media3's resize modes fit, fill and zoom, in the order the ratio button cycles them.
    private static final int[] RESIZE_MODES = {0, 3, 4};
    private static final String[] RESIZE_NAMES = {"Fit", "Fill", "Zoom"};
    private static final int[] TRACK_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};
    private static final String[] TRACK_TITLES = {"Video", "Audio", "Subtitles"};

    private final MainActivity activity;
    private final int action;

    public ControlClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9)).build());
                break;
            case 1:
                activity.finish();
                break;
            case 2:
            case 3:
                activity.switchChannel(action == 2 ? -1 : 1);
                break;
            case 7: {
                // Finds the index of the current mode, and the loop stops at the last index when
                // the mode is not in the table, so the step after it wraps to Fit. Example:
                // current 3 gives index 1, so next is 2, Zoom; current 4 gives index 2, so next is
                // (2+1)%3 = 0, Fit.
                int next = 0;
                while (next < RESIZE_MODES.length - 1 && RESIZE_MODES[next] != activity.resizeMode) next++;
                next = (next + 1) % RESIZE_MODES.length;
                // Stored on the activity as well as applied, so the next press starts from this
                // mode.
                activity.resizeMode = RESIZE_MODES[next];
                activity.playerView.setResizeMode(activity.resizeMode);
                Toast.makeText(activity, RESIZE_NAMES[next], Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                showTrackDialog(TRACK_TYPES[action - 4], TRACK_TITLES[action - 4]);
        }
    }

    private void showTrackDialog(int type, String title) {
        List<Format> tracks = new ArrayList<>();
        for (Format track : activity.player.tracks) {
            if (track.type == type) tracks.add(track);
        }
        // Row 0 is the no-choice entry, Off for subtitles and Auto otherwise, so track i sits at
        // row i + 1.
        String[] labels = new String[tracks.size() + 1];
        labels[0] = type == C.TRACK_TYPE_TEXT ? "Off" : "Auto";
        for (int index = 0; index < tracks.size(); index++) {
            Format track = tracks.get(index);
            labels[index + 1] = type == C.TRACK_TYPE_VIDEO ? track.width + "x" + track.height : track.language;
        }
        // The checked row is the index of the currently selected track plus one; when nothing of
        // this type is selected or it is not in the list, indexOf gives -1 and row 0 is checked.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(labels, tracks.indexOf(activity.player.selected(type)) + 1, (dialog, which) -> {
                    // Row 0 passes null, which applyTrack reads as lifting the constraint; row n
                    // passes track n - 1.
                    applyTrack(type, which == 0 ? null : tracks.get(which - 1));
                    dialog.dismiss();
                })
                .show();
    }

    private void applyTrack(int type, Format track) {
        DefaultTrackSelector trackSelector = activity.player.trackSelector;
        // Starting from the current parameters keeps the constraints already set for the other
        // track types.
        DefaultTrackSelector.Parameters.Builder builder = new DefaultTrackSelector.Parameters.Builder(trackSelector.getParameters());
        if (type == C.TRACK_TYPE_VIDEO) {
            // A chosen video track caps width and height at its own size, so the selector can
            // settle on it; picking 1280x720 sets the maxima to 1280 and 720, while null (Auto)
            // lifts the cap with Integer.MAX_VALUE.
            builder.maxVideoWidth = track == null ? Integer.MAX_VALUE : track.width;
            builder.maxVideoHeight = track == null ? Integer.MAX_VALUE : track.height;
        } else if (type == C.TRACK_TYPE_AUDIO) {
            builder.setPreferredAudioLanguages(track == null ? new String[0] : new String[]{track.language});
        } else if (track == null) {
            // Off disables the whole text track type; picking a subtitle re-enables that type
            // before preferring its language.
            builder.disabledTrackTypes.add(C.TRACK_TYPE_TEXT);
        } else {
            builder.disabledTrackTypes.remove(C.TRACK_TYPE_TEXT);
            builder.setPreferredTextLanguages(track.language);
        }
        trackSelector.setParameters(new DefaultTrackSelector.Parameters(builder));
    }
}
