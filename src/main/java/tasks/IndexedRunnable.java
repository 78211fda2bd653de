/*
 * Builds an Intent for MainActivity, copies every extra of the splash's own Intent into it, starts
 * it and finishes the splash, so going back from the player does not return to the splash.
 */
package tasks;

import android.content.Intent;

import com.draroria.apkss.MainActivity;
import com.draroria.apkss.SplashActivity;

/** The splash's launch: starts the player with the extras that the splash was started with. */
public final class IndexedRunnable implements Runnable {
    private final SplashActivity splash;

    public IndexedRunnable(int kind, SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        Intent intent = new Intent(splash, MainActivity.class);
        intent.putExtras(splash.getIntent());
        splash.startActivity(intent);
        splash.finish();
    }
}
