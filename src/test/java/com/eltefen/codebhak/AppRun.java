/*
 * Test helpers that start the app under Robolectric the way a device launch would. launch and
 * launchController install the manifest's content providers, mark the app's task as the top one,
 * build DownloaderActivity and then build MainActivity from the intent it started.
 * installDatabases, which tests call before launching, writes the seed's database files and the
 * preferences that point to them. await and the idleMainLooper calls run work posted to the main
 * looper before the next step.
 */
package com.eltefen.codebhak;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.RuntimeEnvironment;

import com.eltefen.codebhak.activities.MainActivity;
import com.eltefen.codebhak.data.DataBaseConstants;
import com.eltefen.codebhak.init.DownloaderActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.DictionaryServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its launcher does, under Robolectric. */
public final class AppRun {

    private AppRun() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's own task is the top one, as on a device (AppTimer asks). */
    public static void foreground() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context(), MainActivity.class);
        // setTasks replaces the list that ActivityManager.getRunningTasks returns, so
        // MainActivity's component is reported as the top task.
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** Creates the manifest's content providers, as Android does when the process starts. */
    @SuppressWarnings("unchecked")
    public static void installProviders() throws Exception {
        ProviderInfo[] providers = context().getPackageManager()
                .getPackageInfo(context().getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            // The unchecked cast holds for provider classes named in the manifest;
            // create(provider) hands over the manifest's ProviderInfo, so the provider gets its
            // declared authority.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /** Puts the seed's databases where a finished download leaves them. */
    public static void installDatabases() throws Exception {
        // getDatabasePath("x") only serves to locate the databases folder; no file named x is
        // written.
        File folder = context().getDatabasePath("x").getParentFile();
        folder.mkdirs();
        for (Map.Entry<String, String> section : DictionaryServer.readSeed().entrySet()) {
            // DataBaseConstants.isMainDatabase decides which of the two prefixes goes in front of
            // the section key in the file name.
            String prefix = DataBaseConstants.isMainDatabase(section.getKey()) ? "en-en" : "en-de";
            DictionaryServer.buildDatabase(section.getValue(), new File(folder, prefix + section.getKey()));
        }
        context().getSharedPreferences("preferences_db_storage", Context.MODE_PRIVATE).edit()
                .putString("db_name", folder.getPath()).putString("db_storage", "phone").commit();
        context().getSharedPreferences("detaileFileCount", Context.MODE_PRIVATE).edit()
                .putInt("copyCount", DataBaseConstants.databaseFileNames.length).commit();
        context().getSharedPreferences("preferences_app_key", Context.MODE_PRIVATE).edit()
                .putFloat("preferences_app_version", 4.4f).commit();
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the deadline, so one that already holds returns at once.
        // Each later round idles the main looper and sleeps 10 ms, which lets the work the
        // condition waits on run.
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Runs the launcher; returns the activity it started next, created and resumed. */
    public static MainActivity launch() throws Exception {
        return launchController().get();
    }

    /** As launch(), but returns the controller, which can hand the activity new intents. */
    public static ActivityController<MainActivity> launchController() throws Exception {
        installProviders();
        foreground();
        // setup() takes the activity through create, start, post-create, resume and visible;
        // idling afterwards runs whatever the launcher posted.
        DownloaderActivity launcher = Robolectric.buildActivity(DownloaderActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent it returns, so it can be read only once.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the launcher opened nothing");
        }
        // Built from the launcher's intent, so MainActivity receives the extras the launcher put
        // on it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        return main;
    }
}
