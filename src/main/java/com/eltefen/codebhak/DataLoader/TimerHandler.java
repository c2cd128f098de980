/*
 * Handler that reacts to two message codes: what 0 starts a new AdConfigLoader for this app's
 * package name, and what 1 notifies the registered InterstitialListener, but only while a process
 * of the app is in the foreground. The listener is static, so one registration serves every
 * TimerHandler instance.
 */
package com.eltefen.codebhak.DataLoader;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

public class TimerHandler extends Handler {
    /**
     * Shared by all instances; setOnSIListener ignores null, so once set it can be replaced but
     * not cleared.
     */
    private static InterstitialListener interstitialListener;
    private AdConfigLoader loader;
    private String logTag = "Timer";
    private Context context;
    private String packageName;

    public TimerHandler(Context context) {
        this.context = context;
        this.packageName = this.context.getPackageName();
    }

    /**
     * A null process list counts as background.
     */
    private boolean isAppInForeground(Context context) {
        // Foreground means a process whose name equals the package name and whose importance is
        // IMPORTANCE_FOREGROUND; any other importance counts as background.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void setOnSIListener(InterstitialListener listener) {
        if (listener != null) {
            interstitialListener = listener;
        }
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (!isAppInForeground(this.context)) {
                return;
            }
            Log.w(this.logTag, "Show interestical called");
            // Copied to a local before the null check so the call uses the exact value that was
            // checked.
            InterstitialListener interstitialListener = TimerHandler.interstitialListener;
            if (interstitialListener != null) {
                interstitialListener.onTimeToShowInterestital();
            }
        }
        if (msg.what == 0) {
            Log.w(this.logTag, "download data ...");
            // Each what-0 message creates a fresh loader because an AsyncTask runs only once; the
            // package name serves as both the preference file name and the request id.
            this.loader = new AdConfigLoader(this.context, this.packageName);
            this.loader.execute(new String[]{this.packageName});
        }
    }
}
