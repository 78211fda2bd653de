/*
 * Checks under Robolectric that SplashActivity, once set up, refuses on its integrity check: it
 * shows the failure toast, finishes itself and starts no other activity.
 */
package com.draroria.apkss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void integrityCheckRefusesAndStartsNothing() {
        // setup() drives the activity through create, start and resume, so the refusal must
        // already have happened in those callbacks.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("App integrity check failed.", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
