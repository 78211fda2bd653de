/*
 * Redraws the now and next guide views for one channel through MainActivity.refreshEpgOverlay,
 * then reposts itself on the activity's main handler. Because each run schedules the next, the
 * cycle repeats while the handler runs it, and stopping it needs removeCallbacks with this same
 * instance.
 */
package app;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.draroria.apkss.MainActivity;

/** Refreshes the EPG views, then runs again 30 s later. */
public final class EpgRefreshRunnable implements Runnable {
    private final MainActivity activity;
    private final String tvgId;
    private final TextView tvNow;
    private final ProgressBar pbEpg;
    private final TextView tvNext;

    public EpgRefreshRunnable(MainActivity activity, String tvgId, TextView tvNow, ProgressBar pbEpg, TextView tvNext) {
        this.activity = activity;
        this.tvgId = tvgId;
        this.tvNow = tvNow;
        this.pbEpg = pbEpg;
        this.tvNext = tvNext;
    }

    @Override
    public void run() {
        MainActivity.refreshEpgOverlay(activity, tvgId, tvNow, pbEpg, tvNext);
        activity.mainHandler.postDelayed(this, 30000L);
    }
}
