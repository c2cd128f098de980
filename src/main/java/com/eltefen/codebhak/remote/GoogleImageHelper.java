/*
 * Process-wide singleton. startDownloadUrl runs the search on a background thread, scans the
 * fetched HTML with IMAGE_SOURCE and posts the list to the main looper. The listener is a single
 * shared field, and each search captures it when it starts.
 */
package com.eltefen.codebhak.remote;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Searches Google images for a word and hands the image URLs of the result page (the absolute
 * http(s) sources of its img tags, in page order) to the interface, on the main thread.
 */
public class GoogleImageHelper {
    /**
     * The Google search address, for image and web search; a run may point it at another server.
     */
    public static String searchUrl = "https://www.google.com/search";

    private static final GoogleImageHelper instance = new GoogleImageHelper();
    private static final Pattern IMAGE_SOURCE = Pattern.compile("<img[^>]*?\\ssrc=[\"'](https?://[^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    private GoogleImageHelperInterface helperInterface;

    public static GoogleImageHelper sharedInstance() {
        return instance;
    }

    public void setGoogleImageHelperInterface(GoogleImageHelperInterface helperInterface) {
        this.helperInterface = helperInterface;
    }

    /**
     * The result goes to the interface set when the search starts.
     */
    public void startDownloadUrl(final String word) {
        final GoogleImageHelperInterface target = this.helperInterface;
        // A main-looper Handler, so the callback runs on the UI thread whichever thread called
        // this.
        final Handler handler = new Handler(Looper.getMainLooper());
        // AsyncTask.execute uses the shared serial executor, so searches queue behind other
        // AsyncTask work.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<CharSequence> urls = findImageUrls(word);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the listener was null when the search started, the result is dropped.
                        if (target != null) {
                            target.onImageUrlsLoaded(urls);
                        }
                    }
                });
            }
        });
    }

    private ArrayList<CharSequence> findImageUrls(String word) {
        ArrayList<CharSequence> urls = new ArrayList<>();
        String page;
        try {
            // URLEncoder turns spaces into +, e.g. "red fox" gives q=red+fox.
            page = WebTranslator.sharedInstance().fetchUrl(searchUrl + "?tbm=isch&q=" + URLEncoder.encode(word, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return urls;
        }
        Matcher matcher = IMAGE_SOURCE.matcher(page);
        while (matcher.find()) {
            // Only &amp; is unescaped, e.g. a?x=1&amp;y=2 becomes a?x=1&y=2; other entities stay
            // as written.
            urls.add(matcher.group(1).replace("&amp;", "&"));
        }
        return urls;
    }
}
