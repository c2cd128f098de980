/*
 * Runs on whatever thread executes it, waiting for the string from the given WebTranslator's
 * fetchUrl. It reports through the listener on that same thread.
 */
package com.eltefen.codebhak.remote;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Searches Wikipedia for the text through the OpenSearch API and hands the URL of the best
 * matching article to the listener, or calls onError when there is none.
 */
public class WikipediaSearchRunnable implements Runnable {
    /**
     * The Wikipedia API endpoint; a run may point it at another server.
     */
    public static String apiUrl = "https://en.wikipedia.org/w/api.php";

    final WebTranslator translator;
    final String text;
    final WikipediaSearchListener listener;

    WikipediaSearchRunnable(WebTranslator translator, String text, WikipediaSearchListener listener) {
        this.translator = translator;
        this.text = text;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // limit=1 and namespace=0 ask for one article hit, so index 0 is the best match.
            String link = apiUrl + "?action=opensearch&limit=1&namespace=0&format=json&search="
                    + URLEncoder.encode(this.text, "UTF-8");
            // The answer is [query, [titles], [descriptions], [page urls]].
            JSONArray urls = new JSONArray(this.translator.fetchUrl(link)).getJSONArray(3);
            // An empty URL array means no article; control falls through to onError.
            if (urls.length() > 0) {
                this.listener.onFinish(urls.getString(0));
                return;
            }
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        this.listener.onError();
    }
}
