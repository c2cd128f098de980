/*
 * Checks the two adapters of the main list by calling them directly, with no list view.
 * MainListCursorAdapter gets a one-row MatrixCursor and is asked for a row view.
 * MainListRecyclerAdapter gets two TranslationResults and holders it creates itself, with one
 * picture URL stored in ImageGridActivity's prefs and served by a local DictionaryServer.
 */
package com.eltefen.codebhak.adapters;

import android.content.Context;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.activities.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import backend.DictionaryServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The main list's adapters: binding rows, and recycled rows with and without pictures. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    /**
     * A listener whose callbacks do nothing, so adapters that call it while binding have one to
     * call.
     */
    private static final MainListListener NO_LISTENER = new MainListListener() {
        public void onClick(String phrase, Integer id) {
        }

        public void onStartLoadRow(Integer id) {
        }
    };

    /**
     * count carries the id here; the picture pref below is stored under "1", the id given to
     * apple.
     */
    private static TranslationResult result(String text, int id) {
        TranslationResult result = new TranslationResult();
        result.text = text;
        result.count = id;
        return result;
    }

    @Test
    public void cursorAdapterBindsTheRowsOfItsCursor() {
        Context context = AppRun.context();
        MainListCursorAdapter adapter = new MainListCursorAdapter(context);
        adapter.listener = NO_LISTENER;
        // CursorAdapter needs an _id column, and phrase is the text expected in nameTextView.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "id", "phrase"});
        cursor.addRow(new Object[]{1, 1, "apple"});
        adapter.swapCursor(cursor);
        View row = adapter.getView(0, null, new FrameLayout(context));
        assertEquals("apple", ((TextView) row.findViewById(ViewIds.nameTextView)).getText().toString());
    }

    @Test
    public void recycledRowWithoutPictureNeverGetsThePictureOfItsLastRow() throws Exception {
        Context context = AppRun.context();
        DictionaryServer server = new DictionaryServer(new File(context.getCacheDir(), "server"));
        try {
            // Only the apple row, id 1, has a picture URL; book has none.
            context.getSharedPreferences(ImageGridActivity.imageKey, Context.MODE_PRIVATE).edit()
                    .putString("1", server.url() + "/images/apple-1.png").commit();
            MainListRecyclerAdapter adapter = new MainListRecyclerAdapter(new ArrayList<>(Arrays.asList(result("apple", 1), result("book", 2))), context);
            adapter.setMainListListener(NO_LISTENER);
            MainListViewHolder recycled = adapter.onCreateViewHolder(new FrameLayout(context), 0);
            MainListViewHolder other = adapter.onCreateViewHolder(new FrameLayout(context), 0);
            // The same holder is bound first to apple, which starts its picture load, and then to
            // book, so the apple load can end after the holder already shows a row with no
            // picture.
            adapter.onBindViewHolder(recycled, 0);
            adapter.onBindViewHolder(recycled, 1);
            // The same picture in another row: once it shows, the first row's load has ended too.
            adapter.onBindViewHolder(other, 0);
            AppRun.await(() -> other.explanationImage.getDrawable() != null);
            ShadowLooper.idleMainLooper();
            // Idling runs any delivery still queued for the recycled holder, which must stay empty
            // because it now shows book.
            assertNull(recycled.explanationImage.getDrawable());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
