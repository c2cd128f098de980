/*
 * Checks the interstitial countdown that AppTimer advances on its polling thread. With a 20 ms
 * poll interval, each poll shows up as a change of runAppTime. After Stop or Drop, an
 * interstitialTime of 1000 set by the test stays at 1000 across two polls. After Activate it grows
 * past 1000 and interstitialStopped is false.
 */
package com.eltefen.codebhak.DataLoader;

import com.eltefen.codebhak.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ActiveTimeThreadTest {

    /** Waits until the thread has polled n more times (bannerSyncTime 0 re-stamps the run time each poll). */
    private static void polls(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            long before = AppTimer.instance.runAppTime;
            long end = System.currentTimeMillis() + 20000;
            // Waits in real time rather than by idling a looper, because the poller changes
            // runAppTime from another thread; 20 s bounds each single poll.
            while (AppTimer.instance.runAppTime == before) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(5);
            }
        }
    }

    @Test
    public void stopAndDropPauseTheInterstitialCountdownAndActivateResumesIt() throws Exception {
        AppTimer.pollIntervalMillis = 20;
        AppRun.foreground();
        AppTimer timer = AppTimer.settings(AppRun.context());
        AppSettings.sharedInsance().bannerSyncTime = 0;
        AppSettings.sharedInsance().syncTime = 1;

        timer.StopActiveTimeInterestical();
        polls(1);
        // Set right after a poll, so the next two polls start from exactly 1000 and any change is
        // theirs.
        timer.interstitialTime = 1000;
        polls(2);
        assertEquals(1000, timer.interstitialTime);

        timer.ActivateActiveTimeInterestical();
        assertFalse(AppTimer.interstitialStopped);
        assertTrue(timer.interstitialTime > 1000);
        timer.DropActiveTimeInterestical();
        polls(1);
        timer.interstitialTime = 1000;
        polls(2);
        assertEquals(1000, timer.interstitialTime);

        timer.ActivateActiveTimeInterestical();
        timer.interstitialTime = 1000;
        polls(2);
        assertTrue(timer.interstitialTime > 1000);
    }
}
