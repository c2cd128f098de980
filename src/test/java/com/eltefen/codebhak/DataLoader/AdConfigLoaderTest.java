/*
 * Drives AdConfigLoader against an unreachable config host, and against a local HTTP server that
 * stands in for both the config host and the banner hosts. The first test runs the loader as a
 * task and checks that the failed request leaves settings and preferences untouched. The second
 * calls doInBackground directly several times on one loader, serving each time whatever config is
 * stored in the static answer field. It then checks how each answer lands in AppSettings, the
 * app's shared preferences and the data folder. The AppSettings singleton is shared, so values set
 * by one call carry into the next.
 */
package com.eltefen.codebhak.DataLoader;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltefen.codebhak.AppRun;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdConfigLoaderTest {

    @Test
    public void runEndsInItsErrorPathWithNothingApplied() throws Exception {
        Context c = AppRun.context();
        // Seeding a known value lets the last assertions show that the failed run wrote nothing
        // over it.
        AppSettings.sharedInsance().adMobId = "before";
        AdConfigLoader loader = new AdConfigLoader(c, c.getPackageName());
        loader.execute(c.getPackageName());

        // get blocks until the task ends; an empty string is what the failed run must return, and
        // the 60-second cap makes a hang fail the test instead of stalling it.
        assertEquals("", loader.get(60, TimeUnit.SECONDS));
        // The package name passed to the constructor travels as the uid query value, so any change
        // to how the loader builds its request shows up here.
        assertEquals("https://config.example/uid.php?uid=" + c.getPackageName() + "&json=true", loader.requestUrl);
        assertEquals("before", AppSettings.sharedInsance().adMobId);
        assertTrue(c.getSharedPreferences(c.getPackageName(), 0).getAll().isEmpty());
    }

    /**
     * Body the server returns for /uid.php; each doInBackground call reads whatever was stored
     * here last, so it must be set before the call.
     */
    private static String answer;

    /**
     * The syncTime argument is spliced in raw right after bannerSyncTime, so passing
     * ",\"syncTime\":3" adds that field and passing "" leaves it out.
     */
    private static String config(int bannerNumber, String apps, String syncTime) {
        return "{\"bannerNumber\":" + bannerNumber + ",\"useKeyWord\":1,\"idForUID\":\"banner-id\","
                + "\"interestital_id\":\"inter-id\",\"airPushAppKey\":\"k\",\"airPushPlasId\":2,"
                + "\"customKeywords\":\"learn\",\"bannerSyncTime\":50" + syncTime + ",\"supported_app\":" + apps + "}";
    }

    /**
     * The quotes are backslash-escaped because supported_app is sent as a JSON string that holds a
     * JSON object, not as an object itself.
     */
    private static String app(String image, String os) {
        return "{\\\"BundleID\\\":\\\"com.x\\\",\\\"name\\\":\\\"X\\\",\\\"description\\\":\\\"d\\\",\\\"image\\\":\\\""
                + image + "\\\",\\\"OSType\\\":\\\"" + os + "\\\"}";
    }

    /** The config host and the banner hosts answer from a server on 127.0.0.1 (https is served as http). */
    @Test
    public void configAnswerFillsSettingsPrefsAndDownloadsBannersInsideTheDataFolder() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets a 200: /uid.php gets the current config, anything else gets "png:" plus
        // its path, so a downloaded file's contents show which path was fetched. Paths are
        // recorded in a copy-on-write list because the handler runs on the server's threads while
        // the test reads it.
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.getRequestBody().readAllBytes();
            byte[] body = (exchange.getRequestURI().getPath().equals("/uid.php") ? answer : "png:" + exchange.getRequestURI().getPath())
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        int port = server.getAddress().getPort();
        // Every https URL the app opens is redirected to the local server over plain http, keeping
        // its path and query; returning null for other protocols leaves their default handlers in
        // place.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return new URL("http", "127.0.0.1", port, u.getFile()).openConnection();
            }
        });
        Context c = AppRun.context();
        String pkg = c.getPackageName();
        File data = new File(c.getApplicationInfo().dataDir);
        AdConfigLoader loader = new AdConfigLoader(c, pkg);

        // Each banner number must map to the ad type at the same index, e.g. 7 to
        // ALL_WITHOUT_AIR_BANNER and 9 to AIRPUSH, both in the settings and as the type's name
        // under AD_DEFAULT_TYPE.
        int[] numbers = {1, 7, 8, 9, 4};
        Settings.ModeADType[] types = {Settings.ModeADType.ADMOB, Settings.ModeADType.ALL_WITHOUT_AIR_BANNER,
                Settings.ModeADType.ALL, Settings.ModeADType.AIRPUSH, Settings.ModeADType.ALL};
        for (int i = 0; i < numbers.length; i++) {
            // An empty supported-app object keeps these rounds from downloading anything; syncTime
            // runs from 1 to 5, so the last round leaves 5.
            answer = config(numbers[i], "\"{}\"", ",\"syncTime\":" + (i + 1));
            loader.doInBackground(pkg);
            assertEquals(types[i], AppSettings.sharedInsance().adType);
            assertEquals(types[i].getmName(), c.getSharedPreferences(pkg, 0).getString("AD_DEFAULT_TYPE", null));
        }
        // useKeyWord 1 in the config becomes the string "yes", while bannerSyncTime 50 comes
        // through unchanged.
        AppSettings settings = AppSettings.sharedInsance();
        assertEquals("banner-id", settings.adMobId);
        assertEquals("inter-id", settings.interstitialId);
        assertEquals(5, settings.syncTime);
        assertEquals(50, settings.bannerSyncTime);
        assertEquals("yes", settings.useKeyword);
        assertEquals("learn", settings.customKeywords);
        SharedPreferences prefs = c.getSharedPreferences(pkg, 0);
        assertEquals("banner-id", prefs.getString("AD_MOB_ID", null));
        assertEquals(5, prefs.getInt("SYNC_TIME", 0));
        assertEquals("yes", prefs.getString("USE_KEYWORD", null));

        // Banners: fetched into the data folder unless already there, outside it, or without a path.
        Files.write(new File(data, "kept.png").toPath(), "old".getBytes(StandardCharsets.UTF_8));
        String host = "127.0.0.1:" + port;
        // Five entries: a names kept.png, which already holds "old"; b has an encoded path that
        // climbs out of the folder; c has a host and no path; d is for iOS; and e is the only one
        // that should be fetched.
        String apps = "\"{\\\"a\\\":" + app(host + "/img/kept.png", "android") + ",\\\"b\\\":" + app(host + "/img/..%2F..%2Fout.png", "android")
                + ",\\\"c\\\":" + app(host, "android") + ",\\\"d\\\":" + app(host + "/img/ios.png", "ios")
                + ",\\\"e\\\":" + app(host + "/img/new.png", "android") + "}\"";
        answer = config(1, apps, "");
        loader.doInBackground(pkg);
        File fetched = new File(data, "new.png");
        // The banner is written after doInBackground returns, so the test polls for a non-empty
        // file for up to 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!fetched.exists() || fetched.length() == 0) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        assertEquals("png:/img/new.png", new String(Files.readAllBytes(fetched.toPath()), StandardCharsets.UTF_8));
        assertEquals("old", new String(Files.readAllBytes(new File(data, "kept.png").toPath()), StandardCharsets.UTF_8));
        // Six config requests, five from the loop and one just now, then a single image request:
        // the kept, climbing, pathless and iOS entries caused none.
        assertEquals(List.of("/uid.php", "/uid.php", "/uid.php", "/uid.php", "/uid.php", "/uid.php", "/img/new.png"), asked);
        // The slider ends up with four entries, the new banner's https address at index 3.
        assertEquals(4, settings.singleSlider.length);
        assertEquals("https://" + host + "/img/new.png", settings.singleSlider[3].getUrlImage().toString());
        // Without syncTime the settings keep theirs; the prefs store 0, which a start reads as none.
        assertEquals(5, settings.syncTime);
        assertEquals(0, prefs.getInt("SYNC_TIME", -1));
        server.stop(0);
    }
}
