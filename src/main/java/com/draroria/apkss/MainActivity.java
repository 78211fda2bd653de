/*
 * Builds and runs a full-screen media player from the extras of the intent that starts it.
 * onCreate reads the stream URL, HTTP headers, license type and key, then builds a data source, a
 * DRM session manager, a renderers factory and a track selector from stored preferences. It places
 * a single media item directly into the player's media list and starts playback. Changing channel
 * never reuses the player: switchChannel starts a fresh copy of this activity for the neighbouring
 * playlist entry, passing along the whole playlist, and finishes the current one. The EPG lines
 * are filled by refreshEpgOverlay from a tab-separated cache file that is parsed once into the
 * static epgCache. The lifecycle methods stop, prepare and release the player, and onDestroy also
 * cancels the pending EPG refresh.
 */
package com.draroria.apkss;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.media3.common.C;
import androidx.media3.common.IllegalSeekPositionException;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.ExoPlayerImplInternal;
import androidx.media3.exoplayer.MediaSourceList;
import androidx.media3.exoplayer.PlaybackInfo;
import androidx.media3.exoplayer.PlaylistTimeline;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ShuffleOrder;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.PlayerView;

import app.BackCallback;
import app.ClearKeyEntryFormatter;
import app.ControlClickListener;
import app.EpgProgram;
import app.EpgRefreshRunnable;
import app.GestureTouchListener;
import app.LicenseType;
import app.OverlayVisibilityListener;
import app.PlaybackListener;
import app.PlaylistItem;
import app.TapGestureListener;

import com.draroria.apks.R;

import com.google.common.collect.ImmutableList;

import base.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;

import insets.LegacyBarController;
import insets.ModernBarController;

import collections.ListDefaults;

import text.StringHelpers;

import views.DecorViewHolder;

import windowing.BarController;

/**
 * MainActivity — Full-screen stream player with an auto-hiding header.
 * Plays the stream passed in the intent, shows the EPG now/next info and
 * switches through the playlist with the D-pad.
 */
public final class MainActivity extends BaseActivity {

    /**
     * Built in onCreate and released in onDestroy. It is null until onCreate reaches the build
     * step, and onCreate can finish early on a blank URL, which is why onStart, onStop and
     * onDestroy all check it for null.
     */
    public ExoPlayerImpl player;
    /**
     * Taken from the layout in onCreate. It gets the player and is the root used to look up the
     * control buttons and the EPG views.
     */
    public PlayerView playerView;

    /**
     * Set once in onCreate. It is true only for a LIVE or VOD section that was not reached by
     * zapping and has a non-empty preferred audio language list.
     */
    public boolean hasAudioTracks = false;
    /**
     * Set once in onCreate. It is true only for a LIVE or VOD section with a non-empty subtitle
     * language list; autoSubtitle on its own does not make it true.
     */
    public boolean hasSubtitleTracks = false;
    /**
     * Read from the "auto_subtitle" preference in onCreate, defaulting to false. It enables text
     * tracks in the track selector even when no subtitle language is chosen.
     */
    public boolean autoSubtitle;
    /**
     * Language codes derived from the audio preference. An empty list means no preference, and
     * only the first element becomes the preferred audio language.
     */
    public List<String> audioLanguages = Collections.emptyList();
    /**
     * Language codes derived from the subtitle preference. They follow the same rules as
     * audioLanguages, with an extra mapping for Chinese.
     */
    public List<String> subtitleLanguages = Collections.emptyList();

    /**
     * Never null after onCreate. It falls back to ListDefaults.EMPTY when the extra is missing or
     * is not an ArrayList.
     */
    public List<PlaylistItem> playlist = ListDefaults.EMPTY;
    /**
     * Position of the playing entry in playlist. onCreate clamps it to at least 0, and
     * switchChannel clamps it at the top before stepping.
     */
    public int playlistIndex = 0;
    /**
     * True only when this instance was started by switchChannel. It suppresses the audio language
     * handling reflected in hasAudioTracks.
     */
    public boolean fromZap = false;

    public boolean overlayShown;
    public int retryCount;
    public int resizeMode;
    public final int maxRetries = 2;

    /**
     * Runs on the main looper, so the EPG refresher it schedules can touch the views directly.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Assigned only when the channel has a non-blank tvg id and all three EPG views exist.
     * Otherwise it stays null, and onDestroy skips the callback removal.
     */
    public EpgRefreshRunnable epgRefresher;

    // The parsed EPG cache file, kept for the life of the process; null until the file is read.
    public static List<EpgProgram> epgCache;

    /**
     * Key presses are acted on only on their first ACTION_DOWN (repeat count 0), so holding a
     * D-pad key switches one channel rather than many. Left and right switch channels only while
     * the tap overlay is visible and focus is not on one of the listed player controls. If
     * switchChannel returns false because the playlist has fewer than two entries, the key falls
     * through to normal dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // The overlay is assumed present in activity_main; the result is used without a null
            // check.
            View overlay = findViewById(R.id.tap_to_show_overlay);
            boolean overlayVisible = overlay.getVisibility() == View.VISIBLE;
            
            if (overlayVisible) {
                View currentFocus = getCurrentFocus();
                // Biarkan D-Pad bekerja normal saat fokus ada di salah satu tombol kontrol player
                boolean zapAllowed = (currentFocus == null) ||
                    !ArraysKt.asList(new Integer[]{
                        R.id.btn_back, R.id.btn_prev_channel, R.id.btn_next_channel,
                        R.id.btn_pip, R.id.btn_video, R.id.btn_audio, R.id.btn_subtitle, R.id.btn_ratio,
                        R.id.exo_rew, R.id.exo_play_pause, R.id.exo_ffwd, R.id.exo_progress_placeholder
                    }).contains(currentFocus.getId());

                // Right moves forward one entry and left moves back one. Returning true consumes
                // the event, so no other view sees it.
                if (zapAllowed) {
                    // Tangani D-pad kiri/kanan untuk ganti channel TANPA saling bentrok dengan kontrol aplikasi
                    int keyCode = event.getKeyCode();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (switchChannel(1)) return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (switchChannel(-1)) return true;
                    }
                }
            }
        }
        // All other keys, key-ups, repeats, and zaps that did nothing are handled by the default
        // dispatch.
        return super.dispatchKeyEvent(event);
    }

    public static final int DEFAULT_INDEX = 0;


    /**
     * The order of steps matters. The intent is read and validated before anything is built, and
     * the activity finishes and returns on a blank URL. The data source, DRM manager and track
     * selector must all exist before the player is built from the builder. The media item is
     * installed and the player prepared before listeners and controls are wired.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView so the layout is laid out edge to edge from the start. It
        // is called again whenever the window regains focus.
        configureSystemBars();

        setContentView(R.layout.activity_main);

        playerView = findViewById(R.id.player_view);
        // Keep-screen-on is set both on the window and on the view. onStop and onDestroy clear
        // only the window flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playerView.setKeepScreenOn(true);

        // Only an ArrayList extra is accepted. Any other serializable type, or no extra at all,
        // yields the empty playlist. The cast is unchecked, so the element type is trusted as
        // PlaylistItem.
        Object playlistObj = getIntent().getSerializableExtra("playlist_items");
        playlist = (playlistObj instanceof ArrayList) ? (ArrayList<PlaylistItem>) playlistObj : null;
        if (playlist == null) playlist = ListDefaults.EMPTY;
        // Only negative indices are corrected here. An index past the end is tolerated because
        // switchChannel clamps it before use.
        playlistIndex = getIntent().getIntExtra("playlist_index", 0);
        if (playlistIndex < 0) playlistIndex = 0;
        fromZap = getIntent().getBooleanExtra("from_zap", false);

        String url          = getIntent().getStringExtra("stream_url");
        // Trimmed and lower-cased with the root locale, so a value such as " HLS " matches the
        // "hls" case in the MIME switch below.
        String manifestType = StringHelpers.trim(getIntent().getStringExtra("stream_manifest_type") != null ? getIntent().getStringExtra("stream_manifest_type") : "").toString().toLowerCase(Locale.ROOT);
        
        // Defaults to LIVE. LIVE and VOD count as video, RADIO as audio, and any other value is
        // neither: it uses the OkHttp source and gets no language preferences.
        String section = getIntent().getStringExtra("content_section");
        if (section == null) section = "LIVE";
        boolean isVideoSection = section.equals("LIVE") || section.equals("VOD");
        boolean isAudioSection = section.equals("RADIO");
        // Missing type becomes "NONE". An unknown or differently cased name also ends up as NONE,
        // because valueOf is case-sensitive.
        String type         = getIntent().getStringExtra("license_type");
        if (type == null) type = "NONE";
        String key          = getIntent().getStringExtra("license_key");
        if (key == null) key = "";
        // Trimmed before the blank check, so an all-space value counts as missing.
        String userAgent    = StringHelpers.trim(getIntent().getStringExtra("user_agent") != null ? getIntent().getStringExtra("user_agent") : "").toString();

        if (StringHelpers.isBlank(userAgent)) {
            // The WebView default user agent is preferred. If reading it throws, a fixed
            // browser-like string is built from the Android release and device model, each with a
            // fallback when null.
            try { userAgent = WebSettings.getDefaultUserAgent(this); }
            catch (Exception e) {
                String version = android.os.Build.VERSION.RELEASE;
                if (version == null) version = "unknown";
                String model = android.os.Build.MODEL;
                if (model == null) model = "Android Device";
                userAgent = "Mozilla/5.0 (Linux; Android " + version + "; " + model + "; wv) "
                          + "AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/120.0.0.0 Mobile Safari/537.36";
            }
        }
        // Referer, Origin and Authorization are optional. Each is trimmed here and sent only when
        // non-blank.
        String referer  = StringHelpers.trim(getIntent().getStringExtra("http_referer") != null ? getIntent().getStringExtra("http_referer") : "").toString();
        String origin   = StringHelpers.trim(getIntent().getStringExtra("http_origin") != null ? getIntent().getStringExtra("http_origin") : "").toString();
        String authKey  = StringHelpers.trim(getIntent().getStringExtra("http_authorization") != null ? getIntent().getStringExtra("http_authorization") : "").toString();

        LicenseType drmTypeEnum;
        // Any failure of valueOf, including an unknown name, falls back to NONE instead of
        // aborting playback.
        try { drmTypeEnum = LicenseType.valueOf(type); } catch (Exception e) { drmTypeEnum = LicenseType.NONE; }

        // Checked after all extras are read. finish() followed by return prevents any player from
        // being created.
        if (url == null || StringHelpers.isBlank(url)) {
            Toast.makeText(this, "No stream URL", Toast.LENGTH_LONG).show();
            finish(); return;
        }

        // One client with 30-second connect and read timeouts, connection retry, and HTTP and
        // HTTPS redirects. It serves the video path and Widevine license requests.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(30L, TimeUnit.SECONDS);
        okHttpBuilder.retryOnConnectionFailure(true);
        okHttpBuilder.followRedirects(true);
        okHttpBuilder.followSslRedirects(true);
        OkHttpClient sharedOkHttpClient = okHttpBuilder.build();

        // Fields are assigned directly on the factory. The user agent and default request
        // properties apply to every request it creates.
        OkHttpDataSource.Factory httpDataSourceFactory = new OkHttpDataSource.Factory();
        httpDataSourceFactory.callFactory = sharedOkHttpClient;
        httpDataSourceFactory.defaultRequestProperties = new HttpDataSource.RequestProperties();
        httpDataSourceFactory.userAgent = userAgent;

        // A LinkedHashMap keeps the headers in insertion order. clearAndSet runs only when at
        // least one header is present, so an all-blank set leaves the properties empty.
        Map<String, String> headers = new LinkedHashMap<>();
        if (!StringHelpers.isBlank(referer))  headers.put("Referer", referer);
        if (!StringHelpers.isBlank(origin))   headers.put("Origin", origin);
        if (!StringHelpers.isBlank(authKey))  headers.put("Authorization", authKey);
        if (!headers.isEmpty())  httpDataSourceFactory.defaultRequestProperties.clearAndSet(headers);

        DataSource.Factory dataSourceFactory;
        // The RADIO section uses a separate DefaultHttpDataSource with the same headers, 30-second
        // timeouts and cross-protocol redirects allowed. License requests still go through the
        // OkHttp factory.
        if (isAudioSection) {
            Map<String, String> audioHeaders = new HashMap<>(headers);
            DefaultHttpDataSource.Factory radioDataSourceFactory = new DefaultHttpDataSource.Factory();
            radioDataSourceFactory.userAgent = userAgent;
            radioDataSourceFactory.allowCrossProtocolRedirects = true;
            radioDataSourceFactory.connectTimeoutMs = 30000;
            radioDataSourceFactory.readTimeoutMs = 30000;
            radioDataSourceFactory.defaultRequestProperties.clearAndSet(audioHeaders);
            dataSourceFactory = radioDataSourceFactory;
        } else {
            dataSourceFactory = httpDataSourceFactory;
        }

        // Every case assigns a manager, so the provider below always has one. NONE uses the
        // ClearKey scheme with a "{}" local response, but its media item gets no DRM
        // configuration.
        DefaultDrmSessionManager drmSessionManager;
        switch (drmTypeEnum) {
            case WIDEVINE:
                // For Widevine the license key string is the license server URL. License requests
                // are sent there through the OkHttp factory, carrying its headers.
                HttpMediaDrmCallback widevineCallback   = new HttpMediaDrmCallback(key, httpDataSourceFactory);
                drmSessionManager  = new DefaultDrmSessionManager(C.WIDEVINE_UUID, widevineCallback,
                    new HashMap<>(), new int[0], true, new DefaultLoadErrorHandlingPolicy(9));
                break;

            // The key is either a complete ClearKey JSON object, used verbatim, or kid:key hex
            // pairs separated by commas, semicolons or newlines. For example, "a1:b2; c3:d4" gives
            // two pairs, each formatted by ClearKeyEntryFormatter and joined with commas inside
            // the keys array.
            case CLEARKEY: {
                String ckJson;
                String trimmedKey = StringHelpers.trim(key).toString();
                
                // A key whose trimmed text starts with "{" skips all parsing and is passed on
                // unchanged.
                if (!StringsKt.startsWith(trimmedKey, "{", false)) {
                    Iterable<String> splitEntries = StringsKt.split(trimmedKey, new char[]{',', ';', '\n'}, false, 0);
                    List<String> trimmedEntries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(splitEntries, 10));
                    for (String entry : splitEntries) {
                        trimmedEntries.add(StringHelpers.trim(entry).toString());
                    }

                    List<String> kidKeyPairs = new ArrayList<>();
                    for (String entry : trimmedEntries) {
                        // Entries without a colon are dropped, so stray text between separators is
                        // ignored.
                        if (StringsKt.contains(entry, ':', false)) kidKeyPairs.add(entry);
                    }

                    List<Pair<String, String>> ckKeysList = new ArrayList<>();
                    for (String pair : kidKeyPairs) {
                        // Each pair is split at its first colon. A pair with a blank side, such as
                        // ":b2", is skipped.
                        String hexKid = StringHelpers.trim(StringsKt.substringBefore(pair, ":", pair)).toString();
                        String hexKey = StringHelpers.trim(StringsKt.substringAfter(pair, ":", pair)).toString();
                        if (!StringHelpers.isBlank(hexKid) && !StringHelpers.isBlank(hexKey)) {
                            ckKeysList.add(new Pair<>(hexKid, hexKey));
                        }
                    }

                    String ckKeysJson;
                    // When no valid pair was found, the whole trimmed key is split at its first
                    // colon. With no colon at all, kid and key both become the whole string,
                    // because substringBefore and substringAfter return their fallback.
                    if (!ckKeysList.isEmpty()) {
                        ckKeysJson = CollectionsKt.joinToString(ckKeysList, ",", "", "", -1, "...", new ClearKeyEntryFormatter());
                    } else {
                        String singleKidHex = StringsKt.substringBefore(trimmedKey, ":", trimmedKey);
                        String singleKeyHex = StringsKt.substringAfter(trimmedKey, ":", trimmedKey);
                        ckKeysJson = "{\"kty\":\"oct\",\"kid\":\"" + hexToBase64Url(singleKidHex) + "\",\"k\":\"" + hexToBase64Url(singleKeyHex) + "\"}";
                    }
                    // The key list is wrapped in a license response of type "temporary".
                    ckJson = "{\"keys\":[" + ckKeysJson + "],\"type\":\"temporary\"}";
                } else {
                    ckJson = trimmedKey;
                }

                // LocalMediaDrmCallback returns these same bytes as the response to every key
                // request, so no network license call is made for ClearKey.
                LocalMediaDrmCallback localMediaDrmCallback = new LocalMediaDrmCallback(Objects.requireNonNull(ckJson.getBytes(Charsets.UTF_8)));
                HashMap<String, String> callbackHeaders = new HashMap<>();
                drmSessionManager = new DefaultDrmSessionManager(C.CLEARKEY_UUID, localMediaDrmCallback,
                    callbackHeaders, new int[0], true, new DefaultLoadErrorHandlingPolicy(9));
                break;
            }

            case NONE: {
                HashMap<String, String> callbackHeaders = new HashMap<>();
                LocalMediaDrmCallback localMediaDrmCallback = new LocalMediaDrmCallback(
                    Objects.requireNonNull("{}".getBytes(Charsets.UTF_8)));
                drmSessionManager = new DefaultDrmSessionManager(C.CLEARKEY_UUID, localMediaDrmCallback,
                    callbackHeaders, new int[0], true, new DefaultLoadErrorHandlingPolicy(9));
                break;
            }

            // Any LicenseType value other than the three handled here throws, and onCreate fails.
            default:
                throw new NoWhenBranchMatchedException();
        }

        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory, new DefaultExtractorsFactory());
        // The provider ignores the media item and hands back the single manager built above.
        mediaSourceFactory.setDrmSessionManagerProvider(mediaItem -> drmSessionManager);


        // Maps the stored audio choice to matching language codes. For example, "english" gives
        // en, eng and english, while "auto" or an empty value gives no preference. Any other
        // value, such as "fr", is used as a one-element list.
        android.content.SharedPreferences prefs =
            getSharedPreferences("draroria_prefs", MODE_PRIVATE);
        String prefAudio = prefs.getString("pref_audio_lang", "");
        if (prefAudio == null) prefAudio = "";
        String normAudio = StringHelpers.trim(prefAudio).toString().toLowerCase(Locale.ROOT);
        audioLanguages = normAudio.equals("")
            ? Collections.emptyList()
            : normAudio.equals("english")
                ? CollectionsKt.listOf(new String[]{"en", "eng", "english"})
                : normAudio.equals("malay")
                    ? CollectionsKt.listOf(new String[]{"ms", "my", "msa", "may", "malay"})
                    : normAudio.equals("indonesia")
                        ? CollectionsKt.listOf(new String[]{"id", "in", "ind", "bahasa", "indonesia"})
                        : normAudio.equals("auto")
                            ? Collections.emptyList()
                            : CollectionsKt.listOf(normAudio);

        // Same mapping as for audio, plus "chinese" for several Chinese codes. Only the first
        // element of the result reaches the track selector.
        android.content.SharedPreferences subPrefs =
            getSharedPreferences("draroria_prefs", MODE_PRIVATE);
        String prefSub = subPrefs.getString("pref_sub_lang", "");
        if (prefSub == null) prefSub = "";
        String normSub = StringHelpers.trim(prefSub).toString().toLowerCase(Locale.ROOT);
        subtitleLanguages = normSub.equals("")
            ? Collections.emptyList()
            : normSub.equals("english")
                ? CollectionsKt.listOf(new String[]{"en", "eng", "english"})
                : normSub.equals("chinese")
                    ? CollectionsKt.listOf(new String[]{"zh", "zho", "chi", "zh-cn", "zh-tw", "chinese"})
                    : normSub.equals("malay")
                        ? CollectionsKt.listOf(new String[]{"ms", "my", "msa", "may", "malay"})
                        : normSub.equals("indonesia")
                            ? CollectionsKt.listOf(new String[]{"id", "in", "ind", "bahasa", "indonesia"})
                            : normSub.equals("auto")
                                ? Collections.emptyList()
                                : CollectionsKt.listOf(normSub);

        android.content.SharedPreferences autoSubPrefs =
            getSharedPreferences("draroria_prefs", MODE_PRIVATE);
        autoSubtitle = autoSubPrefs.getBoolean("auto_subtitle", false);

        // The zap flag takes part here, so an instance started by switchChannel reports no audio
        // language handling.
        hasAudioTracks    = isVideoSection &&
            !fromZap && !audioLanguages.isEmpty();
        // The autoSubtitle term is combined with a second check for a non-empty list, so only the
        // language list decides the result.
        hasSubtitleTracks = isVideoSection &&
            (autoSubtitle || !subtitleLanguages.isEmpty()) &&
            !subtitleLanguages.isEmpty();

        android.content.SharedPreferences playerPrefs =
            getSharedPreferences("draroria_prefs", MODE_PRIVATE);
        // "Software" prefers extension decoders and allows decoder fallback. "Hardware" turns
        // extensions off and leaves fallback at its default. Any other value, including the
        // default "Auto", turns extensions on with fallback.
        String decoderPref = playerPrefs.getString("decoder_priority", "Auto");
        if (decoderPref == null) decoderPref = "Auto";
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        if (decoderPref.equals("Software")) {
            renderersFactory.extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER;
            renderersFactory.enableDecoderFallback = true;
        } else if (decoderPref.equals("Hardware")) {
            renderersFactory.extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        } else {
            renderersFactory.extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
            renderersFactory.enableDecoderFallback = true;
        }

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        android.content.SharedPreferences qualityPrefs =
            getSharedPreferences("draroria_prefs", MODE_PRIVATE);
        String qualityPref = qualityPrefs.getString("max_video_quality", "Auto");
        if (qualityPref == null) qualityPref = "Auto";

        DefaultTrackSelector.Parameters currentParams = trackSelector.getParameters();
        // The builder starts from the selector's current parameters, so only the settings changed
        // below differ from the defaults.
        DefaultTrackSelector.Parameters.Builder newParamsBuilder = new DefaultTrackSelector.Parameters.Builder(currentParams);
            
        // Text tracks stay disabled unless subtitles are wanted
        boolean showSubtitles = isVideoSection && (autoSubtitle || !subtitleLanguages.isEmpty());
        // autoSubtitle on its own is enough to enable text tracks, even with no subtitle language
        // chosen.
        if (showSubtitles) {
            newParamsBuilder.disabledTrackTypes.remove(C.TRACK_TYPE_TEXT);
        } else {
            newParamsBuilder.disabledTrackTypes.add(C.TRACK_TYPE_TEXT);
        }

        // Only the first code is used. "english" gives "en", and an empty list or a non-video
        // section clears the preference.
        String preferredAudio = isVideoSection ? CollectionsKt.firstOrNull(audioLanguages) : null;
        if (preferredAudio == null) {
            newParamsBuilder.setPreferredAudioLanguages(new String[0]);
        } else {
            newParamsBuilder.setPreferredAudioLanguages(new String[]{preferredAudio});
        }

        String preferredSub = isVideoSection ? CollectionsKt.firstOrNull(subtitleLanguages) : null;
        if (preferredSub == null) {
            newParamsBuilder.setPreferredTextLanguages(new String[0]);
        } else {
            newParamsBuilder.setPreferredTextLanguages(new String[]{preferredSub});
        }
        
        // Caps the selectable video size. For example, "720p" limits tracks to 1280x720, while
        // "Auto" or any unlisted value removes the cap with Integer.MAX_VALUE.
        switch (qualityPref) {
            case "480p":
                newParamsBuilder.maxVideoWidth = 854;
                newParamsBuilder.maxVideoHeight = 480;
                break;
            case "720p":
                newParamsBuilder.maxVideoWidth = 1280;
                newParamsBuilder.maxVideoHeight = 720;
                break;
            case "1080p":
                newParamsBuilder.maxVideoWidth = 1920;
                newParamsBuilder.maxVideoHeight = 1080;
                break;
            default:
                newParamsBuilder.maxVideoWidth = Integer.MAX_VALUE;
                newParamsBuilder.maxVideoHeight = Integer.MAX_VALUE;
                break;
        }
        
        trackSelector.setParameters(new DefaultTrackSelector.Parameters(newParamsBuilder));

        // The checkState calls match the checks the builder's own setters make. The suppliers are
        // assigned directly, and the ExoPlayerImpl is then constructed from the builder.
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);
        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.mediaSourceFactorySupplier = () -> mediaSourceFactory;
        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.trackSelectorSupplier = () -> trackSelector;
        Assertions.checkState(!playerBuilder.buildCalled);
        // buildCalled is set just before the player is built, so this builder is treated as used
        // after this point.
        playerBuilder.buildCalled = true;
        player = new ExoPlayerImpl(playerBuilder);

        // Default clipping, no stream keys and no side-loaded subtitles are used. The DRM builder
        // stays at its default unless the DRM switch replaces it.
        MediaItem.ClippingConfiguration.Builder clippingConfigurationBuilder = new MediaItem.ClippingConfiguration.Builder();
        MediaItem.DrmConfiguration.Builder drmConfigBuilder = new MediaItem.DrmConfiguration.Builder();
        List mediaItemStreamKeysList = Collections.EMPTY_LIST;
        ImmutableList subtitleConfigurations = ImmutableList.of();
        Uri parsedUri = Uri.parse(url);
        String mimeType = null;

        // RADIO items get no MIME type. Other sections map the manifest type to a MIME type; for
        // example, "m3u8" and "hls" both give HLS, and "aac" gives audio/mp4a-latm.
        if (!isAudioSection) {
            switch (manifestType) {
                case "smoothstreaming":
                case "ss":
                case "ism":
                    mimeType = "application/vnd.ms-sstr+xml";
                    break;
                case "aac":
                case "acc":
                case "m4a":
                case "adts":
                case "mp4a":
                    mimeType = "audio/mp4a-latm";
                    break;
                case "ac3":
                    mimeType = "audio/ac3";
                    break;
                case "ec3":
                case "eac3":
                    mimeType = "audio/eac3";
                    break;
                case "hls":
                case "m3u8":
                    mimeType = "application/x-mpegURL";
                    break;
                case "mp3":
                    mimeType = "audio/mpeg";
                    break;
                case "mpd":
                case "dash":
                    mimeType = "application/dash+xml";
                    break;
                case "oga":
                case "ogg":
                case "opus":
                    mimeType = "audio/ogg";
                    break;
                case "flac":
                    mimeType = "audio/flac";
                    break;
                default: {
                    // No known manifest type: guess from the URL, then from its last path segment
                    String pathLower = url.toLowerCase(Locale.ROOT);
                    // Substring checks run over the whole lower-cased URL, query included, in a
                    // fixed order with .mpd first. For example, "x.mpd?f=.m3u8" is treated as
                    // DASH. If nothing matches, the last path segment is checked for the same
                    // suffixes, and no match leaves the MIME type null for the media source
                    // factory to infer.
                    if (!StringsKt.contains(pathLower, ".mpd", false)) {
                        if (StringsKt.contains(pathLower, ".m3u8", false)) {
                            mimeType = "application/x-mpegURL";
                        } else if (!StringsKt.contains(pathLower, ".ism", false) && !StringsKt.contains(pathLower, ".isml", false)) {
                            if (!StringsKt.contains(pathLower, ".aac", false) && !StringsKt.contains(pathLower, ".acc", false)) {
                                if (StringsKt.contains(pathLower, ".mp3", false)) {
                                    mimeType = "audio/mpeg";
                                } else if (StringsKt.contains(pathLower, ".m4a", false) || StringsKt.contains(pathLower, ".mp4a", false)) {
                                    mimeType = "audio/mp4a-latm";
                                } else if (StringsKt.contains(pathLower, ".ac3", false)) {
                                    mimeType = "audio/ac3";
                                } else if (StringsKt.contains(pathLower, ".ec3", false) || StringsKt.contains(pathLower, ".eac3", false)) {
                                    mimeType = "audio/eac3";
                                } else if (StringsKt.contains(pathLower, ".flac", false)) {
                                    mimeType = "audio/flac";
                                } else if (StringsKt.contains(pathLower, ".ogg", false) || StringsKt.contains(pathLower, ".oga", false) || StringsKt.contains(pathLower, ".opus", false)) {
                                    mimeType = "audio/ogg";
                                } else {
                                    String path = parsedUri.getLastPathSegment();
                                    String pathFound = (path != null) ? path.toLowerCase(Locale.ROOT) : null;
                                    if (pathFound == null) {
                                        pathFound = "";
                                    }

                                    if (StringsKt.endsWith(pathFound, ".mpd", false)) {
                                        mimeType = "application/dash+xml";
                                    } else if (StringsKt.endsWith(pathFound, ".m3u8", false)) {
                                        mimeType = "application/x-mpegURL";
                                    } else if (StringsKt.endsWith(pathFound, ".ism", false) || StringsKt.endsWith(pathFound, ".isml", false)) {
                                        mimeType = "application/vnd.ms-sstr+xml";
                                    } else if (StringsKt.endsWith(pathFound, ".aac", false) || StringsKt.endsWith(pathFound, ".acc", false)) {
                                        mimeType = "audio/mp4a-latm";
                                    } else if (StringsKt.endsWith(pathFound, ".mp3", false)) {
                                        mimeType = "audio/mpeg";
                                    } else if (StringsKt.endsWith(pathFound, ".m4a", false) || StringsKt.endsWith(pathFound, ".mp4a", false)) {
                                        mimeType = "audio/mp4a-latm";
                                    } else if (StringsKt.endsWith(pathFound, ".ac3", false)) {
                                        mimeType = "audio/ac3";
                                    } else if (StringsKt.endsWith(pathFound, ".ec3", false) || StringsKt.endsWith(pathFound, ".eac3", false)) {
                                        mimeType = "audio/eac3";
                                    } else if (StringsKt.endsWith(pathFound, ".flac", false)) {
                                        mimeType = "audio/flac";
                                    } else if (StringsKt.endsWith(pathFound, ".ogg", false) || StringsKt.endsWith(pathFound, ".oga", false) || StringsKt.endsWith(pathFound, ".opus", false)) {
                                        mimeType = "audio/ogg";
                                    } else {
                                        mimeType = null;
                                    }
                                }
                            } else {
                                mimeType = "audio/mp4a-latm";
                            }
                        } else {
                            mimeType = "application/vnd.ms-sstr+xml";
                        }
                    } else {
                        mimeType = "application/dash+xml";
                    }
                    break;
                }
            }
        }

        // This switch builds the per-item DRM config. The ClearKey case sets no license URI, and
        // the Widevine case uses the license key string itself as the license URI.
        switch (drmTypeEnum) {
            case CLEARKEY: {
                MediaItem.DrmConfiguration.Builder clearKeyBuilder = new MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID);
                // A DrmConfiguration is built and then reopened with buildUpon, so
                // drmConfigBuilder carries the ClearKey scheme into the checks below.
                drmConfigBuilder = new MediaItem.DrmConfiguration(clearKeyBuilder).buildUpon();
                break;
            }
            case WIDEVINE: {
                MediaItem.DrmConfiguration.Builder widevineBuilder = new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID);
                Uri licenseUri = Uri.parse(key);
                widevineBuilder.licenseUri = licenseUri;
                MediaItem.DrmConfiguration drmConfigObj = new MediaItem.DrmConfiguration(widevineBuilder);
                drmConfigBuilder = drmConfigObj.buildUpon();
                break;
            }
            case NONE:
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // For NONE the builder still has a null scheme, so the item gets no DRM configuration. The
        // checkState rejects a license URI that has no scheme.
        UUID drmUuidMedia = drmConfigBuilder.scheme;
        Assertions.checkState(drmConfigBuilder.licenseUri == null || drmUuidMedia != null);
        MediaItem.DrmConfiguration drmMediaConfig = drmUuidMedia != null ? new MediaItem.DrmConfiguration(drmConfigBuilder) : null;
        // The image duration is left unset.
        MediaItem.LocalConfiguration localConfiguration = parsedUri != null ? new MediaItem.LocalConfiguration(parsedUri, mimeType, drmMediaConfig, mediaItemStreamKeysList, subtitleConfigurations, C.TIME_UNSET) : null;
        // Default live settings, so the player's own live offset handling applies.
        MediaItem.LiveConfiguration liveConfiguration = new MediaItem.LiveConfiguration(new MediaItem.LiveConfiguration.Builder());
        // The media id is an empty string, with empty metadata and request metadata.
        MediaItem mediaItem = new MediaItem("", new MediaItem.ClippingProperties(clippingConfigurationBuilder), localConfiguration, liveConfiguration, MediaMetadata.EMPTY, MediaItem.RequestMetadata.EMPTY);

        playerView.setPlayer(player);

        // Replace the player's media list with this single item
        ImmutableList<MediaItem> mediaItems = ImmutableList.of(mediaItem);
        // Fails fast unless called on the player's application thread, which is the main thread
        // here.
        player.verifyApplicationThread();
        List<MediaSource> mediaSources = new ArrayList<>();

        for (int index = 0; index < mediaItems.size(); ++index) {
            MediaItem element = mediaItems.get(index);
            // Uses the player's media source factory, which is the DefaultMediaSourceFactory
            // supplied to the builder, so the data source and DRM manager above apply.
            MediaSource mediaSource = player.mediaSourceFactory.createMediaSource(element);
            mediaSources.add(mediaSource);
        }

        player.verifyApplicationThread();
        player.getCurrentWindowIndexInternal(player.playbackInfo);
        player.getCurrentPosition();
        // This block replaces the whole media list with the single item built above. Every
        // existing entry is removed from the holder snapshots, then the shuffle order is rebuilt without the removed
        // indices.
        ++player.pendingOperationAcks;
        if (!player.mediaSourceHolderSnapshots.isEmpty()) {
            int elemToRemove = player.mediaSourceHolderSnapshots.size();

            // Removal runs from the end so that the indices still to be removed stay valid.
            for (int index = elemToRemove - 1; index >= 0; --index) {
                player.mediaSourceHolderSnapshots.remove(index);
            }

            ShuffleOrder.DefaultShuffleOrder oldShuffleOrder = player.shuffleOrder;
            int[] shuffled = oldShuffleOrder.shuffled;
            // Drops shuffle entries that point into the removed range and shifts the remaining
            // ones down by the removed count. For example, removing 2 items from [2, 0, 1] keeps
            // only 2, which becomes 0. The new length assumes the shuffle order has exactly one
            // entry per snapshot.
            int newLength = shuffled.length - elemToRemove;
            int[] newShuffled = new int[newLength];
            int offset = 0;

            for (int index = 0; index < shuffled.length; ++index) {
                int innerElem = shuffled[index];
                if (innerElem < 0 || innerElem >= elemToRemove) {
                    int newIndex = index - offset;
                    if (innerElem >= 0) {
                        innerElem -= elemToRemove;
                    }

                    newShuffled[newIndex] = innerElem;
                } else {
                    ++offset;
                }
            }

            // The new order is seeded from the old order's random source, so repeated rebuilds
            // stay reproducible for the same seed.
            player.shuffleOrder = new ShuffleOrder.DefaultShuffleOrder(newShuffled, new Random(oldShuffleOrder.random.nextLong()));
        }

        List<MediaSourceList.MediaSourceHolder> holders = new ArrayList<>();

        for (int index = 0; index < mediaSources.size(); ++index) {
            // Each holder's uid is mirrored into a snapshot at the same index. This is the view of
            // the list that the application thread sees.
            MediaSourceList.MediaSourceHolder holder = new MediaSourceList.MediaSourceHolder(mediaSources.get(index), player.useLazyPreparation);
            holders.add(holder);
            player.mediaSourceHolderSnapshots.add(index, new ExoPlayerImpl.MediaSourceHolderSnapshot(holder.uid, holder.mediaSource));
        }

        // Extends the shuffle order by one entry for each new holder.
        player.shuffleOrder = player.shuffleOrder.cloneAndInsert(holders.size());
        PlaylistTimeline timeline = new PlaylistTimeline(player.mediaSourceHolderSnapshots, player.shuffleOrder);
        boolean sourcesEmpty = timeline.isEmpty();
        int windowCount = timeline.windowCount;
        if (!sourcesEmpty && -1 >= windowCount) {
            throw new IllegalSeekPositionException();
        }
        // The first window respects shuffle mode. It is -1 when the timeline is empty, which keeps
        // the playback state unchanged below.
        int startIndex = timeline.getFirstWindowIndex(player.shuffleModeEnabled);
        // The masked info lets the player report the new item and its position at once, before the
        // playback thread has processed the change.
        PlaybackInfo maskedPlaybackInfo = player.maskTimelineAndPosition(player.playbackInfo, timeline, player.maskWindowPositionMsOrGetPeriodPositionUs(timeline, startIndex, C.TIME_UNSET));
        int state = maskedPlaybackInfo.playbackState;
        // An idle player stays idle; otherwise a valid start index gives buffering and an
        // out-of-range one gives ended.
        PlaybackInfo newPlaybackInfo = maskedPlaybackInfo.copyWithPlaybackState(startIndex != -1 && state != Player.STATE_IDLE
            ? (!timeline.isEmpty() && startIndex < windowCount ? Player.STATE_BUFFERING : Player.STATE_ENDED)
            : state);
        ExoPlayerImplInternal internalPlayer = player.internalPlayer;
        // Util.msToUs keeps C.TIME_UNSET unchanged, so playback starts at the window's default
        // position.
        long startPositionUs = Util.msToUs(C.TIME_UNSET);
        ShuffleOrder.DefaultShuffleOrder shuffleOrder = player.shuffleOrder;
        // The playback thread receives the holders, shuffle order and start point as one
        // MSG_SET_MEDIA_SOURCES message.
        internalPlayer.handler.obtainMessage(ExoPlayerImplInternal.MSG_SET_MEDIA_SOURCES, new ExoPlayerImplInternal.MediaSourceListUpdateMessage(holders, shuffleOrder, startIndex, startPositionUs)).sendToTarget();
        // Reason 0 is the playlist-changed timeline reason. Discontinuity reason 4, a removal, is
        // reported only when the period changes and the old timeline was not empty.
        player.updatePlaybackInfo(newPlaybackInfo, 0, 1,
            !player.playbackInfo.periodId.periodUid.equals(newPlaybackInfo.periodId.periodUid) && !player.playbackInfo.timeline.isEmpty(),
            4, player.getCurrentPositionUsInternal(newPlaybackInfo), -1, false);

        // Playback starts as soon as the player is ready. The listener receives this activity and
        // the video-section flag.
        player.prepare();
        player.setPlayWhenReady(true);
        PlaybackListener playbackListener = new PlaybackListener(this, isVideoSection);
        player.listeners.add(playbackListener);

        // Each control may be absent from the player view's layout, so every later use is
        // null-checked.
        ImageButton btnPrev       = playerView.findViewById(R.id.btn_prev_channel);
        ImageButton btnNext       = playerView.findViewById(R.id.btn_next_channel);
        ImageButton btnVideo      = playerView.findViewById(R.id.btn_video);
        ImageButton btnAudio      = playerView.findViewById(R.id.btn_audio);
        ImageButton btnSubtitle   = playerView.findViewById(R.id.btn_subtitle);
        ImageButton btnPip        = playerView.findViewById(R.id.btn_pip);
        ImageButton btnRatio      = playerView.findViewById(R.id.btn_ratio);
        View progressPlaceholder  = playerView.findViewById(R.id.exo_progress_placeholder);

        // D-pad: progress bar turun ke tombol PiP, semua tombol bawah naik ke progress bar
        if (progressPlaceholder != null) {
            progressPlaceholder.setNextFocusDownId(R.id.btn_pip);
        }
        if (btnPrev != null) {
            btnPrev.setNextFocusUpId(R.id.exo_progress_placeholder);
        }
        if (btnNext != null) {
            btnNext.setNextFocusUpId(R.id.exo_progress_placeholder);
        }
        if (btnPip != null) {
            btnPip.setNextFocusUpId(R.id.exo_progress_placeholder);
        }
        if (btnVideo != null) {
            btnVideo.setNextFocusUpId(R.id.exo_progress_placeholder);
        }
        if (btnAudio != null) {
            btnAudio.setNextFocusUpId(R.id.exo_progress_placeholder);
        }
        if (btnSubtitle != null) {
            btnSubtitle.setNextFocusUpId(R.id.exo_progress_placeholder);
        }
        if (btnRatio != null) {
            btnRatio.setNextFocusUpId(R.id.exo_progress_placeholder);
        }

        // Each button shares ControlClickListener. The integer argument selects which action the
        // listener runs for that button.
        if(btnPrev      != null) btnPrev.setOnClickListener(new ControlClickListener(this, 2));
        if(btnNext      != null) btnNext.setOnClickListener(new ControlClickListener(this, 3));
        if(btnVideo     != null) btnVideo.setOnClickListener(new ControlClickListener(this, 4));
        if(btnAudio     != null) btnAudio.setOnClickListener(new ControlClickListener(this, 5));
        if(btnSubtitle  != null) btnSubtitle.setOnClickListener(new ControlClickListener(this, 6));
        if(btnRatio     != null) btnRatio.setOnClickListener(new ControlClickListener(this, 7));
        if(btnPip       != null) btnPip.setOnClickListener(new ControlClickListener(this, 0));

        // A missing channel name shows an empty title. A missing tvg id becomes empty, which
        // disables the EPG lines below.
        String channelName = getIntent().getStringExtra("channel_name");
        if (channelName == null) channelName = "";
        String tvgId = getIntent().getStringExtra("tvg_id");
        if (tvgId == null) tvgId = "";

        TextView tvTitle = playerView.findViewById(R.id.tv_title);
        if (tvTitle != null) tvTitle.setText(channelName);

        ImageButton btnBack = playerView.findViewById(R.id.btn_back);
        if (btnBack != null) btnBack.setOnClickListener(new ControlClickListener(this, 1));

        View tapOverlay = findViewById(R.id.tap_to_show_overlay);
        // Touches on the tap overlay go through a GestureDetector to TapGestureListener.
        GestureDetector gestureDetector = new GestureDetector(this, new TapGestureListener(this));
        tapOverlay.setOnTouchListener(new GestureTouchListener(gestureDetector));

        // The controller hides after 1.8 seconds without interaction. The visibility listener
        // receives the tap overlay along with this activity.
        playerView.setControllerShowTimeoutMs(1800);
        playerView.setControllerVisibilityListener(new OverlayVisibilityListener(this, tapOverlay));

        TextView tvNow = playerView.findViewById(R.id.tv_epg_now);
        TextView tvNext = playerView.findViewById(R.id.tv_epg_next);
        ProgressBar pbEpg = playerView.findViewById(R.id.pb_epg);
        // The EPG is filled at once and then again after 30 seconds through EpgRefreshRunnable.
        // This happens only when all three EPG views exist and the tvg id is non-blank.
        if (tvNow != null && tvNext != null && pbEpg != null) {
            if (!StringHelpers.isBlank(tvgId)) {
                refreshEpgOverlay(this, tvgId, tvNow, pbEpg, tvNext);
                this.epgRefresher = new EpgRefreshRunnable(this, tvgId, tvNow, pbEpg, tvNext);
                this.mainHandler.postDelayed(this.epgRefresher, 30000L);
            }
        }
        // Registered with this activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this));
    }

    /**
     * The EPG callback is removed before the player is released, so no refresh runs on a torn-down
     * activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This clears the keep-screen-on flag added in onCreate.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EpgRefreshRunnable refresher = this.epgRefresher;
        if (refresher != null) {
            this.mainHandler.removeCallbacks(refresher);
        }

        ExoPlayerImpl currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.release();
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // A player stopped in onStop is prepared again; one that is already prepared ignores this.
        ExoPlayerImpl currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.prepare();
        }
    }

    /**
     * While in picture-in-picture the player keeps playing. Otherwise it is stopped; stop keeps
     * the media item, so onStart's prepare resumes the same stream.
     */
    @Override
    public final void onStop() {
        super.onStop();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!this.isInPictureInPictureMode()) {
            ExoPlayerImpl currentPlayer = this.player;
            if (currentPlayer != null) {
                currentPlayer.stop();
            }
        }
    }

    /**
     * Formats a time as 24-hour hours and minutes in the device locale and default time zone. A
     * new formatter is made on every call because SimpleDateFormat is not thread-safe.
     */
    public static String formatClock(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(new Date(millis));
    }

    // Shows the current and next EPG entry of the channel; the parsed cache file is kept in memory.
    public static final void refreshEpgOverlay(MainActivity activity, String tvgId, TextView tvNow, ProgressBar pbEpg, TextView tvNext) {
        // The whole body sits in one try. Any Throwable, including a checked IOException from
        // reading the file, is rethrown unchanged through rethrow.
        try {
            // Two separate clock readings are taken. lookupTime picks the now and next entries,
            // while now drives the progress percentage.
            long now = System.currentTimeMillis();
            long lookupTime = System.currentTimeMillis();
            List<EpgProgram> entries = ListDefaults.EMPTY;

            // With a blank tvg id, entries stays empty and both EPG lines end up hidden.
            if (!StringHelpers.isBlank(tvgId)) {
                List<EpgProgram> cached = epgCache;
                // The file is parsed only once per process. Later calls reuse epgCache, so changes
                // to the file are not seen until the process restarts. If the file does not exist,
                // the cache stays null and the next call checks for the file again.
                if (cached != null) {
                    entries = cached;
                } else {
                    File cacheFile = activity.getFileStreamPath("epg_cache.xml");
                    if (cacheFile.exists()) {
                        ArrayList<EpgProgram> parsed = new ArrayList<>();
                        entries = parsed;
                        InputStreamReader streamReader = new InputStreamReader(new FileInputStream(cacheFile), Charsets.UTF_8);
                        BufferedReader reader = new BufferedReader(streamReader, 8192);
                        try {
                            // Tab-separated lines: channel id, start, end and two text fields
                            for (Iterator<String> lines = TextStreamsKt.lineSequence(reader).iterator(); lines.hasNext();) {
                                String line = lines.next();
                                List<String> fields = StringsKt.split(line, new char[]{'\t'}, false, 0);
                                // Lines with fewer than five fields, or with a non-numeric start
                                // or end, are skipped. Fields after the fifth are ignored. For
                                // example, "ch1\t1000\t2000\tNews\tInfo" becomes one program from
                                // 1000 to 2000 ms.
                                if (fields.size() >= 5) {
                                    String channelId = fields.get(0);
                                    Long start = StringsKt.toLongOrNull(fields.get(1));
                                    if (start != null) {
                                        long startMs = start;
                                        Long end = StringsKt.toLongOrNull(fields.get(2));
                                        if (end != null) {
                                            long endMs = end;
                                            String firstText = fields.get(3);
                                            String secondText = fields.get(4);
                                            parsed.add(new EpgProgram(startMs, endMs, channelId, firstText, secondText));
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // On a read error the reader is closed with the error attached and the
                            // error propagates. epgCache is then left unset, so the next call
                            // parses the file again.
                            try {
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(reader, e);
                            }
                        }
                        reader.close();
                        // The cache is stored only after the whole file has been read without
                        // error.
                        epgCache = entries;
                    }
                }

                // Channel ids match without regard to case, and the matches are sorted by start
                // time so the searches below can take the first hit.
                ArrayList<EpgProgram> matching = new ArrayList<>();
                Iterator<EpgProgram> all = entries.iterator();
                while (all.hasNext()) {
                    EpgProgram item = all.next();
                    if (StringsKt.equals(item.channelId, tvgId, true)) {
                        matching.add(item);
                    }
                }
                entries = CollectionsKt.sortedWith(matching, Comparator.comparingLong((EpgProgram program) -> program.start));
            }

            EpgProgram nowEntry = null;
            EpgProgram nextEntry = null;

            Iterator<EpgProgram> programs = entries.iterator();

            while (programs.hasNext()) {
                EpgProgram it = programs.next();
                long start = it.start;
                long end = it.end;
                // The current program is the first one whose half-open range contains lookupTime.
                // A program ending exactly at lookupTime does not count as current.
                if (lookupTime >= start && lookupTime < end) {
                    nowEntry = it;
                    break;
                }
            }

            // With a current program, the next one is the first that starts at or after its end,
            // so a gap between programs is allowed. With no current program, it is the first that
            // starts after lookupTime.
            if (nowEntry != null) {
                for (EpgProgram it : entries) {
                    long start = it.start;
                    long endOfNow = nowEntry.end;
                    if (start >= endOfNow) {
                        nextEntry = it;
                        break;
                    }
                }
            } else {
                for (EpgProgram it : entries) {
                    long start = it.start;
                    if (start > lookupTime) {
                        nextEntry = it;
                        break;
                    }
                }
            }

            if (nowEntry != null) {
                // Progress is elapsed time as a percentage of the program's length, capped at 100.
                // For example, start 1000, end 5000 and now 2000 give 1000*100/4000 = 25. A zero
                // or negative length gives 0.
                long durationMs = nowEntry.end - nowEntry.start;
                long elapsedMs = now - nowEntry.start;
                int progress;
                if (durationMs > 0L) {
                    progress = RangesKt.coerceAtMost((int) (elapsedMs * 100L / durationMs), 100);
                } else {
                    progress = 0;
                }

                tvNow.setText("NOW: " + formatClock(nowEntry.start) + "-" + formatClock(nowEntry.end)
                        + "  •" + nowEntry.title + "  (" + progress + "%)");
                tvNow.setVisibility(View.VISIBLE);

                pbEpg.setProgress(progress);
                pbEpg.setVisibility(View.VISIBLE);
            } else {
                tvNow.setVisibility(View.GONE);
                pbEpg.setVisibility(View.GONE);
            }

            if (nextEntry != null) {
                tvNext.setText("NEXT: " + formatClock(nextEntry.start) + "-" + formatClock(nextEntry.end)
                        + "  •" + nextEntry.title);
                tvNext.setVisibility(View.VISIBLE);
                // Returns early so that the hiding step below runs only when there is no next
                // program.
                return;
            }
            tvNext.setVisibility(View.GONE);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Steps through the playlist by direction and wraps at both ends. With 5 entries and index 7,
     * the index is clamped to 4, then +1 gives (5+5)%5 = 0. From index 0, -1 gives (5-1)%5 = 4.
     * Fewer than two entries returns false and starts nothing.
     */
    public final boolean switchChannel(int direction) {
        if (playlist.size() < 2) return false;
        int target = RangesKt.coerceAtMost(playlistIndex, playlist.size() - 1) + direction;
        int newIndex = (playlist.size() + target) % playlist.size();
        PlaylistItem newItem = playlist.get(newIndex);

        // Every per-item setting is copied into a new intent for this same activity, so the new
        // instance repeats the full setup in onCreate.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("stream_url", newItem.streamUrl);
        intent.putExtra("license_type", newItem.licenseType.name());
        intent.putExtra("license_key", newItem.licenseKey);
        intent.putExtra("channel_name", newItem.channelName);
        intent.putExtra("tvg_id", newItem.tvgId);
        intent.putExtra("user_agent", newItem.userAgent);
        intent.putExtra("http_referer", newItem.referer);
        intent.putExtra("http_origin", newItem.origin);
        intent.putExtra("http_authorization", newItem.authorization);
        intent.putExtra("stream_manifest_type", newItem.manifestType);
        intent.putExtra("content_section", newItem.contentSection().name());
        intent.putExtra("playlist_index", newIndex);
        // The playlist is copied into a new ArrayList because onCreate accepts the extra only as
        // an ArrayList.
        intent.putExtra("playlist_items", new ArrayList<>(playlist));
        // Marks the new instance as reached by zapping, which turns off hasAudioTracks there.
        intent.putExtra("from_zap", true);
        // The new instance is started before this one finishes. This instance's player is released
        // in its onDestroy.
        startActivity(intent);
        finish();
        return true;
    }

    /**
     * Regaining window focus applies the full-screen bar setup again.
     */
    @Override
    public final void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        if (focus) {
            this.configureSystemBars();
        }
    }

    /**
     * The decor is set not to fit system windows, so content draws behind the bars. API 30 and
     * above uses ModernBarController, older versions use LegacyBarController, and both hide the
     * bars and then apply the bar behaviour.
     */
    public final void configureSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Window window = this.getWindow();
        View decorView = this.getWindow().getDecorView();
        DecorViewHolder decorHelper = new DecorViewHolder(decorView);
        BarController insetsController;
        if (Build.VERSION.SDK_INT >= 30) {
            insetsController = new ModernBarController(window, decorHelper);
        } else {
            insetsController = new LegacyBarController(window, decorHelper);
        }
        insetsController.hideSystemBars();
        insetsController.applyBarBehavior();
    }

    // Converts a hex string to unpadded URL-safe Base64, as used by ClearKey JSON.
    public static String hexToBase64Url(String hex) {
        // Splits the hex into two-character chunks; an odd length leaves a final single character.
        // For example, "abc" gives "ab" and "c", which become bytes 0xAB and 0x0C.
        int size = hex.length();
        ArrayList<String> chunkList = new ArrayList<>(size / 2 + (size % 2 == 0 ? 0 : 1));
        int nextIndex;

        // The loop steps by two. The final chunk end is capped at the string length so the last
        // odd character is still taken.
        for (int index = 0; index >= 0 && index < size; index = nextIndex) {
            nextIndex = index + 2;
            CharSequence chunk = hex.subSequence(index, nextIndex >= 0 && nextIndex <= size ? nextIndex : size);
            chunkList.add(chunk.toString());
        }

        ArrayList<Byte> byteList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chunkList, 10));
        int chunkCount = chunkList.size();
        int chunkIndex = 0;
        while (chunkIndex < chunkCount) {
            String it = chunkList.get(chunkIndex);
            chunkIndex++;
            CharsKt.checkRadix(16);
            // Each chunk is parsed in base 16 and narrowed to a byte, so "ff" becomes -1. A
            // non-hex character throws NumberFormatException, which aborts onCreate.
            byteList.add(Byte.valueOf((byte) Integer.parseInt(it, 16)));
        }

        // Unboxes the collected bytes into a primitive array for the encoder.
        byte[] bytes = new byte[byteList.size()];
        int byteCount = byteList.size();
        int position = 0;
        int byteIndex = 0;
        while (byteIndex < byteCount) {
            bytes[position] = byteList.get(byteIndex);
            byteIndex++;
            position++;
        }

        // For example, "0102" gives the bytes 1 and 2, which encode as "AQI" with no padding.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /**
     * Throws any Throwable unchecked and without wrapping, using an erased generic cast. The
     * RuntimeException return type only lets callers write "throw rethrow(t)"; the method never
     * returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
