/*
 * Tests when InterstitialAdManager builds an ad request and which keyword it puts on it. A
 * Robolectric shadow of AdRequest.Builder records every keyword, so a recorded keyword means a
 * request was built. lastShown back-dates the "lastadshow" stamp, which the manager compares with
 * AppSettings.syncTime.
 */
package com.eltefen.codebhak.DataLoader;

import android.content.Context;
import android.content.Intent;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.activities.ImageGridActivity;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InterstitialAdManagerTest.KeywordRecorder.class)
public class InterstitialAdManagerTest {

    /** Records the keywords of every ad request. */
    @Implements(AdRequest.Builder.class)
    public static class KeywordRecorder {
        /**
         * Static because Robolectric creates the shadow instances itself; each test clears it
         * first.
         */
        static final List<String> keywords = new ArrayList<>();
        @RealObject
        AdRequest.Builder builder;

        /**
         * Returning the real builder keeps the caller's call chain working while the keyword is
         * recorded.
         */
        @Implementation
        protected AdRequest.Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return builder;
        }
    }

    private static void lastShown(Context c, long secondsAgo) {
        // The stamp is in milliseconds: 310 seconds ago is now minus 310000.
        c.getSharedPreferences("lastadshow", 0).edit().putLong("time", System.currentTimeMillis() - secondsAgo * 1000).commit();
    }

    @Test
    public void firstUseStampsLaterUseRequestsAndNoFillReactivatesTheTimer() throws Exception {
        KeywordRecorder.keywords.clear();
        AppRun.installDatabases();
        AppRun.launch();
        Context c = AppRun.context();
        assertFalse(c.getSharedPreferences("lastadshow", 0).contains("time"));
        Intent grid = new Intent(c, ImageGridActivity.class).putStringArrayListExtra("urls", new ArrayList<>());
        // The grid screen's first use only stamps the time, so no request and no keyword yet.
        Robolectric.buildActivity(ImageGridActivity.class, grid).setup();
        assertTrue(c.getSharedPreferences("lastadshow", 0).contains("time"));
        assertTrue(KeywordRecorder.keywords.isEmpty());

        // One second past syncTime puts the last show outside the cooldown, so the next grid
        // screen builds a request.
        lastShown(c, AppSettings.sharedInsance().syncTime + 1);
        // Stopping the countdown first is what lets its restart after the failed load be seen.
        AppTimer.instance.StopActiveTimeInterestical();
        Robolectric.buildActivity(ImageGridActivity.class, grid).setup();
        assertEquals(List.of(" dictionary"), KeywordRecorder.keywords);
        // Running the main looper delivers the failed load, and its handling clears
        // interstitialStopped.
        ShadowLooper.idleMainLooper();
        assertFalse(AppTimer.interstitialStopped);
    }

    @Test
    public void cooldownAndKeywordRules() {
        Context c = AppRun.context();
        KeywordRecorder.keywords.clear();
        AppSettings settings = AppSettings.sharedInsance();
        settings.syncTime = 300;
        settings.baseKeyword = "hello";
        settings.customKeywords = "learn";
        settings.useKeyword = "yes";
        // 290 seconds is inside the 300-second cooldown, so no request is built.
        lastShown(c, 290);
        new InterstitialAdManager(c);
        assertTrue(KeywordRecorder.keywords.isEmpty());

        lastShown(c, 310);
        new InterstitialAdManager(c);
        settings.customKeywords = "";
        new InterstitialAdManager(c);
        settings.useKeyword = "no";
        new InterstitialAdManager(c);
        // The keyword is base and custom joined by a space, just the base when custom is empty,
        // and empty when useKeyword is "no".
        assertEquals(List.of("hello learn", "hello", ""), KeywordRecorder.keywords);
    }
}
