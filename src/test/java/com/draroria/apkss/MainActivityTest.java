/*
 * Robolectric tests that start MainActivity against a local MockWebServer. They check the request
 * headers, the media item and DRM handed to the player, track-selector parameters from saved
 * preferences, retries, channel zapping, the control buttons and tap overlay, the guide overlay
 * and lifecycle handling. Every start goes through controller, which builds the activity and waits
 * until the player leaves buffering, so the assertions see a settled state. The static
 * MainActivity.epgCache is cleared before and after each test because it outlives the activity
 * instances.
 */
package com.draroria.apkss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import app.LicenseType;
import app.PlaylistItem;

import com.draroria.apks.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One server per test instance; every stream URL in the intents points at it.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // With no response queued, the server answers every request with a bare #EXTM3U body, so
        // streams load by default, and responses added with enqueue are served before it.
        MainActivity.epgCache = null;
        ((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse().setBody("#EXTM3U"));
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        MainActivity.epgCache = null;
        server.shutdown();
    }

    /**
     * Every started activity gets a fixed user agent, which the header test checks.
     */
    private Intent intent(String path) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("stream_url", server.url(path).toString()).putExtra("user_agent", "TestAgent/1");
    }

    private ActivityController<MainActivity> controller(Intent intent) throws Exception {
        // setup drives the new activity through create, start and resume before the wait.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        awaitPrepared(controller.get());
        return controller;
    }

    private static void awaitPrepared(MainActivity activity) throws Exception {
        // Waits at most 500 times at 10 ms, about 5 s, while the player is buffering (state 2); a
        // null player ends the wait at once.
        for (int i = 0; i < 500 && activity.player != null && activity.player.playbackInfo.playbackState == 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MainActivity start(Intent intent) throws Exception {
        return controller(intent).get();
    }

    private static MediaItem.LocalConfiguration item(MainActivity activity) {
        // Reads back the uri, MIME type and DRM configuration of the first queued media source.
        return activity.player.internalPlayer.playlist.mediaSourceHolders.get(0).mediaSource.item.localConfiguration;
    }

    private static void prefs(String... pairs) {
        // Pairs alternate key and value; commit writes synchronously, so the next started activity
        // sees them.
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("draroria_prefs", 0).edit();
        for (int i = 0; i < pairs.length; i += 2) editor.putString(pairs[i], pairs[i + 1]);
        editor.commit();
    }

    @Test
    public void playsStreamWithHeadersAndRadioOverPlainHttp() throws Exception {
        MainActivity activity = start(intent("/live/index.m3u8").putExtra("http_referer", "https://ref.example/")
                .putExtra("http_origin", "https://ref.example").putExtra("http_authorization", "Bearer t0k"));
        // takeRequest returns the first request the server got, the stream fetch, which must carry
        // the extras as headers.
        RecordedRequest request = server.takeRequest();
        assertEquals("TestAgent/1", request.getHeader("User-Agent"));
        assertEquals("https://ref.example/", request.getHeader("Referer"));
        assertEquals("https://ref.example", request.getHeader("Origin"));
        assertEquals("Bearer t0k", request.getHeader("Authorization"));
        // The .m3u8 path makes the item HLS, and 3 is the ready state.
        assertEquals("application/x-mpegURL", item(activity).mimeType);
        assertEquals(3, activity.player.playbackInfo.playbackState);
        assertTrue(activity.player.playWhenReady);

        MainActivity radio = start(intent("/radio.mp3").putExtra("content_section", "RADIO").putExtra("http_referer", "r"));
        assertEquals("r", server.takeRequest().getHeader("Referer"));
        // Radio must use the plain HTTP data source factory and leave the MIME type unset, while a
        // non-radio .mp3 is typed audio/mpeg in the next test.
        assertTrue(radio.player.mediaSourceFactory.dataSourceFactory instanceof DefaultHttpDataSource.Factory);
        assertNull(item(radio).mimeType);
        assertEquals(3, radio.player.playbackInfo.playbackState);
    }

    @Test
    public void manifestTypeWinsOverUrlGuess() throws Exception {
        // The manifest type extra is trimmed, compared without case and beats the .m3u8 extension;
        // on the next line the .mpd path decides despite the .m3u8 in the query, and an unknown
        // extension leaves the type null.
        assertEquals("application/dash+xml", item(start(intent("/a.m3u8").putExtra("stream_manifest_type", " MPD "))).mimeType);
        assertEquals("application/dash+xml", item(start(intent("/a.mpd?x=.m3u8"))).mimeType);
        assertEquals("audio/mpeg", item(start(intent("/stream/a.mp3"))).mimeType);
        assertNull(item(start(intent("/stream/plain"))).mimeType);
    }

    @Test
    public void noStreamUrlToastsAndCloses() {
        // A blank URL counts as missing, so the activity shows a toast, finishes and never creates
        // a player.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("stream_url", " ")).setup().get();
        assertEquals("No stream URL", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(activity.player);
    }

    @Test
    public void clearKeyPairsBuildKeysJsonAndWidevinePostsToLicenseUrl() throws Exception {
        // The key text mixes semicolon, newline and comma as separators, and the entries broken
        // and ' :99' must not appear in the result, which leaves two pairs. Hex abcd (bytes AB CD)
        // becomes q80, ef01 becomes 7wE, 1234 becomes EjQ and 5678 becomes Vng, wrapped in a keys
        // array with type temporary.
        MainActivity clearKey = start(intent("/a.m3u8").putExtra("license_type", "CLEARKEY")
                .putExtra("license_key", " abcd:ef01;\n1234:5678,broken, :99"));
        assertEquals("{\"keys\":[{\"kty\":\"oct\",\"kid\":\"q80\",\"k\":\"7wE\"},{\"kty\":\"oct\",\"kid\":\"EjQ\",\"k\":\"Vng\"}],"
                + "\"type\":\"temporary\"}", new String(clearKey.player.keyResponse, StandardCharsets.UTF_8));
        assertEquals(C.CLEARKEY_UUID, item(clearKey).drmConfiguration.scheme);

        // A license key that is already JSON is used as the key response unchanged.
        MainActivity json = start(intent("/a.m3u8").putExtra("license_type", "CLEARKEY").putExtra("license_key", "{\"keys\":[]}"));
        assertEquals("{\"keys\":[]}", new String(json.player.keyResponse, StandardCharsets.UTF_8));

        // These drain the two stream requests made by the ClearKey starts, so the next takeRequest
        // sees the Widevine start's first request.
        server.takeRequest();
        server.takeRequest();
        // The queued body goes to the next request, which the test expects to be the license POST;
        // that body becomes the key response.
        server.enqueue(new MockResponse().setBody("LICENSE"));
        MainActivity widevine = start(intent("/a.m3u8").putExtra("license_type", "WIDEVINE")
                .putExtra("license_key", server.url("/license").toString()));
        RecordedRequest license = server.takeRequest();
        assertEquals("POST /license HTTP/1.1", license.getRequestLine());
        assertEquals("LICENSE", new String(widevine.player.keyResponse, StandardCharsets.UTF_8));
        assertEquals(C.WIDEVINE_UUID, item(widevine).drmConfiguration.scheme);
        assertEquals(3, widevine.player.playbackInfo.playbackState);

        // An unknown license type string falls back to no DRM.
        MainActivity none = start(intent("/a.m3u8").putExtra("license_type", "bogus"));
        assertNull(item(none).drmConfiguration);
        assertNull(none.player.keyResponse);
    }

    @Test
    public void preferencesReachTrackSelectorAndRenderers() throws Exception {
        // Language names must become codes (Malay gives ms, chinese gives zh), a set subtitle
        // language keeps text enabled, 720p caps at 1280 by 720, and Software sets extension
        // renderer mode 2 with decoder fallback on.
        prefs("pref_audio_lang", "Malay", "pref_sub_lang", "chinese", "decoder_priority", "Software", "max_video_quality", "720p");
        MainActivity activity = start(intent("/a.m3u8"));
        DefaultTrackSelector.Parameters params = activity.player.trackSelector.getParameters();
        assertArrayEquals(new String[]{"ms"}, params.preferredAudioLanguages);
        assertArrayEquals(new String[]{"zh"}, params.preferredTextLanguages);
        // Track type 3 is text.
        assertFalse(params.disabledTrackTypes.contains(3));
        assertEquals(1280, params.maxVideoWidth);
        assertEquals(720, params.maxVideoHeight);
        assertEquals(2, activity.player.renderersFactory.extensionRendererMode);
        assertTrue(activity.player.renderersFactory.enableDecoderFallback);

        // The fallbacks: auto clears the audio preference, an empty subtitle preference disables
        // text and 4K lifts the width cap.
        prefs("pref_audio_lang", "auto", "pref_sub_lang", "", "decoder_priority", "Hardware", "max_video_quality", "4K");
        DefaultTrackSelector.Parameters defaults = start(intent("/a.m3u8").putExtra("content_section", "RADIO")).player.trackSelector.getParameters();
        assertTrue(defaults.disabledTrackTypes.contains(3));
        assertEquals(0, defaults.preferredAudioLanguages.length);
        assertEquals(Integer.MAX_VALUE, defaults.maxVideoWidth);
    }

    @Test
    public void failingStreamIsRetriedThenReported() throws Exception {
        // Three 404s are queued, and the test expects exactly three requests, the first attempt
        // plus the retries, ending idle (state 1) with the error toast.
        for (int i = 0; i < 3; i++) server.enqueue(new MockResponse().setResponseCode(404));
        MainActivity activity = start(intent("/gone.m3u8"));
        assertEquals(3, server.getRequestCount());
        assertEquals(1, activity.player.playbackInfo.playbackState);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Playback error"));
    }

    @Test
    public void languagePreferencePicksReportedTrackOnceAndNotAfterZap() throws Exception {
        prefs("pref_audio_lang", "english", "pref_sub_lang", "english");
        // The first Format argument is the track type, 1 for audio and 3 for text, and the
        // preference english must match the tracks tagged eng.
        List<Format> tracks = Arrays.asList(new Format(1, "a1", "spa", 0, 0), new Format(1, "a2", "eng", 0, 0),
                new Format(3, "t1", "eng", 0, 0));
        MainActivity activity = start(intent("/a.m3u8"));
        activity.player.reportTracks(tracks);
        assertEquals("eng", activity.player.selected(1).language);
        assertEquals("eng", activity.player.selected(3).language);
        // The flag is cleared once the audio preference has been applied.
        assertFalse(activity.hasAudioTracks);

        // A start marked from_zap must not apply the audio preference, so spa stays selected.
        MainActivity zapped = start(intent("/a.m3u8").putExtra("from_zap", true));
        zapped.player.reportTracks(tracks);
        assertEquals("spa", zapped.player.selected(1).language);
    }

    @Test
    public void dpadRightOnLastItemWrapsToFirst() throws Exception {
        ArrayList<PlaylistItem> playlist = new ArrayList<>();
        for (String name : new String[]{"One", "Two", "Three"}) {
            // Each playlist item is its own channel on the server, and all of them are in the VOD
            // section.
            playlist.add(new PlaylistItem(server.url("/" + name + ".m3u8").toString(), LicenseType.NONE, "", name, name,
                    "", "", "", "", "hls", PlaylistItem.ContentSection.VOD));
        }
        // Starting at index 2, the last item, D-pad right must wrap to index 0 and start a new
        // activity that carries the item's name, its section as a string, the from_zap flag and
        // the whole playlist, then finish.
        MainActivity activity = start(intent("/Three.m3u8").putExtra("playlist_items", playlist).putExtra("playlist_index", 2));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("playlist_index", -1));
        assertEquals("One", next.getStringExtra("channel_name"));
        assertEquals("VOD", next.getStringExtra("content_section"));
        assertTrue(next.getBooleanExtra("from_zap", false));
        assertEquals(3, ((List<?>) next.getSerializableExtra("playlist_items")).size());
        assertTrue(activity.isFinishing());

        MainActivity alone = start(intent("/a.m3u8"));
        // Without a playlist there is nothing to switch to, so switchChannel returns false.
        assertFalse(alone.switchChannel(1));
    }

    @Test
    public void controlsTapOverlayRatioTracksPipAndBack() throws Exception {
        MainActivity activity = start(intent("/a.m3u8"));
        View overlay = activity.findViewById(R.id.tap_to_show_overlay);
        long now = SystemClock.uptimeMillis();
        // A down and then an up 20 ms later at the same point make a single tap; it shows the
        // controls, which hides the overlay and sets overlayShown.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(activity.overlayShown);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_ratio).getVisibility());
        // After 1900 ms the controls have hidden themselves again and the overlay is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // The ratio button cycles from Fit (0) to Fill (3).
        activity.findViewById(R.id.btn_ratio).performClick();
        assertEquals(3, activity.playerView.getResizeMode());
        assertEquals("Fill", ShadowToast.getTextOfLatestToast());

        activity.player.reportTracks(Arrays.asList(new Format(2, "v1", null, 1920, 1080), new Format(2, "v2", null, 1280, 720)));
        activity.findViewById(R.id.btn_video).performClick();
        // Row 0 is Auto, so row 2 picks the second track, 1280x720, which is selected once the
        // height cap is 720.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(720, activity.player.selected(2).height);

        activity.findViewById(R.id.btn_pip).performClick();
        assertTrue(activity.isInPictureInPictureMode());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        MainActivity other = start(intent("/a.m3u8"));
        // Back is sent as a key down and up pair, and the back callback then finishes the
        // activity.
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
    }

    @Test
    public void epgShowsNowWithProgressAndNextAndRefreshes() throws Exception {
        long now = System.currentTimeMillis();
        File epg = RuntimeEnvironment.getApplication().getFileStreamPath("epg_cache.xml");
        // Guide lines are tab-separated: channel id, start and end in epoch ms, title and text.
        // The NEWS line must still match tvg id news, sport belongs to another channel and the
        // line with a bad start is skipped.
        Files.write(epg.toPath(), String.join("\n",
                "news\t" + (now + 5400000) + "\t" + (now + 7200000) + "\tTalk\tx",
                "NEWS\t" + (now - 1800000) + "\t" + (now + 5400000) + "\tMorning\tx",
                "sport\t" + (now - 1800000) + "\t" + (now + 5400000) + "\tMatch\tx",
                "news\tbad\t1\tBroken\tx").getBytes(StandardCharsets.UTF_8));
        MainActivity activity = start(intent("/a.m3u8").putExtra("tvg_id", "news"));
        TextView tvNow = activity.findViewById(R.id.tv_epg_now);
        String clock = MainActivity.formatClock(now - 1800000) + "-" + MainActivity.formatClock(now + 5400000);
        // Morning began 30 min ago and lasts 2 h, so 1 800 000 of 7 200 000 ms is 25%; Talk starts
        // when it ends, so it is next.
        assertEquals("NOW: " + clock + "  •Morning  (25%)", tvNow.getText().toString());
        assertEquals("NEXT: " + MainActivity.formatClock(now + 5400000) + "-" + MainActivity.formatClock(now + 7200000) + "  •Talk",
                ((TextView) activity.findViewById(R.id.tv_epg_next)).getText().toString());

        // Replacing the static cache and advancing the looper 30 s lets the periodic refresh
        // redraw; a program from one hour ago to one hour ahead shows 50%.
        MainActivity.epgCache = java.util.Collections.singletonList(new app.EpgProgram(now - 3600000, now + 3600000, "news", "Later", "x"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(tvNow.getText().toString().contains("•Later  (50%)"));
    }

    @Test
    public void stopHaltsPlayerUntilRestartUnlessInPipAndBarsAreHidden() throws Exception {
        ActivityController<MainActivity> controller = controller(intent("/a.m3u8"));
        // Stopping outside picture-in-picture leaves the player idle (state 1); restart and resume
        // must prepare it again without releasing it.
        controller.pause().stop();
        assertEquals(1, controller.get().player.playbackInfo.playbackState);
        controller.restart().resume();
        awaitPrepared(controller.get());
        assertEquals(3, controller.get().player.playbackInfo.playbackState);
        assertFalse(controller.get().player.released);

        ActivityController<MainActivity> inPip = controller(intent("/a.m3u8"));
        MainActivity activity = inPip.get();
        // System bars must be set to show only transiently when swiped.
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                activity.getWindow().getInsetsController().getSystemBarsBehavior());
        activity.findViewById(R.id.btn_pip).performClick();
        // In picture-in-picture a stop keeps the player, and only destroy releases it.
        inPip.pause().stop();
        assertFalse(activity.player.released);
        inPip.destroy();
        assertTrue(activity.player.released);
    }
}
