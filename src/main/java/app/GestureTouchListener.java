/*
 * Forwards every touch on its view into a GestureDetector and returns the detector's result, which
 * decides whether the view keeps receiving the rest of that gesture.
 */
package app;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Hands the overlay's touches to the gesture detector. */
public final class GestureTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    public GestureTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
