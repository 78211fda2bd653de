/*
 * Registered as a back callback, it finishes the given activity; super(true) enables it from
 * construction, so no later setEnabled call is needed for it to receive back presses.
 */
package app;

import androidx.activity.OnBackPressedCallback;

import com.draroria.apkss.MainActivity;

/** The back key closes the player, as the back button does. */
public final class BackCallback extends OnBackPressedCallback {
    private final MainActivity activity;

    public BackCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
