// Stand-in for media3's ExoPlayerImpl. It renders and decodes nothing. Prepare (w) gets the key
// response of a DRM item from its session manager, then opens the item's URI through the media
// source's data source factory, on another thread; back on the main thread it reports ready (3), or
// idle (1) with the error, to its listeners. Tracks come from reportTracks, which stands for the
// renderers; the track selector picks among them.
package j1;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

public final class c0_2 {
    public static final class Listeners extends CopyOnWriteArrayList<Player.Listener> {
        public void a(Player.Listener listener) {
            add(listener);
        }
    }

    public final Listeners l = new Listeners();
    public final x1.o_2 q;
    public final a2.u_2 trackSelector;
    public final k_2 renderersFactory;
    public final List<b0_2> o = new ArrayList<>();
    public final boolean p = false;
    public final i0_2 k = new i0_2();
    public x1.a1_2 L = new x1.a1_2(new int[0], new Random());
    public boolean F;
    public int G;
    public z0_2 g0 = new z0_2(new d1_2(o, L), new b0_2(new Object(), null), Player.STATE_IDLE);
    public boolean playWhenReady;
    public long positionMs;
    public List<Format> tracks = Collections.emptyList();
    public byte[] keyResponse;
    public boolean released;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public c0_2(o_2 builder) {
        q = (x1.o_2) builder.d.get();
        trackSelector = (a2.u_2) builder.e.get();
        renderersFactory = builder.renderersFactory;
    }

    public void O() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Player is accessed on the wrong thread");
    }

    public int l(z0_2 info) {
        return Math.max(info.a.a(F), 0);
    }

    public long h() {
        return positionMs;
    }

    public Object u(d1_2 timeline, int windowIndex, long positionMs) {
        return new Pair<>(windowIndex, positionMs);
    }

    public z0_2 t(z0_2 info, d1_2 timeline, Object position) {
        int index = (Integer) ((Pair) position).getFirst();
        return new z0_2(timeline, index >= 0 && index < timeline.d ? timeline.o.get(index) : info.b, info.e);
    }

    public long i(z0_2 info) {
        return positionMs * 1000;
    }

    public void M(z0_2 info, int discontinuityReason, int timelineChangeReason, boolean positionDiscontinuity,
                  int mediaItemTransitionReason, long discontinuityWindowStartPositionUs, int oldMaskingIndex, boolean repeatCurrent) {
        int oldState = g0.e;
        g0 = info;
        if (oldState != info.e) {
            for (Player.Listener listener : l) listener.onPlaybackStateChanged(info.e);
        }
    }

    public void w() {
        if (g0.e != Player.STATE_IDLE) return;
        O();
        x1.a_2 source = k.playlist.holders.get(k.playlist.windowIndex).a;
        M(g0.g(2), 0, 0, false, 0, 0, 0, false);
        new Thread(() -> {
            PlaybackException error = null;
            try {
                if (source.item.localConfiguration.drmConfiguration != null) {
                    keyResponse = source.drmSessionManager.keyResponse();
                }
                source.dataSourceFactory.open(source.item.localConfiguration.uri, null);
            } catch (Exception e) {
                error = new PlaybackException("Source error: " + e.getMessage(), e);
            }
            PlaybackException failure = error;
            mainHandler.post(() -> {
                if (released || g0.e == Player.STATE_IDLE) return;
                M(g0.g(failure == null ? Player.STATE_READY : Player.STATE_IDLE), 0, 0, false, 0, 0, 0, false);
                if (failure != null) {
                    for (Player.Listener listener : l) listener.onPlayerError(failure);
                }
            });
        }).start();
    }

    public void G(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void x() {
        released = true;
    }

    public void stop() {
        M(g0.g(Player.STATE_IDLE), 0, 0, false, 0, 0, 0, false);
    }

    public void seekBy(long offsetMs) {
        positionMs = Math.max(0, positionMs + offsetMs);
    }

    // Stands for the renderers reporting the stream's tracks.
    public void reportTracks(List<Format> reported) {
        tracks = reported;
        for (Player.Listener listener : l) listener.onTracksChanged(reported);
    }

    public Format selected(int type) {
        return trackSelector.select(type, tracks);
    }
}
