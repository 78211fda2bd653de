/*
 * Turns a single tap into showing the player controls. onDown must return true, because the
 * detector reports that value for the down event and the view would otherwise not be sent the up
 * event that leads to onSingleTapUp.
 */
package app;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.draroria.apkss.MainActivity;

/** A tap on the overlay shows the player controls. */
public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final MainActivity activity;

    public TapGestureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        activity.playerView.showController();
        return true;
    }
}
