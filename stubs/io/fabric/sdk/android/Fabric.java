/*
 * Stand-in for Fabric's io.fabric.sdk.android.Fabric (crash reporting, a service): with() starts the
 * given kits, running each kit's doInBackground in turn on one background thread; the logger writes to
 * android.util.Log. Nothing is reported anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private static final Logger LOGGER = new Logger();
    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    /**
     * Every call reruns the kits on a new thread, where the library sets itself up only once.
     */
    public static Fabric with(Context context, final Kit... kits) {
        new Thread(() -> {
            for (Kit kit : kits) {
                kit.doInBackground();
            }
        }, "Fabric").start();
        return INSTANCE;
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
