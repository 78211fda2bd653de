package app;

import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.util.Rational;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.Format;

import com.draroria.apkss.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** The player's control buttons: 0 PiP, 1 back, 2 previous, 3 next, 4 video, 5 audio, 6 subtitle, 7 ratio. */
public final class ControlClickListener implements View.OnClickListener {
    // Media3's resize modes fit, fill and zoom, in the order the ratio button cycles them.
    private static final int[] RESIZE_MODES = {0, 3, 4};
    private static final String[] RESIZE_NAMES = {"Fit", "Fill", "Zoom"};
    private static final int[] TRACK_TYPES = {2, 1, 3};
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
                int next = 0;
                while (next < RESIZE_MODES.length - 1 && RESIZE_MODES[next] != activity.resizeMode) next++;
                next = (next + 1) % RESIZE_MODES.length;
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
        String[] labels = new String[tracks.size() + 1];
        labels[0] = type == 3 ? "Off" : "Auto";
        for (int index = 0; index < tracks.size(); index++) {
            Format track = tracks.get(index);
            labels[index + 1] = type == 2 ? track.width + "x" + track.height : track.language;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(labels, tracks.indexOf(activity.player.selected(type)) + 1, (dialog, which) -> {
                    applyTrack(type, which == 0 ? null : tracks.get(which - 1));
                    dialog.dismiss();
                })
                .show();
    }

    private void applyTrack(int type, Format track) {
        a2.u_2 trackSelector = activity.player.trackSelector;
        a2.l_2 builder = new a2.l_2(trackSelector.c());
        if (type == 2) {
            builder.a = track == null ? Integer.MAX_VALUE : track.width;
            builder.b = track == null ? Integer.MAX_VALUE : track.height;
        } else if (type == 1) {
            builder.f(track == null ? new String[0] : new String[]{track.language});
        } else if (track == null) {
            builder.r.add(3);
        } else {
            builder.r.remove(3);
            builder.g(new String[]{track.language});
        }
        trackSelector.h(new a2.m_2(builder));
    }
}
