/*
 * Removing the pending launchRunnable from splash.handler before running it directly keeps the
 * delayed post from starting the player a second time.
 */
package listeners;

import android.view.View;

import com.draroria.apkss.SplashActivity;

/** A tap on the splash launches at once; the pending delayed launch is removed first. */
public final class IndexedClickListener implements View.OnClickListener {
    private final SplashActivity splash;

    public IndexedClickListener(int kind, SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View view) {
        splash.handler.removeCallbacks(splash.launchRunnable);
        splash.launchRunnable.run();
    }
}
