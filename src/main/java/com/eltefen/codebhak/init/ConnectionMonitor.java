/*
 * Static connectivity helpers plus one shared periodic checker. startTimer creates a single Timer
 * that runs a ConnectivityTimerTask or an ActivityTimerTask every given number of milliseconds,
 * starting immediately. Each tick calls timerResultLitsener, which probes real internet access and
 * reports to the one registered listener. All state is static, so every caller shares the same
 * timer and listener, and stopTimer must run before a timer with a different period or task can
 * start.
 */
package com.eltefen.codebhak.init;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * The class for connectivity monitor and listener
 * </p>
 */
public class ConnectionMonitor {
    /**
     * ConnectivityTimerTask compares this value between ticks; the connection counts as stable
     * only when it is unchanged across two ticks.
     */
    public static Long connectionMarker = null;
    private static Timer timer;
    private static TimerTask timerTask;
    /**
     * Written by ConnectivityTimerTask on the timer thread; stays false until two ticks have seen
     * the same marker.
     */
    public static boolean connectionStable;
    public static InternetConnectionListener listener;


    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static void initConnectivityTimer(Activity context) {
        timerTask = new ConnectivityTimerTask(context);
    }

    public static void initActivityTimer(Activity context) {
        timerTask = new ActivityTimerTask(context);
    }

    public static boolean isALiveTimer() {

        return timer != null;
    }

    /**
     * True if any network, not just the active one, reports CONNECTED; it reads local state only
     * and does no network I/O.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connec = (ConnectivityManager) context
                .getSystemService(context.CONNECTIVITY_SERVICE);
        if (connec != null) {
            NetworkInfo[] networkInfo = connec.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks only the active network, which must be connected and of Wi-Fi type.
     */
    public static boolean isConnectedWifi(Context context) {
        NetworkInfo info = getNetworkInfo(context);

        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Opens a real connection to a fixed external host, so it must run off the main thread; on the
     * main thread it catches NetworkOnMainThreadException and returns false. The active network is
     * checked only after the probe succeeds, so a successful probe with no active network still
     * returns false.
     */
    public static boolean isConnectionExist(Context context) {
        Log.d("Connectivity", "Detecting connection... ");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        try {
            URL url = new URL("http://google.com");
            URLConnection con = url.openConnection();
            con.connect();
            ((HttpURLConnection) con).disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.d("Connectivity", "no internet access... ");
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("Connectivity", "no internet access... ");
            return false;
        } catch (NetworkOnMainThreadException e) {
            Log.d("Connectivity", "no internet access... ");
            e.printStackTrace();
            return false;
        }
        if (activeNetwork == null) {
            Log.d("Connectivity", "no internet access... ");
            return false;
        } else {
            Log.d("Connectivity", "connected");
            return true;
        }
    }

    public static void setOnInternetConnectionListener(InternetConnectionListener listener) {
        ConnectionMonitor.listener = listener;
    }

    /**
     * Does nothing while a timer exists, so the period and task type of the first call hold until
     * stopTimer. A useContext of false selects the marker-gated ConnectivityTimerTask, true the
     * ActivityTimerTask.
     */
    public static void startTimer(int time, Activity context, Boolean useContext) {
        if (!isALiveTimer()) {
            Log.w("Connectivity", "start timer " + time / 1000 + " second");
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            timer = new Timer();
            if (!useContext) {
                ConnectionMonitor.initConnectivityTimer(context);
            } else {
                ConnectionMonitor.initActivityTimer(context);
            }

            timer.schedule(timerTask, 0, time);
        }
    }

    public static void stopTimer() {
        if (isALiveTimer()) {
            timer.cancel();
            Log.w("Connectivity", "stop timer ");
            timer = null;
        }
    }

    /**
     * Runs on the Timer's background thread, so the listener is called there and not on the UI
     * thread; with no listener the probe is skipped.
     */
    public static void timerResultLitsener(Activity context) {
        if (listener != null) {
            if (!isConnectionExist(context)) {
                listener.onInternetConnection(false);
            } else {
                listener.onInternetConnection(true);
            }
        }
    }

}
