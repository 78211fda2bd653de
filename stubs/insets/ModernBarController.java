// Stand-in for androidx's insets controller on API 30+: the window insets controller hides the system
// bars, and a swipe shows them briefly.
package insets;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import views.DecorViewHolder;

import windowing.BarController;

public final class ModernBarController extends BarController {
    private final WindowInsetsController controller;

    public ModernBarController(Window window, DecorViewHolder decor) {
        controller = window.getInsetsController();
    }

    @Override
    public void hideSystemBars() {
        controller.hide(WindowInsets.Type.systemBars());
    }

    @Override
    public void applyBarBehavior() {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
