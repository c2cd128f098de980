/*
 * Timer task that reports connectivity only once ConnectionMonitor.connectionMarker has held the
 * same value for two ticks in a row. For example, a marker of 5 on one tick and 5 on the next sets
 * connectionStable and probes; a change to 6 clears it until 6 is seen again.
 */
package com.eltefen.codebhak.init;

import android.app.Activity;

import java.util.TimerTask;

/**
 * Class for timer TimerTask
 */
final class ConnectivityTimerTask extends TimerTask {
    final Activity activity;
    private Long previousValue = null;

    ConnectivityTimerTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (previousValue != null) {
            ConnectionMonitor.connectionStable = previousValue.equals(ConnectionMonitor.connectionMarker);
        }
        if (ConnectionMonitor.connectionMarker != null) {
            previousValue = ConnectionMonitor.connectionMarker;
        }
        if (activity != null && !activity.isFinishing() && ConnectionMonitor.connectionStable) {
            ConnectionMonitor.timerResultLitsener(activity);
        }
    }
}
