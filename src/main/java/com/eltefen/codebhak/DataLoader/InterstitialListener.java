/*
 * Callback TimerHandler invokes on a what-1 message while the app is foregrounded.
 */
package com.eltefen.codebhak.DataLoader;

public interface InterstitialListener {
    void onTimeToShowInterestital();
}
