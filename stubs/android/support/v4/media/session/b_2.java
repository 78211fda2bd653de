// Stand-in for androidx's WindowCompat.setDecorFitsSystemWindows(window, false): content is laid out
// behind the system bars.
package android.support.v4.media.session;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class b_2 {
    public static void L(Window window) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(false);
        } else {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
