/*
 * Fetches web content over HTTP on a background thread. searchWikipedia passes this shared
 * instance, the text and the listener to a WikipediaSearchRunnable, which runs through AsyncTask.
 * fetchUrl opens a connection with a fixed mobile-browser User-Agent, and readStream turns the
 * body into a string. Failures are only printed, so callers get an empty or partial string instead
 * of an exception.
 */
package com.eltefen.codebhak.remote;

import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class WebTranslator {

    private static final WebTranslator instance = new WebTranslator();

    /**
     * Each line gets the platform line separator added after it, the last line included. On an
     * IOException it returns whatever text was read up to that point.
     */
    String readStream(InputStream is) {
        String NL = System.getProperty("line.separator");
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            for (String s = reader.readLine(); s != null; s = reader.readLine()) {
                sb.append(s + NL);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns "" when opening or reading the connection fails, and also on devices older than
     * KitKat.
     */
    String fetchUrl(String link) {
        String response = "";
        URL url;
        HttpURLConnection connection;
        try {
            url = new URL(link);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            url = null;
        }
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                response = readStream(connection.getInputStream());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static WebTranslator sharedInstance() {
        return instance;
    }

    public void searchWikipedia(final String text, final WikipediaSearchListener listener) {
        // AsyncTask.execute queues the runnable on AsyncTask's default serial executor, so
        // searches run one after another off the calling thread.
        AsyncTask.execute(new WikipediaSearchRunnable(this, text, listener));
    }

}
