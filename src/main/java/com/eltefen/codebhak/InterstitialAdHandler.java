/*
 * Each timer callback builds a fresh InterstitialAdManager for the stored activity and keeps no
 * reference to it.
 */
package com.eltefen.codebhak;

import com.eltefen.codebhak.DataLoader.InterstitialAdManager;
import com.eltefen.codebhak.DataLoader.InterstitialListener;

/**
 * Registered with TimerHandler by BaseActionBarActivity. When the timer says it is time, an
 * interstitial is requested for the activity; InterstitialAdManager applies its own cooldown and
 * shows the ad once it has loaded.
 */
class InterstitialAdHandler implements InterstitialListener {
    final BaseActionBarActivity activity;

    InterstitialAdHandler(BaseActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeToShowInterestital() {
        // The result is discarded, so all the work happens inside the constructor, and every
        // callback creates a new manager.
        new InterstitialAdManager(this.activity);
    }
}
