/*
 * Single instance that loads saved ad settings, restores two persisted timestamps and starts the
 * ActiveTimeThread polling loop. settings(context) creates and initializes it once. initData fills
 * AppSettings from the package preferences, then reads or seeds the timestamps from a separate
 * ".show" preferences file, then builds a TimerHandler and starts the thread. The thread then uses
 * handler, appSettings, the timestamps, saveTime and isForeground. The static flags set by the
 * three public interstitial methods gate the thread's interstitial branch.
 */
package com.eltefen.codebhak.DataLoader;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eltefen.codebhak.StringIds;

import java.util.List;

public class AppTimer {
    public static AppTimer instance;

    String logTag = "Timer";

    /**
     * Sleep between polls; being static and public, a change applies from the next sleep.
     */
    public static int pollIntervalMillis = 10000;

    private Thread timerThread = null;

    Handler handler;
    public static boolean interstitialDropped;
    public static boolean interstitialStopped;
    /**
     * Epoch milliseconds of the last interstitial tick; ActiveTimeThread reads and overwrites it.
     */
    long interstitialTime;
    /**
     * Epoch milliseconds of the last banner tick, shared with ActiveTimeThread the same way.
     */
    long runAppTime;
    private Context context;
    private String packageName;

    AppSettings appSettings;

    /**
     * Cached handle to the ".show" file; use getShowPreferences rather than this field directly.
     */
    private SharedPreferences showPreferences;

    public String appName;

    /**
     * Copies only non-empty strings and non-zero ints into the Bundle, so initWithIntent sees the
     * rest as absent and keeps its current values. Needs context, packageName and appSettings set
     * first.
     */
    private void loadPreferences() {

        Log.w(logTag, "Load Data Preferences");

        Bundle bundle = new Bundle();
        // This file is named after the package, separate from the ".show" file that holds the
        // timestamps.
        SharedPreferences preferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);

        String data = preferences.getString("AD_MOB_ID", null);
        String airPushData = preferences.getString("AIRPUSH_KEY", null);
        int airPushId = preferences.getInt("AIR_PUSH_ID", 0);
        int airPushPlas = preferences.getInt("AIR_PUSH_PLAS", 0);
        String interstitialId = preferences.getString("INTERESTICAL_ID", null);
        String typeData = preferences.getString("AD_DEFAULT_TYPE", null);
        int bannerSyncTime = preferences.getInt("BANNER_SYNC_TIME", 0);
        int syncTime = preferences.getInt("SYNC_TIME", 0);
        String useKeyword = preferences.getString("USE_KEYWORD", null);
        String customKeywords = preferences.getString("CUSTOM_KEYWORDS", null);
        String appBannerModel = preferences.getString("APP_BANNER_MODEL", null);

        if (data != null) {
            if (!data.isEmpty()) {
                bundle.putString("AD_MOB_ID", data);
            }
        }

        if (interstitialId != null) {
            if (!interstitialId.isEmpty()) {
                bundle.putString("INTERESTICAL_ID", interstitialId);
            }
        }

        if (bannerSyncTime != 0) {
            bundle.putInt("BANNER_SYNC_TIME", bannerSyncTime);
        }
        if (syncTime != 0) {
            bundle.putInt("SYNC_TIME", syncTime);
        }
        if (typeData != null) {
            if (!typeData.isEmpty()) {
                bundle.putString("AD_DEFAULT_TYPE", typeData);
            }
        }
        if (airPushData != null) {
            if (!airPushData.isEmpty()) {
                bundle.putString("AIRPUSH_KEY", airPushData);
            }
        }
        if (airPushId != 0) {
            bundle.putInt("AIR_PUSH_ID", airPushId);
        }
        if (airPushPlas != 0) {
            bundle.putInt("AIR_PUSH_PLAS", airPushPlas);
        }

        if (useKeyword != null) {
            if (!useKeyword.isEmpty()) {
                bundle.putString("USE_KEYWORD", useKeyword);
            }
        }

        if (customKeywords != null) {
            if (!customKeywords.isEmpty()) {
                bundle.putString("CUSTOM_KEYWORDS", customKeywords);
            }
        }

        if (appBannerModel != null) {
            if (!appBannerModel.isEmpty()) {
                bundle.putString("APP_BANNER_MODEL", appBannerModel);
            }
        }

        appSettings.initWithIntent(bundle);

    }

    /**
     * apply writes in the background; the polling thread also calls this on every tick it fires.
     */
    final void saveTime(String key, long value) {
        SharedPreferences preferences = getShowPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Opens the file lazily on first use and reuses it afterwards.
     */
    private SharedPreferences getShowPreferences() {
        if (showPreferences == null) {
            showPreferences = context.getSharedPreferences(packageName + ".show", Context.MODE_PRIVATE);
        }
        return showPreferences;
    }

    /**
     * A stored 0 means no saved time. Seeding with now makes the first banner tick wait the full
     * bannerSyncTime; a 0 would read as decades elapsed in checkTime and fire at once.
     */
    private void loadRunAppTime() {
        SharedPreferences preferences = getShowPreferences();
        runAppTime = preferences.getLong("TIME_TO_RUN_APP", 0);
        if (runAppTime == 0) {
            runAppTime = System.currentTimeMillis();
            saveTime("TIME_TO_RUN_APP", runAppTime);
            Log.w(logTag, "set TIME_TO_RUN_APP: " + runAppTime + " (current time)");
        } else {
            Log.w(logTag, "get TIME_TO_RUN_APP: " + runAppTime);
        }
    }

    /**
     * Same seeding rule for the interstitial timestamp and syncTime.
     */
    private void loadInterstitialTime() {
        SharedPreferences preferences = getShowPreferences();
        interstitialTime = preferences.getLong("TIME_TO_SHOW_INTERESTICAL_AD", 0);
        if (interstitialTime == 0) {
            interstitialTime = System.currentTimeMillis();
            saveTime("TIME_TO_SHOW_INTERESTICAL_AD", interstitialTime);
            Log.w(logTag, "set TIME_TO_RUN_APP: " + runAppTime + " (current time)");
        } else {
            Log.w(logTag, "get TIME_TO_RUN_APP: " + runAppTime);
        }
    }

    private void startTimerThread() {
        final Message[] msgThread = new Message[1];
        timerThread = new ActiveTimeThread(this, msgThread);
        timerThread.start();
    }

    public AppTimer() {
    }

    /**
     * The class lock makes concurrent first calls build one instance; the context matters only on
     * that first call, and later contexts are ignored.
     */
    public static AppTimer settings(Context context) {
        synchronized (AppTimer.class) {
            if (instance == null) {
                instance = new AppTimer();
                instance.initData(context);
            }
        }
        return instance;
    }

    /**
     * Clears both flags and restarts the interstitial countdown from now; the new time is kept in
     * memory only until the thread next saves it.
     */
    public void ActivateActiveTimeInterestical() {
        interstitialDropped = false;
        interstitialStopped = false;
        interstitialTime = System.currentTimeMillis();
        Log.w(logTag, " Activate active time interestical");
    }
    /**
     * Stays in effect until ActivateActiveTimeInterestical clears it.
     */
    public void DropActiveTimeInterestical() {
        interstitialDropped = true;
        Log.w(logTag, " Drop active time interestical");
    }
    public void StopActiveTimeInterestical() {
        interstitialStopped = true;
        Log.w(logTag, " Stop active time interestical");
    }

    /**
     * Order matters: the preference loaders need context and packageName, loadPreferences needs
     * appSettings, and the handler must exist before the thread starts.
     */
    public void initData(Context context) {
        this.context = context;
        packageName = this.context.getPackageName();
        appSettings = AppSettings.sharedInsance();
        // isForeground compares the top app's label against this value.
        appName = this.context.getResources().getString(StringIds.app_name);
        loadPreferences();
        loadRunAppTime();
        loadInterstitialTime();
        try {
            isForeground();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        handler = new TimerHandler(this.context);
        startTimerThread();
    }

    /**
     * Compares the label of the top task's app with this app's name, so any app with the same
     * label also counts as foreground. No running task counts as not foreground. Throws if the
     * top package cannot be found.
     */
    public boolean isForeground() throws PackageManager.NameNotFoundException {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, since only its activity is checked.
        List< ActivityManager.RunningTaskInfo > taskInfo = activityManager.getRunningTasks(1);
        if (taskInfo.isEmpty()) {
            return false;
        }
        ComponentName componentInfo = taskInfo.get(0).topActivity;
        String topPackage = componentInfo.getPackageName();

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(topPackage, 0);
        CharSequence topAppLabel = packageInfo.applicationInfo.loadLabel(packageManager);

        String strName = topAppLabel.toString();

        if (strName.equals(appName)) {
            Log.w(logTag, appName + " is in foreground");
            return true;
        }
        Log.w(logTag, appName + " is out foreground");
        return false;
    }

}
