/*
 * Runs on the UI thread and tells the listener's ad fragment to load a banner ad.
 */
package com.eltefen.codebhak;

class UiThreadRunnable implements Runnable {
    final AdConnectionListener listener;

    UiThreadRunnable(AdConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.holder.adFragment.loadBannerAd();
    }
}
