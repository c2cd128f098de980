/*
 * Runs DownloaderActivity against a local DictionaryServer that serves the files in the served
 * folder and is reached through the app's meta-data. Each test starts a fresh server, sets the
 * network type and resets the cached prefixes. It then builds the launcher and polls with
 * AppRun.await for a tagged dialog or for the intent that opens MainActivity. Once that intent
 * appears, assertDownloaded compares every database file with its served copy byte for byte. The
 * cases are a first download and a quick second start, an unreachable server, a mobile network
 * prompt, a retry and rotation mid-start, and downloading to the SD card.
 */
package com.eltefen.codebhak.init;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.ModeConnection;
import com.eltefen.codebhak.activities.MainActivity;
import com.eltefen.codebhak.data.DataBaseConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.DictionaryServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's start, against the stand-in back end started here. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderActivityTest {

    private final Context context = AppRun.context();
    /**
     * The files the server serves; assertDownloaded reads the expected bytes from here.
     */
    private final File served = new File(context.getCacheDir(), "served");
    private DictionaryServer server;

    @Before
    public void setUp() throws Exception {
        server = new DictionaryServer(served);
        serverUrl(server.url());
        // Wi-Fi by default, so the launcher downloads without the mobile network prompt that
        // TYPE_MOBILE brings up in the third test.
        network(ConnectivityManager.TYPE_WIFI);
        AppRun.foreground();
        // The map is fetched once per process; each test has its own server.
        DataBaseConstants.secondaryPrefix = null;
        DataBaseConstants.tertiaryPrefix = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Points the app's own setting at the back end, as a run does. */
    private void serverUrl(String url) {
        // The installed package's meta-data Bundle is changed in place, so later reads of it see
        // the new URL; the unreachable-server test calls this again with another port.
        Bundle meta = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
        meta.putString("TEST_SERVER_URL", url);
        meta.putString("DEBUGBLE", "yes");
    }

    private void network(int type) {
        // Makes a connected network of the given ConnectivityManager type the active one.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static DownloaderActivity start() {
        // setup runs create, start and resume, so work begun in those steps is already under way
        // on return.
        return Robolectric.buildActivity(DownloaderActivity.class).setup().get();
    }

    /** Waits for the dialog the launcher shows under that tag. */
    private static AlertDialog dialog(DownloaderActivity launcher, String tag) throws InterruptedException {
        // The dialog appears after background work, so this polls until the fragment exists and
        // its dialog is showing, then looks it up again by tag.
        AppRun.await(() -> {
            DialogFragment shown = (DialogFragment) launcher.getFragmentManager().findFragmentByTag(tag);
            return shown != null && shown.getDialog() != null && shown.getDialog().isShowing();
        });
        return (AlertDialog) ((DialogFragment) launcher.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Waits until the launcher opens MainActivity and finishes. */
    private static Intent opened(DownloaderActivity launcher) throws InterruptedException {
        // peek leaves the intent queued, so waiting does not consume it; getNextStartedActivity
        // then takes it for checking.
        AppRun.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        return next;
    }

    /** The five files, byte for byte as served, under the names the readers use. */
    private void assertDownloaded(File folder) throws Exception {
        for (String name : DataBaseConstants.databaseFileNames) {
            // The main database is stored with the en-en prefix and every other file with en-de.
            String prefix = DataBaseConstants.isMainDatabase(name) ? "en-en" : "en-de";
            assertArrayEquals(name, Files.readAllBytes(new File(served, name).toPath()),
                    Files.readAllBytes(new File(folder, prefix + name).toPath()));
        }
        // copyCount must reach 5, one per file.
        assertEquals(5, context.getSharedPreferences("detaileFileCount", Context.MODE_PRIVATE).getInt("copyCount", 0));
    }

    @Test
    public void startDownloadsTheDictionaryThenOpensMainActivityAndNextTimeStartsAtOnce() throws Exception {
        AppRun.installProviders();
        Intent next = opened(start());
        // The parent of any database path is the app's database folder; x need not exist.
        File databases = context.getDatabasePath("x").getParentFile();
        assertDownloaded(databases);
        // Each download has closed its file when its task ends.
        AppRun.await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().equals(FileDownloadTask.class.getName())));
        // Any descriptor of this process linked to an en- file in that folder means a download
        // left its file open; a link that cannot be read counts as not open.
        assertFalse(Arrays.stream(new File("/proc/self/fd").listFiles()).anyMatch(fd -> {
            try {
                Path open = Files.readSymbolicLink(fd.toPath());
                return open.startsWith(databases.toPath()) && open.getFileName().toString().startsWith("en-");
            } catch (IOException e) {
                return false;
            }
        }));
        SharedPreferences storage = context.getSharedPreferences("preferences_db_storage", Context.MODE_PRIVATE);
        // With no storage choice shown, the files go to the phone and that choice is stored.
        assertEquals("phone", storage.getString("db_storage", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // What the README's start command shows.
        System.out.println("Start: the launcher downloaded " + String.join(", ", databases.list((d, n) -> n.startsWith("en-")))
                + " from " + server.url() + " into " + databases + "; MainActivity shows \"" + main.getSupportActionBar().getTitle() + "\"");

        // Second start: the files are there, so nothing is asked of the back end (now gone).
        server.stop();
        // The server is stopped, yet the launcher must open MainActivity after a plain main looper
        // idle, with no network wait.
        DownloaderActivity again = start();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsTheConnectionErrorAndTryToConnectDownloads() throws Exception {
        server.stop();
        int port;
        // Binding port 0 gets a free port, and closing the socket releases it, so nothing listens
        // there when the launcher connects.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        serverUrl("http://127.0.0.1:" + port);
        DownloaderActivity launcher = start();
        AlertDialog error = dialog(launcher, "DialogErrorConnection");
        assertEquals(ModeConnection.CONNECTION_ERROR.getMessage(), shadowOf(error).getTitle().toString());

        // A new server on that same port lets the neutral button's retry succeed.
        server = new DictionaryServer(served, port);
        error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        opened(launcher);
        assertDownloaded(context.getDatabasePath("x").getParentFile());
    }

    @Test
    public void mobileNetworkAsksFirstDownloadLaterClosesContinueDownloads() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        DownloaderActivity later = start();
        // The negative button finishes the launcher without opening anything or downloading, so
        // the next start asks again.
        dialog(later, "DialogMobileConnection").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(later.isFinishing());
        assertEquals(null, shadowOf(later).getNextStartedActivity());

        DownloaderActivity launcher = start();
        AlertDialog mobile = dialog(launcher, "DialogMobileConnection");
        assertEquals(ModeConnection.CONNECTION_MOBILE.getMessage(), shadowOf(mobile).getTitle().toString());
        // The positive button accepts the mobile network and the download goes ahead.
        mobile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        opened(launcher);
        assertDownloaded(context.getDatabasePath("x").getParentFile());
    }

    /** A retry while the check runs, or a rotation while the storage choice shows, starts it again. */
    @Test
    public void retryDuringTheCheckAndRotationAtTheStorageChoiceStillStart() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // Tasks the launcher hands to the AsyncTask executor are kept in the list instead of run,
        // so reInit is called before the check has run.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        DownloaderActivity first = start();
        BaseInitTask.runningTask.reInit();
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The executor is restored before the held tasks run on the real pool, so tasks they start
        // run normally.
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        opened(first);
        // With the stored storage cleared and stats registered for the SD card, the next launch
        // shows the storage choice.
        context.getSharedPreferences("preferences_db_storage", Context.MODE_PRIVATE).edit().clear().commit();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
        ActivityController<DownloaderActivity> controller = Robolectric.buildActivity(DownloaderActivity.class).setup();
        dialog(controller.get(), "DialogChooseStorage");
        // recreate rebuilds the activity the way a rotation does; the new instance must show the
        // choice again and carry on once item 0 is picked.
        DownloaderActivity launcher = controller.recreate().get();
        shadowOf(dialog(launcher, "DialogChooseStorage")).clickOnItem(0);
        opened(launcher);
        ShadowLooper.idleMainLooper(); // the chooser's removal
    }

    @Test
    public void storageChoiceWhenPhoneAndSdDifferSdAsksPermissionThenDownloadsThere() throws Exception {
        File sd = Environment.getExternalStorageDirectory();
        // 1000 blocks in all, 500 free and 500 available. The phone path has no stats registered,
        // so the listing shows Phone as 0 MB and the SD card as 4 MB total and 2 MB free; the two
        // differ and the choice appears.
        ShadowStatFs.registerStats(sd, 1000, 500, 500);
        DownloaderActivity launcher = start();
        AlertDialog choice = dialog(launcher, "DialogChooseStorage");
        assertEquals(ModeConnection.CHOOSE_STORAGE.getMessage(), shadowOf(choice).getTitle().toString());
        // Two rows: the phone at position 0 and the SD card at 1.
        assertEquals(2, choice.getListView().getCount());
        assertTrue(choice.getListView().getItemAtPosition(0).toString().startsWith("Phone: Total-0, Free-0 MB"));
        assertTrue(choice.getListView().getItemAtPosition(1).toString().startsWith("SdCard: Total-4, Free-2 MB"));

        shadowOf(choice).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(launcher).getNextStartedActivity(); // the system's permission screen
        // The grant is delivered by calling the result callback directly, in place of the system
        // answering the request above.
        launcher.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        opened(launcher);
        // The files go into dictionary/databases on the SD card, and both the sd choice and that
        // path are stored.
        File sdDatabases = new File(sd, "dictionary/databases");
        assertDownloaded(sdDatabases);
        SharedPreferences storage = context.getSharedPreferences("preferences_db_storage", Context.MODE_PRIVATE);
        assertEquals("sd", storage.getString("db_storage", null));
        assertEquals(sdDatabases.getPath(), storage.getString("db_name", null));
        // The phone's database folder gets no copy of the grammar file.
        assertFalse(new File(context.getDatabasePath("x").getParentFile(), "en-en_grammar_ba.db").exists());
    }
}
