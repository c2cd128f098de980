/*
 * Checks how the app's timer starts. At launch, stored ad preferences are read back into
 * AppSettings, and the timer thread, set to poll quickly, sends its config and interstitial
 * messages to the handler. The await helper polls a condition and can also run the main looper, so
 * that posted messages get handled. A second test clears the AppTimer singleton to show that
 * settings builds a new one with a handler.
 */
package com.eltefen.codebhak.DataLoader;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltefen.codebhak.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppTimerTest {

    /**
     * Polls done every 5 ms for up to 20 seconds; with idle set, each round also runs queued
     * main-looper work, which Robolectric needs before the handler's messages are delivered.
     */
    private static void await(boolean idle, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (idle) ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    @Test
    public void launchRestoresAdPrefsAndTheTimerStartsConfigAndInterstitial() throws Exception {
        Context c = AppRun.context();
        String pkg = c.getPackageName();
        // Values that launch must copy into AppSettings; commit writes them before launch reads
        // them.
        c.getSharedPreferences(pkg, 0).edit().putString("AD_MOB_ID", "stored-unit")
                .putString("AD_DEFAULT_TYPE", "AIRPUSH").putInt("SYNC_TIME", 1).putInt("BANNER_SYNC_TIME", 1).commit();
        SharedPreferences show = c.getSharedPreferences(pkg + ".show", 0);
        // Small stored times, so the thread's later re-stamps can be told apart by being larger.
        show.edit().putLong("TIME_TO_RUN_APP", 1000).putLong("TIME_TO_SHOW_INTERESTICAL_AD", 1000).commit();
        // A 20 ms poll interval makes the thread act soon after launch, well inside the await
        // window.
        AppTimer.pollIntervalMillis = 20;
        AppRun.installDatabases();
        AppRun.launch();

        AppSettings settings = AppSettings.sharedInsance();
        assertEquals("stored-unit", settings.adMobId);
        assertEquals(Settings.ModeADType.AIRPUSH, settings.adType);
        assertEquals(1, settings.syncTime);
        // Message 1 reaches InterstitialAdHandler, whose first use stamps "lastadshow".
        await(true, () -> c.getSharedPreferences("lastadshow", 0).contains("time"));
        // The thread re-stamps both times under the keys AppTimer reads, and no others.
        assertTrue(show.getLong("TIME_TO_RUN_APP", 0) > 1000);
        assertTrue(show.getLong("TIME_TO_SHOW_INTERESTICAL_AD", 0) > 1000);
        assertEquals(new HashSet<>(Arrays.asList("TIME_TO_RUN_APP", "TIME_TO_SHOW_INTERESTICAL_AD")), show.getAll().keySet());
        // Message 0 started an AdConfigLoader: its host is out of reach, so "" and nothing applied.
        Field field = TimerHandler.class.getDeclaredField("loader");
        field.setAccessible(true);
        await(true, () -> {
            try {
                return field.get(AppTimer.instance.handler) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        AdConfigLoader loader = (AdConfigLoader) field.get(AppTimer.instance.handler);
        assertEquals("", loader.get(60, TimeUnit.SECONDS));
        assertEquals("stored-unit", settings.adMobId);
        // Only the four seeded entries remain, so the failed load added none.
        assertEquals(4, c.getSharedPreferences(pkg, 0).getAll().size());
    }

    /** Started with no task of the app running (a background start), the timer still starts. */
    @Test
    public void startsWithoutARunningTask() {
        // Clearing the singleton forces settings to build a new timer instead of returning the one
        // from an earlier test.
        AppTimer.instance = null;
        assertNotNull(AppTimer.settings(AppRun.context()).handler);
    }
}
