/*
 * Timer task that, on each tick, asks ConnectionMonitor to probe the connection and notify its
 * listener, unless the activity is null or finishing.
 */
package com.eltefen.codebhak.init;

import android.app.Activity;

import java.util.TimerTask;

/**
 * Class for timer TimerTask
 */
final class ActivityTimerTask extends TimerTask {
    final Activity activity;

    ActivityTimerTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity != null && !activity.isFinishing()) {
            ConnectionMonitor.timerResultLitsener(activity);
        }
    }
}
