/*
 * Runs a content-provider query off the main thread, flattens the chosen columns of every row into
 * a list, then starts translation, meaning and grammar loaders whose listener chains fill
 * resultsByCategory under keys B, Aparan and C. On completion it casts the activity to
 * DataMapListener and renders whatever was collected as numbered HTML lines, or a not-found
 * message when nothing was.
 */
package com.eltefen.codebhak;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.eltefen.codebhak.data.loader.GrammarPhraseIdLoader;
import com.eltefen.codebhak.data.loader.MeaningIdLoader;
import com.eltefen.codebhak.data.loader.TranslationLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class WordSearchTask extends AsyncTask<Void, Void, List<String>> {
    public DataMapListener dataMapListener;
    Activity activity;
    private String[] columns;
    /**
     * First value of the first row, set before the loaders start.
     */
    private String firstWord;
    /**
     * Created in loadData; keys sort as Aparan, B, C, so rendering order follows the key, not the
     * order in which entries were added.
     */
    TreeMap<String, List<String>> resultsByCategory;
    private String searchWord;
    private String selection;
    private String[] selectionArgs;
    private String sortOrder;
    private String[] projection;
    private Uri uri;

    /**
     * Only stores the query parts; nothing runs until execute, and dataMapListener is assigned
     * later in onPostExecute.
     */
    public WordSearchTask(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, String[] columnsToReturn, Activity context, ModeCursor modeCursor, String searchWord) {
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
        this.columns = columnsToReturn;
        this.searchWord = searchWord;
        this.activity = context;
    }

    /**
     * Numbers non-empty entries consecutively across categories in key order, and empty strings
     * use no number; e.g. Aparan [x, ""] and B [y] give 1) x<BR>2) y<BR> under the h1 heading.
     */
    private void renderResults(TreeMap<String, List<String>> resultsByCategory, String searchWord, String firstWord) {
        String h1Tag = "<h1>" + searchWord + "</h1><br/>";
        StringBuilder stringBuilder = new StringBuilder();
        int counter = 1;
        Iterator it = resultsByCategory.keySet().iterator();
        while (it.hasNext()) {
            for (String res : resultsByCategory.get(it.next())) {
                if (!res.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(counter);
                    sb.append(") ");
                    sb.append(res);
                    sb.append("<BR>");
                    stringBuilder.append(sb.toString());
                    counter++;
                }
            }
        }
        // An empty map, or one whose lists hold only empty strings, yields the red not-found line.
        if (stringBuilder.length() == 0) {
            stringBuilder.append("<font color='red'>" + searchWord + "</font> word not found");
        }
        dataMapListener.onDataMapWasLoaded(h1Tag + stringBuilder.toString(), firstWord, searchWord);
    }

    /**
     * Returns null when the activity is finishing or the query yields no values; otherwise returns
     * the flattened list after the loaders have been started.
     */
    protected List<String> doInBackground(Void... params) {
        List<String> results = new ArrayList();
        if (this.activity.isFinishing()) {
            return null;
        }
        // Values are read row by row and, within a row, in the order of columns; e.g. two rows
        // with columns {w, d} give [w1, d1, w2, d2].
        Cursor cursor = this.activity.getContentResolver().query(this.uri, this.projection, this.selection, this.selectionArgs, this.sortOrder);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int i = 0;
            while (i < this.columns.length) {
                results.add(cursor.getString(cursor.getColumnIndex(this.columns[i])));
                i++;
            }
            cursor.moveToNext();
        }
        cursor.close();
        // With no values loadData never runs and resultsByCategory stays unset; onPostExecute
        // handles this by rendering an empty map.
        if (results.size() <= 0) {
            return null;
        }
        this.firstWord = results.get(0);
        loadData(results);
        return results;
    }

    protected void loadData(List<String> results) {
        this.resultsByCategory = new TreeMap();
        TranslationLoader translationLoader = new TranslationLoader(this.activity, results);
        translationLoader.setTranslationCallBack(new TranslationResultListener(this));
        translationLoader.run();
        MeaningIdLoader meaningIdLoader = new MeaningIdLoader(this.activity, results);
        meaningIdLoader.setOnMeaningIdCallBack(new MeaningIdResultListener(this));
        meaningIdLoader.run();
        // The grammar lookup starts from the typed search word, not from the query results.
        GrammarPhraseIdLoader grammarPhraseIdLoader = new GrammarPhraseIdLoader(this.activity, this.searchWord);
        grammarPhraseIdLoader.setOnGrammarPhraseIdCallBack(new GrammarPhraseIdResultListener(this));
        grammarPhraseIdLoader.run();
    }

    protected void onCancelled(List<String> strings) {
        super.onCancelled(strings);
    }

    protected void onPostExecute(List<String> result) {
        super.onPostExecute(result);
        Activity activity = this.activity;
        if (activity != null) {
            // The activity must implement DataMapListener, or this cast throws ClassCastException.
            dataMapListener = (DataMapListener) activity;
            if (result != null) {
                renderResults(this.resultsByCategory, this.searchWord, this.firstWord);
            } else {
                // An empty map and an empty first word produce the not-found message.
                renderResults(new TreeMap(), this.searchWord, "");
            }
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
