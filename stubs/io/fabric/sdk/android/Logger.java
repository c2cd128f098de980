/*
 * Stand-in for Fabric's io.fabric.sdk.android.Logger: writes to android.util.Log.
 */
package io.fabric.sdk.android;

import android.util.Log;

public final class Logger {

    Logger() {
    }

    public void d(String tag, String text) {
        Log.d(tag, text);
    }
}
