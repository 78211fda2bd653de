/*
 * Mirrors the player controller's visibility: it records in activity.overlayShown whether the
 * controls are showing and makes the tap overlay visible exactly when they are hidden, so a tap
 * can bring them back.
 */
package app;

import android.view.View;

import androidx.media3.ui.PlayerView;

import com.draroria.apkss.MainActivity;

/** While the controls show, the tap overlay is gone, so the D-pad reaches the controls and does not zap. */
public final class OverlayVisibilityListener implements PlayerView.ControllerVisibilityListener {
    private final MainActivity activity;
    private final View overlay;

    public OverlayVisibilityListener(MainActivity activity, View overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        activity.overlayShown = visibility == View.VISIBLE;
        overlay.setVisibility(activity.overlayShown ? View.GONE : View.VISIBLE);
    }
}
