/*
 * Shows the phrases that match a word and forwards row clicks to the hosting activity. onCreate
 * starts a WordLoadTask, which finds a start word and calls populateList. selectItem instead fills
 * the list from a chosen keyword and cancels that task. populateList queries phrases for the word,
 * drops consecutive repeats and binds the rows to a RecyclerView with an empty view. The pending
 * load is kept in a static field that every instance shares.
 */
package com.eltefen.codebhak.wordbook;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.codebhak.LayoutIds;
import com.eltefen.codebhak.OnItemSelectedListener;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.DataLoader.InterstitialAdManager;
import com.eltefen.codebhak.adapters.MainListRecyclerAdapter;
import com.eltefen.codebhak.adapters.TranslationResult;
import com.eltefen.codebhak.data.history.WordbookHistoryProvider;
import com.eltefen.codebhak.remote.PhraseCursors;

import java.util.ArrayList;

public class WordbookBrowserFragment extends Fragment {
    /**
     * Static, so a new fragment cancels a load started by an earlier one; cancel(false) lets a
     * running doInBackground finish but keeps onPostExecute from running.
     */
    public static AsyncTask currentTask;
    /**
     * Replaces callbacks after detach, so row clicks reach this placeholder instead of a detached
     * activity.
     */
    private static final OnItemSelectedListener NO_OP_LISTENER = new NoOpItemSelectedListener();
    private MainListRecyclerAdapter adapter;
    OnItemSelectedListener callbacks;
    /**
     * False until the first onCreateView; each later view creation builds an
     * InterstitialAdManager.
     */
    private Boolean initialized = false;

    void populateList(String phrase) {
        // If a load finishes while no view exists, the word is dropped and nothing is shown.
        if (getView() == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        Cursor phraseCursor = PhraseCursors.getCoursorFromQuery(getActivity(), phrase);
        // A null cursor leaves the current list and empty view as they were.
        if (phraseCursor == null) {
            return;
        }
        ArrayList results = new ArrayList();
        // Only adjacent repeats are dropped, compared after trimming: rows "cat", " cat", "dog",
        // "cat" give cat, dog, cat. Because this starts empty, a blank first row is skipped too.
        String previousPhrase = "";
        for (phraseCursor.moveToFirst(); !phraseCursor.isAfterLast(); phraseCursor.moveToNext()) {
            TranslationResult translationResult = new TranslationResult();
            String text = phraseCursor.getString(phraseCursor.getColumnIndex("phrase"));
            // Skip a row that repeats the previous phrase
            if (previousPhrase != null && text != null && previousPhrase.trim().equals(text.trim())) {
                continue;
            } else {
                translationResult.text = text;
                // count holds the row's _id value, not a number of matches.
                translationResult.count = phraseCursor.getInt(phraseCursor.getColumnIndex("_id"));
                results.add(translationResult);
                previousPhrase = text;
            }
        }
        // Rows are already copied into results, so the cursor can close before the adapter is
        // built.
        phraseCursor.close();
        this.adapter = new MainListRecyclerAdapter(results, getActivity());
        // Row clicks go to WordbookRowClickListener, which reports them through callbacks.
        this.adapter.setMainListListener(new WordbookRowClickListener(this));
        RecyclerView view = (RecyclerView) getView().findViewById(ViewIds.recyclerView);
        view.setLayoutManager(layoutManager);
        view.setAdapter(this.adapter);
        View emptyView = getView().findViewById(ViewIds.emptyView);
        // The empty view shows when the cursor had no rows or every row was skipped.
        if (results.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the word of the last row the history provider gives for this languageID, or an empty
     * string when none match. No sort order is passed, so "last" follows the provider's own order.
     * WordLoadTask calls this off the UI thread.
     */
    String lastWordForLanguage(String languageID) {
        String[] projection = {"wordbookID", "word"};
        String[] selectionArgs =new String[] {languageID};
        // The returned instance is not kept; only CONTENT_URI is used below.
        WordbookHistoryProvider.Instance();
        Cursor cursor = getActivity().getContentResolver().query(WordbookHistoryProvider.CONTENT_URI, projection,
                "wordLanguage=? "
                , selectionArgs, null);
        if (!cursor.moveToLast()) {
            cursor.close();
            return "";
        }
        String loadWord = cursor.getString(cursor.getColumnIndex("word"));
        cursor.close();
        return loadWord;
    }

    /**
     * Cancels any load still pending from any instance, then starts a fresh one and stores it in
     * currentTask.
     */
    private void startLoadWord() {
        if (currentTask == null) {
            currentTask = new WordLoadTask(this);
            currentTask.execute(new Void[0]);
            return;
        }
        currentTask.cancel(false);
        currentTask = new WordLoadTask(this);
        currentTask.execute(new Void[0]);
    }

    /**
     * Does nothing until populateList has built an adapter.
     */
    public void notifyChange() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fails at once when the host activity does not implement OnItemSelectedListener, which row
     * clicks are sent to.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof OnItemSelectedListener)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        this.callbacks = (OnItemSelectedListener) activity;
    }

    /**
     * Loading starts before any view exists; if the task finishes while getView() is null,
     * populateList drops the result.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startLoadWord();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        // The first view creation only sets the flag; every later one creates an
        // InterstitialAdManager.
        if (initialized.booleanValue()) {
            new InterstitialAdManager(getContext());
        } else {
            initialized = true;
        }
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root view.
        return layoutInflater.inflate(LayoutIds.fragment_browser, null);
    }

    public void onDetach() {
        super.onDetach();
        this.callbacks = NO_OP_LISTENER;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void selectItem(int wordbookId, String keyword) {
        // A null or empty keyword leaves the list as it is; wordbookId is not used. A pending
        // load of the start word is cancelled so it cannot replace the selection.
        if (keyword != null && keyword.length() > 0) {
            if (currentTask != null) currentTask.cancel(false);
            populateList(keyword);
        }
    }
}
