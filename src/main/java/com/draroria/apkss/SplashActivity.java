/*
 * Gates the splash screen on an app signing check. onCreate reads the package's signing
 * certificates, hashes each with SHA-256, writes the hash as uppercase hex and compares it with a
 * fixed expected digest. On a mismatch or a failed lookup it shows a toast and calls
 * finishAffinity. On a match it hides the system bars, sets the layout and posts launchRunnable on
 * the main-thread handler after one second. onDestroy cancels that pending post, and
 * configureSystemBars runs again each time the window gains focus.
 */
package com.draroria.apkss;

import tasks.IndexedRunnable;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.core.view.WindowCompat;

import com.draroria.apks.R;

import text.StringHelpers;

import base.BaseActivity;

import listeners.IndexedClickListener;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import insets.LegacyBarController;
import insets.ModernBarController;

import result.CaughtFailure;

import collections.ListDefaults;

import windowing.BarController;

import views.DecorViewHolder;

public final class SplashActivity extends BaseActivity {
    public static final int ZERO;
    /**
     * Bound to the main looper so launchRunnable runs on the UI thread; onDestroy needs this same
     * instance to remove the post.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final IndexedRunnable launchRunnable = new IndexedRunnable(9, this);

    static {
        ZERO = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // The expected digest is trimmed and then uppercased with Locale.US, so the device
            // locale's case rules cannot change it.
            String norm = StringHelpers.trim("A40DA80A59D170CAA950CF15C18C454D47A39B26989D8B640ECD745BA71BF5DC").toString();

            Locale locale = Locale.US;
            locale.getClass();
            String expected = norm.toUpperCase(locale);
            expected.getClass();

            // A blank expected value, or one equal to this literal, fails the check before any
            // certificate is read.
            if (StringHelpers.isBlank(expected) || expected.equals("PUT_RELEASE_SHA256_HERE")) {
                Toast.makeText(this, "App integrity check failed.", Toast.LENGTH_LONG).show();
                finishAffinity();
                return;
            }

            boolean valid = false;

            List signatures = ListDefaults.EMPTY;
            PackageManager packageManager = getPackageManager();
            String packageName = getPackageName();

            // Any exception from the package lookup is swallowed below. signatures then stays the
            // empty default, valid stays false and the check fails.
            try {

                if (Build.VERSION.SDK_INT >= 28) {

                    SigningInfo si = packageManager
                            .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                            .signingInfo;

                    if (si != null) {
                        // With several signers only the current signer set is used. With one
                        // signer the whole certificate history is used, so a match on any
                        // certificate in that history also passes.
                        Signature[] rawSigs = si.hasMultipleSigners()
                                ? si.getApkContentsSigners()
                                : si.getSigningCertificateHistory();

                        rawSigs.getClass();
                        ArrayList<byte[]> sigList = new ArrayList<>();
                        int len = rawSigs.length;
                        for (int i = 0; i < len; i ++) {
                            Object v;
                            Signature sg = rawSigs[i];
                            try {
                                v = sg.toByteArray();
                            } catch (Throwable e) {
                                v = new CaughtFailure(e);
                            }
                            // A Signature whose toByteArray throws is wrapped in CaughtFailure and
                            // then dropped, so the loop goes on with the remaining signatures.
                            byte[] bytes = (byte[]) (v instanceof CaughtFailure ? null : v);
                            if (bytes != null) sigList.add(bytes);
                        }
                        signatures = sigList;
                    }

                } else {

                    Signature[] rawSigs = packageManager
                            .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                            .signatures;

                    if (rawSigs != null) {
                        ArrayList<byte[]> sigList = new ArrayList<>();
                        for (Signature sg : rawSigs) {
                            Object v;
                            try {
                                v = sg.toByteArray();
                            } catch (Throwable e) {
                                v = new CaughtFailure(e);
                            }
                            byte[] bytes = (byte[]) (v instanceof CaughtFailure ? null : v);
                            if (bytes != null) sigList.add(bytes);
                        }
                        signatures = sigList;
                    }
                }

            } catch (Exception ignored) { }

            if (!signatures.isEmpty()) {

                for (byte[] sig : (List<byte[]>) signatures) {

                    // Parsing and re-encoding as X.509 makes the digest cover the certificate's
                    // DER encoding. A parse failure is not caught here and leaves onCreate through
                    // sneakyThrow.
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    Certificate cert = cf.generateCertificate(new ByteArrayInputStream(sig));
                    byte[] encoded = cert.getEncoded();

                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    byte[] digest = md.digest(encoded);

                    digest.getClass();
                    StringBuilder sb = new StringBuilder();
                    sb.append((CharSequence) "");

                    int idx = 0;
                    int length = digest.length;
                    while (idx < length) {
                        byte b = digest[idx];
                        idx ++;
                        // The separator is empty, so the bytes are joined with no delimiter.
                        if (idx > 1) sb.append((CharSequence) "");

                        Object[] args = new Object[]{b};
                        // %02X on a Byte prints its unsigned value as two uppercase digits, so -1
                        // becomes FF and 10 becomes 0A. The 32 digest bytes give 64 characters.
                        String formatted = String.format("%02X", Arrays.copyOf(args, args.length));
                        sb.append((CharSequence) formatted);
                    }

                    sb.append((CharSequence) "");

                    String appDigest = sb.toString();

                    // The first matching certificate sets valid and ends the loop; later
                    // certificates are not hashed.
                    if (appDigest.equalsIgnoreCase(expected)) {
                        valid = true;
                        break;
                    }
                }
            }

            if (!valid) {
                Toast.makeText(this, "App integrity check failed.", Toast.LENGTH_LONG).show();
                finishAffinity();
                return;
            }

            configureSystemBars();
            setContentView(R.layout.activity_splash);

            findViewById(R.id.splash_root).setOnClickListener(new IndexedClickListener(ZERO, this));

            // The splash stays on screen for 1000 ms before launchRunnable runs, unless onDestroy
            // removes it first.
            handler.postDelayed(launchRunnable, 1000L);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onDestroy() {
        // Removing the pending runnable stops it from firing after the activity is destroyed.
        handler.removeCallbacks(launchRunnable);
        super.onDestroy();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on each focus gain, so the bar state first set in onCreate is applied again.
        if (hasFocus) {
            configureSystemBars();
        }
    }

    public final void configureSystemBars() {
        // Turns off fitting to system windows so the content draws behind the bars before they are
        // hidden.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        DecorViewHolder binder = new DecorViewHolder(decorView);

        BarController controller;
        // API 30 and later uses ModernBarController and earlier versions use LegacyBarController.
        // Both get the same window and decor view holder and receive the same two calls in the
        // same order.
        if (Build.VERSION.SDK_INT >= 30) {
            controller = new ModernBarController(window, binder);
        } else {
            controller = new LegacyBarController(window, binder);
        }

        controller.hideSystemBars();
        controller.applyBarBehavior();
    }

    // Rethrows checked certificate and digest exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
