/*
 * A command-line tool built on the JUnit runner: main turns each argument into a system property,
 * runs the single test through JUnitCore and exits with 0 only when it passed. The test reads
 * those properties back as Intent extras, builds the chosen activity and lets the player leave
 * buffering. It then prints the title, guide lines, media item, DRM state, latest toast and
 * whether the activity is finishing. System properties carry the arguments because they are global
 * to the JVM, so the test sees them even though JUnit creates the class itself.
 */
package com.draroria.apkss;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayerImpl;

import com.draroria.apks.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric, its host here, and prints what the screen shows. Arguments are
 * name=value pairs: Intent extras by their names (stream_url, content_section, ...), epg=FILE (copied
 * to epg_cache.xml first) and activity=splash.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    public static void main(String[] args) {
        for (String arg : args) {
            int eq = arg.indexOf('=');
            System.setProperty("launch." + arg.substring(0, eq), arg.substring(eq + 1));
        }
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent();
        for (String name : System.getProperties().stringPropertyNames()) {
            // Seven is the length of the launch. prefix; every value is put as a String extra, so
            // epg and activity become extras too.
            if (name.startsWith("launch.")) intent.putExtra(name.substring(7), System.getProperty(name));
        }
        String epg = intent.getStringExtra("epg");
        // The file is copied before the activity is built, so the guide cache file exists when the
        // activity starts.
        if (epg != null) {
            Files.copy(Paths.get(epg), RuntimeEnvironment.getApplication().getFileStreamPath("epg_cache.xml").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        boolean splash = "splash".equals(intent.getStringExtra("activity"));
        Class<? extends Activity> type = splash ? SplashActivity.class : MainActivity.class;
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ExoPlayerImpl player = splash ? null : ((MainActivity) activity).player;
        // Polls up to 3000 times at 10 ms, about 30 s, while the state is 2 (buffering), and idles
        // the main looper each time so posted player callbacks run.
        for (int i = 0; i < 3000 && player != null && player.playbackInfo.playbackState == 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        if (!splash && player != null) {
            System.out.println("Title: " + text(activity, R.id.tv_title));
            System.out.println("EPG: " + text(activity, R.id.tv_epg_now));
            System.out.println("EPG: " + text(activity, R.id.tv_epg_next));
            MediaItem.LocalConfiguration item = player.internalPlayer.playlist.mediaSourceHolders.get(0).mediaSource.item.localConfiguration;
            System.out.println("Player: state " + player.playbackInfo.playbackState + " (1 idle, 3 ready), " + item.uri + ", MIME "
                    + item.mimeType + ", DRM " + (item.drmConfiguration == null ? "none" : item.drmConfiguration.scheme));
            if (player.keyResponse != null) System.out.println("DRM key response: " + new String(player.keyResponse, UTF_8));
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Closing: " + activity.isFinishing());
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A view that is not visible is reported as hidden rather than with its stale text.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "(hidden)";
    }
}
