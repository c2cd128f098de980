/*
 * Only onAdFailedToLoad is overridden; every other banner event keeps the base AdListener
 * behaviour.
 */
package com.eltefen.codebhak;

import android.app.Activity;

import com.eltefen.codebhak.init.ConnectionMonitor;

/**
 * Banner ad events of an AdFragment. A failed load registers an AdConnectionListener with the
 * connection monitor, which loads the banner again once the connection check succeeds.
 */
class AdLoadListener extends com.google.android.gms.ads.AdListener {
    /**
     * Period of the connection check, in milliseconds.
     */
    private static final int CONNECTION_CHECK_PERIOD = 10000;
    final AdFragment adFragment;

    AdLoadListener(AdFragment adFragment) {
        this.adFragment = adFragment;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Activity activity = this.adFragment.getActivity();
        // No retry is scheduled when the fragment is detached (null activity) or its activity is
        // closing, so no monitor starts for a screen that is going away.
        if (activity != null && !activity.isFinishing()) {
            // The listener is set before the timer is started.
            ConnectionMonitor.setOnInternetConnectionListener(new AdConnectionListener(this));
            ConnectionMonitor.startTimer(CONNECTION_CHECK_PERIOD, activity, true);
        }
    }
}
