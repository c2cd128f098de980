/*
 * Runs a background polling loop that measures elapsed time and posts ticks to the AppTimer's
 * handler. Every poll interval it computes the seconds since the stored banner and interstitial
 * timestamps. When a threshold from AppSettings is reached and the app is in the foreground, it
 * resets and persists that timestamp and sends message 0 (banner) or 1 (interstitial). After that
 * it sends messages 2 and 3 carrying the elapsed seconds. It reads and writes AppTimer fields
 * directly, so the handler, settings and timestamps must be set before the thread starts.
 */
package com.eltefen.codebhak.DataLoader;

import android.os.Message;
import android.util.Log;

class ActiveTimeThread extends Thread {

    final AppTimer _timer;
    /**
     * One-slot array shared with the creator; slot 0 holds the most recently obtained message and
     * is overwritten twice per loop.
     */
    final Message[] msgThread;

    ActiveTimeThread(AppTimer _timer, Message[] msgThread) {
        this._timer = _timer;
        this.msgThread = msgThread;
    }

    /**
     * Whole seconds between now and a millisecond timestamp, e.g. a stamp 25,400 ms ago gives 25;
     * abs keeps a future stamp positive.
     */
    private long checkTime(long time) {
        return Math.abs(System.currentTimeMillis() - time) / 1000;
    }

    @Override
    public void run() {

        while (true) {
            try {
                Thread.sleep(AppTimer.pollIntervalMillis);

                long execRunApp = checkTime(_timer.runAppTime);
                long showInterestial = checkTime(_timer.interstitialTime);

                Log.w(_timer.logTag, " Active time banner sync time (update from server): " + execRunApp
                        + ", BANNER_SYNC_TIME: " + _timer.appSettings.bannerSyncTime);

                Log.w(_timer.logTag, " Active time show interestital sync time: " + showInterestial
                        + ", SYNC_TIME: " + _timer.appSettings.syncTime);

                // While dropped, the interstitial elapsed time reads as 0, so its branch fires
                // only if syncTime is 0 or less, and message 2 reports 0.
                if (AppTimer.interstitialDropped) {
                    showInterestial = 0;
                }

                // The reset happens only in the foreground; otherwise the elapsed time keeps
                // growing and fires at the first foreground poll.
                if (execRunApp >= _timer.appSettings.bannerSyncTime) {
                    if (AppTimer.instance.isForeground()) {
                        _timer.runAppTime = System.currentTimeMillis();
                        _timer.saveTime("TIME_TO_RUN_APP", _timer.runAppTime);
                        _timer.handler.sendEmptyMessage(0);
                    }
                }

                if (showInterestial >= _timer.appSettings.syncTime) {
                    if (AppTimer.instance.isForeground()) {
                        // When stopped, time keeps counting and is still reported by message 2,
                        // but the timestamp is not reset and message 1 is not sent.
                        if (!AppTimer.interstitialStopped) {
                            _timer.interstitialTime = System.currentTimeMillis();
                            _timer.saveTime("TIME_TO_SHOW_INTERESTICAL_AD", _timer.interstitialTime);
                            _timer.handler.sendEmptyMessage(1);
                        }
                    }
                }

                // The long is autoboxed into the message's obj field.
                msgThread[0] = _timer.handler.obtainMessage(2, showInterestial);
                _timer.handler.sendMessage(msgThread[0]);

                msgThread[0] = _timer.handler.obtainMessage(3, execRunApp);
                _timer.handler.sendMessage(msgThread[0]);

            } catch (Exception ex) {
                // Any exception, including one from isForeground or an interrupted sleep, is
                // printed and the loop goes on, so the thread never ends.
                ex.printStackTrace();
            }

        }
    }
}
