/*
 * Robolectric test of the ad banner across screens. After installing databases and launching, it
 * checks that MainActivity holds an AdFragment and that ConnectionMonitor holds an
 * AdConnectionListener with its timer running. An offline report keeps that listener, while an
 * online one replaces it with a new waiting listener. It then builds ImageGridActivity and
 * WordbookDetailActivity from intents with extras, expects a banner in each, and expects none once
 * both FeatureFlags are off.
 */
package com.eltefen.codebhak;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.eltefen.codebhak.activities.ImageGridActivity;
import com.eltefen.codebhak.activities.MainActivity;
import com.eltefen.codebhak.flags.FeatureFlags;
import com.eltefen.codebhak.init.ConnectionMonitor;
import com.eltefen.codebhak.init.InternetConnectionListener;
import com.eltefen.codebhak.wordbook.WordbookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdFragmentTest {

    /**
     * True only when the fragment in that container is an AdFragment; an empty container gives
     * false.
     */
    private static boolean banner(FragmentActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container) instanceof AdFragment;
    }

    @Test
    public void bannersShowAndAFailedLoadLoadsAgainWhenTheConnectionIsBack() throws Exception {
        AppRun.installDatabases();
        MainActivity main = AppRun.launch();
        assertTrue(banner(main, ViewIds.adFragment));
        // The stand-in never fills: the failed load waits for the connection monitor.
        InternetConnectionListener waiting = ConnectionMonitor.listener;
        assertTrue(waiting instanceof AdConnectionListener);
        assertTrue(ConnectionMonitor.isALiveTimer());
        waiting.onInternetConnection(false);
        ShadowLooper.idleMainLooper();
        // An offline report must not start a new load, so the same listener object stays
        // registered.
        assertSame(waiting, ConnectionMonitor.listener);
        waiting.onInternetConnection(true);
        ShadowLooper.idleMainLooper();
        // Loaded again, failed again, waiting again.
        assertNotSame(waiting, ConnectionMonitor.listener);
        assertTrue(ConnectionMonitor.isALiveTimer());

        Intent grid = new Intent(main, ImageGridActivity.class).putStringArrayListExtra("urls", new ArrayList<>());
        assertTrue(banner(Robolectric.buildActivity(ImageGridActivity.class, grid).setup().get(), ViewIds.admobView));
        Intent detail = new Intent(main, WordbookDetailActivity.class).putExtra("entry", "hello")
                .putExtra("wordbook_id", 1).putExtra("word", "hello").putExtra("speechText", "hello");
        assertTrue(banner(Robolectric.buildActivity(WordbookDetailActivity.class, detail).setup().get(), ViewIds.adFragment));
        // Both flags are cleared before the last two activities are built, so those builds see
        // them as off.
        FeatureFlags.bannerEnabled = false;
        FeatureFlags.admobEnabled = false;
        assertFalse(banner(Robolectric.buildActivity(ImageGridActivity.class, grid).setup().get(), ViewIds.admobView));
        assertFalse(banner(Robolectric.buildActivity(WordbookDetailActivity.class, detail).setup().get(), ViewIds.adFragment));
        // Stops the monitor timer that the assertions above confirmed was running.
        ConnectionMonitor.stopTimer();
    }
}
