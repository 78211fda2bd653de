// Stand-in for androidx's insets controller before API 30: immersive-sticky system UI flags.
package insets;

import android.view.View;
import android.view.Window;

import views.DecorViewHolder;

import windowing.BarController;

public final class LegacyBarController extends BarController {
    private final View decorView;

    public LegacyBarController(Window window, DecorViewHolder decor) {
        decorView = decor.view;
    }

    @Override
    public void hideSystemBars() {
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void applyBarBehavior() {
        // Only adds the sticky flag; androidx also clears SYSTEM_UI_FLAG_IMMERSIVE when it sets
        // this behavior.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
