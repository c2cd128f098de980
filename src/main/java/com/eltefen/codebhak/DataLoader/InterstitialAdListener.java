/*
 * Every way an interstitial can end (closed, failed to load, or left the app) restarts AppTimer's
 * interstitial interval. A finished load shows the ad at once and drops the countdown until one of
 * those endings arrives. Only a close saves the show time.
 */
package com.eltefen.codebhak.DataLoader;

/**
 * Connects interstitial ad events to the AppTimer interstitial countdown.
 */
class InterstitialAdListener extends com.google.android.gms.ads.AdListener {

    /**
     * The manager whose showIfLoaded and saveLastShowTime are called; the saved time is stored
     * through its context.
     */
    final InterstitialAdManager interstitialAdManager;

    InterstitialAdListener(InterstitialAdManager interstitialAdManager) {
        super();
        this.interstitialAdManager = interstitialAdManager;
    }

    @Override
    public void onAdClosed() {
        // Records the show time that InterstitialAdManager's cooldown check reads, then restarts
        // the interval from now.
        interstitialAdManager.saveLastShowTime(interstitialAdManager.context);
        AppTimer.instance.ActivateActiveTimeInterestical();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // No show time is saved here, so the last saved time stays as it was.
        AppTimer.instance.ActivateActiveTimeInterestical();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        AppTimer.instance.ActivateActiveTimeInterestical();
    }

    @Override
    public void onAdLoaded() {
        // While an ad is loaded the countdown is dropped, and the timer thread treats the elapsed
        // interstitial time as 0.
        interstitialAdManager.showIfLoaded();
        AppTimer.instance.DropActiveTimeInterestical();
    }
}
