/*
 * Checks that launching DownloaderActivity against a local DictionaryServer copies the served font
 * into the app's data directory, and that LangTextViewSelectable then builds its typeface from
 * that file until the typeface preference says Roboto. The test first places the server's URL in
 * the manifest meta-data and reports a connected Wi-Fi network. It then starts the activity and
 * polls the file while running main-looper work. Last, it compares the bytes and checks the view's
 * typeface in both preference states.
 */
package com.eltefen.codebhak.init;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.selector.LangTextViewSelectable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import backend.DictionaryServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FontDownloadTest {

    @Test
    public void mapFontIsDownloadedToTheDataFolderAndTheTextViewUsesIt() throws Exception {
        Context c = AppRun.context();
        // The server keeps its files in a folder under the test cache directory; server.font is
        // the file it hands out, here the app's own asset font, so the downloaded copy can be
        // compared byte for byte.
        DictionaryServer server = new DictionaryServer(new File(c.getCacheDir(), "server"));
        server.font = new File("src/main/assets/fonts/NotoSerif-Regular.ttf");
        // Edits the package's meta-data in place through the shadow package manager, so the
        // application info carries the server URL and the DEBUGBLE flag before any activity is
        // built.
        Bundle meta = shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).applicationInfo.metaData;
        meta.putString("TEST_SERVER_URL", server.url());
        meta.putString("DEBUGBLE", "yes");
        // Reports a connected Wi-Fi network as the active one, so the launch runs with a network
        // available.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppRun.installProviders();
        AppRun.foreground();
        Robolectric.buildActivity(DownloaderActivity.class).setup();

        File font = new File(c.getApplicationInfo().dataDir, "font.ttf");
        // Polls until the file reaches the served size, running queued main-looper work each round
        // and failing after 20 seconds; a file that does not exist yet has length 0, so the loop
        // also waits for it to appear.
        long end = System.currentTimeMillis() + 20000;
        while (font.length() != server.font.length()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Equal length is not enough on its own, so the bytes are compared as well.
        assertTrue(Arrays.equals(Files.readAllBytes(server.font.toPath()), Files.readAllBytes(font.toPath())));
        server.stop();

        // The server is already stopped, so the typeface checks depend only on the local file.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Typeface typeface = new LangTextViewSelectable(activity, null).getTypeface();
        // The shadow typeface records the file the typeface was built from, and its family name
        // must be the downloaded font.ttf.
        assertEquals("font.ttf", ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName());
        // commit writes synchronously, so the next view constructed sees the Roboto value and
        // falls back to Typeface.DEFAULT even though the downloaded font is still present.
        PreferenceManager.getDefaultSharedPreferences(c).edit()
                .putString(c.getString(StringIds.pref_typeface_key), c.getString(StringIds.pref_typeface_roboto)).commit();
        assertEquals(Typeface.DEFAULT, new LangTextViewSelectable(activity, null).getTypeface());
    }
}
