/*
 * Shows the wordbook favorites in a list backed by a FavoritesAdapter and filled by a CursorLoader
 * over WordbookFavoritesProvider. onCreate builds the adapter without a cursor, attaches a
 * FavoriteItemClickListener and starts the loader, and onLoadFinished and onLoaderReset swap
 * cursors in and out. A tap comes back through setSelectedWordbookItemId, which stores the row id
 * and text that the click listener then sends to itemSelectedListener. That listener is the
 * activity only between onAttach and onDetach, and a no-op otherwise.
 */
package com.eltefen.codebhak.wordbook;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.eltefen.codebhak.LayoutIds;
import com.eltefen.codebhak.OnItemSelectedListener;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.DataLoader.InterstitialAdManager;
import com.eltefen.codebhak.adapters.FavoritesAdapter;
import com.eltefen.codebhak.data.favorite.WordbookFavoritesProvider;

/**
 * Lists the wordbook favorites, highest _id first, through a loader. Rows are reported to the
 * host activity, which must implement OnItemSelectedListener.
 */
public class WordbookFavoritesFragment extends WordbookSelectionBase implements LoaderManager.LoaderCallbacks {

    /**
     * Includes "_id" because a cursor-backed list adapter needs that column.
     */
    private static final String[] FAVORITES_PROJECTION = {
            "_id", "wordLanguage", "wordbookID",
            "word"
    };
    /**
     * Stands in for the activity before attach and after detach, so a late click calls nothing.
     */
    private static final OnItemSelectedListener DEFAULT_LISTENER = new NoOpItemSelectedListener();
    /**
     * Passed together with an empty selection string, which has no ? placeholders to fill.
     */
    private static final String[] NO_SELECTION_ARGS = new String[0];
    FavoritesAdapter favoritesAdapter;

    OnItemSelectedListener itemSelectedListener = DEFAULT_LISTENER;
    String selectedText = "";

    /**
     * Call only after onCreate; favoritesAdapter is null until then.
     */
    public void notifyChange() {
        favoritesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time instead of at the first click, when the cast would fail.
        if (!(activity instanceof OnItemSelectedListener)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        this.itemSelectedListener = (OnItemSelectedListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new InterstitialAdManager(getContext());
        // Paired by position with listItemKeys: "word" feeds text1 and "wordLanguage" feeds the
        // flag view.
        String[] listItems = {"word", "wordLanguage"};
        int[] listItemKeys = {android.R.id.text1, ViewIds.flagFromLenguage};
        // Starts with no cursor; rows arrive in onLoadFinished.
        this.favoritesAdapter = new FavoritesAdapter(getActivity(), LayoutIds.lang_simple_list_item_activated_1,
                null, listItems, listItemKeys, 0);
        // The adapter is attached before any rows exist, so the list shows nothing until the first
        // load swaps a cursor in.
        setListAdapter(this.favoritesAdapter);

        // The fragment itself is passed, so the click listener can call setSelectedWordbookItemId
        // and read selectedText and itemSelectedListener.
        this.favoritesAdapter.setFavoritesListener(new FavoriteItemClickListener(this));
        // Id 0 reuses an existing loader across configuration changes instead of querying again.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        FragmentActivity context = getActivity();
        // "_id DESC" puts the newest favorites first.
        return new CursorLoader(context, WordbookFavoritesProvider.CONTENT_URI, FAVORITES_PROJECTION, "",
                NO_SELECTION_ARGS, "_id DESC");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity so it is not held or called after detach.
        this.itemSelectedListener = DEFAULT_LISTENER;
    }

    /**
     * Not an override: the raw LoaderCallbacks only declares the Object form, which casts and
     * calls this one, so the loader's data must be a Cursor.
     */
    public void onLoadFinished(Loader objectLoader, Cursor cursor) {
        // The loader owns the cursor, so the old one is swapped out, not closed here.
        this.favoritesAdapter.swapCursor(cursor);
        // Set after every load, so an empty list shows the empty-state text.
        setNoItemsView(StringIds.wordbook_favorites_empty_view);
    }

    @Override
    public void onLoadFinished(Loader objectLoader, Object data) {
        // Untyped loader callback; forwards to the Cursor overload.
        onLoadFinished(objectLoader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader objectLoader) {
        // Releases the cursor before the loader closes it, so the list never reads a closed
        // cursor.
        this.favoritesAdapter.swapCursor(null);
    }

    /**
     * Stores the tapped favorite; selectedText is what the click listener reports next.
     */
    protected void setSelectedWordbookItemId(int wordbookItemId, String text) {
        // selectedWordbookId is declared in WordbookSelectionBase; this sets it together with the
        // text so that both describe the same row.
        this.selectedWordbookId = wordbookItemId;
        this.selectedText = text;
    }
}
