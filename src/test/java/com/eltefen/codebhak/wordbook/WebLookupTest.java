/*
 * Checks the web look-ups of the word detail screen: the Wikipedia search, the Google search page,
 * the image search with its grid of choices, and the dictionary web page. setUp points
 * WikipediaSearchRunnable and GoogleImageHelper at a local DictionaryServer before MainActivity
 * launches, and tearDown stops the server. openDetail() selects a row through MainActivity and
 * builds the detail activity from the intent it starts. The look-ups answer asynchronously, so
 * tests wait with AppRun.await on a visible sign such as a started intent, a closed dialog or a
 * stored image key. The tests treat apple (id 1) as having an article and two images, and cat (id
 * 4) as having no article.
 */
package com.eltefen.codebhak.wordbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.activities.BrowserActivity;
import com.eltefen.codebhak.activities.ImageGridActivity;
import com.eltefen.codebhak.activities.MainActivity;
import com.eltefen.codebhak.activities.SettingsActivity;
import com.eltefen.codebhak.enums.SettingsEnum;
import com.eltefen.codebhak.remote.GoogleImageHelper;
import com.eltefen.codebhak.remote.WikipediaSearchRunnable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import backend.DictionaryServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The web look-ups of the word detail, against the stand-in server's pages and pictures. */
@RunWith(RobolectricTestRunner.class)
public class WebLookupTest {
    private DictionaryServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppRun.installDatabases();
        server = new DictionaryServer(new File(AppRun.context().getCacheDir(), "server"));
        // Static fields, so they must be set before launch for the detail screens' searches to
        // reach the local server.
        WikipediaSearchRunnable.apiUrl = server.url() + "/w/api.php";
        GoogleImageHelper.searchUrl = server.url() + "/search";
        main = AppRun.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A row tap in the browse list, then the one-pane detail screen it starts. */
    private WordbookDetailActivity openDetail(int id, String word) {
        main.onItemSelected("wordbook_browse", id, word);
        // The started intent is only recorded, so it is checked to target WordbookDetailActivity
        // and then built by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WordbookDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WordbookDetailActivity.class, next).setup().get();
    }

    private static String imageKey(int wordId) {
        // The chosen image URL of each word is stored in the preferences file named by
        // ImageGridActivity.imageKey, keyed by the word id as a string; null means nothing was
        // stored.
        return AppRun.context().getSharedPreferences(ImageGridActivity.imageKey, Context.MODE_PRIVATE)
                .getString(String.valueOf(wordId), null);
    }

    private static int shownColour(ImageView image) {
        // Colour of the top-left pixel, or 0 while no bitmap is shown, so a wait can tell which
        // picture has arrived.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    /** The Wikipedia button, while its "Please wait" dialog is showing. */
    private ProgressDialog clickWikipedia(Activity detail) {
        detail.findViewById(ViewIds.wikipedia).performClick();
        // The latest dialog must already be the progress dialog with please_wait right after the
        // click, before any answer comes back.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(detail.getString(StringIds.please_wait), shadowOf(progress).getMessage().toString());
        return progress;
    }

    @Test
    public void wikipediaOpensTheArticleInTheBrowser() throws Exception {
        WordbookDetailActivity detail = openDetail(1, "apple");
        ProgressDialog progress = clickWikipedia(detail);
        // Waits until an activity start is queued; peek leaves it in place for the next line to
        // take.
        AppRun.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(server.url() + "/wiki/Apple", browser.getStringExtra("url"));
        assertEquals(detail.getString(StringIds.wikipedia), browser.getStringExtra("title"));
        // The progress dialog is dismissed once the article's page is opened.
        assertFalse(progress.isShowing());
    }

    @Test
    public void wikipediaWithoutAnArticleShowsTheNoPageToast() throws Exception {
        WordbookDetailActivity detail = openDetail(4, "cat");
        ProgressDialog progress = clickWikipedia(detail);
        // Here the closing dialog is the sign that the answer came back; a toast follows and no
        // activity is started.
        AppRun.await(() -> !progress.isShowing());
        assertEquals(detail.getString(StringIds.no_page_wikipedia), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void googleOpensTheSearchForTheWord() throws Exception {
        // Id -1 with a two-word word; the space must appear as %20 in the search query.
        WordbookDetailActivity detail = openDetail(-1, "ice cream");
        detail.findViewById(ViewIds.google).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(server.url() + "/search?q=ice%20cream", intent.getStringExtra("url"));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // The browser screen titles itself Google and loads exactly the URL it was given.
        assertEquals("Google", browser.getSupportActionBar().getTitle().toString());
        assertEquals(intent.getStringExtra("url"), shadowOf((WebView) browser.findViewById(ViewIds.webview)).getLastLoadedUrl());
    }

    @Test
    public void imageSearchShowsTheFirstImageAndTheGridPicksAnother() throws Exception {
        String first = server.url() + "/images/apple-1.png", second = server.url() + "/images/apple-2.png";
        WordbookDetailActivity detail = openDetail(1, "apple");
        ImageView image = detail.findViewById(ViewIds.helperImageView);
        // Waits until the first URL is stored for word 1 and the image view shows it.
        AppRun.await(() -> first.equals(imageKey(1)) && shownColour(image) == 0xffc81e1e); // apple-1.png is red

        image.performClick();
        Intent gridIntent = shadowOf(detail).getNextStartedActivity();
        // The grid receives all result URLs in their order.
        assertEquals(Arrays.asList(first, second), gridIntent.getStringArrayListExtra("urls"));
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, gridIntent).setup().get();
        RecyclerView cells = grid.findViewById(ViewIds.recyclerView);
        assertEquals(2, cells.getAdapter().getItemCount());
        // Picking the second cell stores its URL for word 1 and finishes the grid.
        cells.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(second, imageKey(1));
        assertTrue(grid.isFinishing());

        // The grid's result is handed back with receiveResult, after which the detail view must
        // load the newly chosen image.
        shadowOf(detail).receiveResult(gridIntent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        AppRun.await(() -> shownColour(image) == 0xff3caa28); // apple-2.png is green
    }

    @Test
    public void imageButtonWithoutResultsAsksToWaitAndSwitchOffSearchesNothing() throws Exception {
        WordbookDetailActivity detail = openDetail(4, "cat");
        // imageUrls being non-null shows the search for cat has answered; a tap on the image then
        // only shows the please_wait_to_load toast and starts nothing.
        AppRun.await(() -> WordbookDetailFragment.instance.imageUrls != null);
        detail.findViewById(ViewIds.helperImageView).performClick();
        assertEquals(detail.getString(StringIds.please_wait_to_load), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // The image-search switch lives in the PREFERENCES_KEY file under the key SettingsEnum
        // gives; turned off, the next detail screen hides the image view.
        AppRun.context().getSharedPreferences("PREFERENCES_KEY", Context.MODE_PRIVATE).edit()
                .putBoolean(SettingsEnum.IMAGE_SEARCH.getKey(AppRun.context()), false).commit();
        WordbookDetailActivity off = openDetail(5, "dog");
        assertEquals(View.GONE, off.findViewById(ViewIds.helperImageView).getVisibility());
        // Searches share one serial executor: once the Wikipedia answer is in, an image search
        // started before it would have answered too.
        clickWikipedia(off);
        AppRun.await(() -> shadowOf(off).peekNextStartedActivity() != null);
        ShadowLooper.idleMainLooper();
        // No image URLs and no stored key for dog mean no image search ran.
        assertNull(WordbookDetailFragment.instance.imageUrls);
        assertNull(imageKey(5));
    }

    @Test
    public void viewOnWebOpensTheDictionaryPageOfTheHeadword() throws Exception {
        WordbookDetailActivity detail = openDetail(1, "apple");
        assertTrue(shadowOf(detail).clickMenuItem(ViewIds.action_viewonweb_tool));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The menu item passes the headword as the extra, and the web screen builds its page URL
        // from it.
        assertEquals("apple", intent.getStringExtra("com.eltefen.codebhak.wordbook.ViewonwebToolExtraKey"));
        ViewonwebToolActivity web = Robolectric.buildActivity(ViewonwebToolActivity.class, intent).setup().get();
        assertEquals("https://www.thefreedictionary.com/apple#content",
                shadowOf((WebView) web.findViewById(ViewIds.viewonweb_tool_webview)).getLastLoadedUrl());

        // With no active network the same menu item starts nothing and must show a
        // NetworkErrorDialogFragment instead.
        shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(shadowOf(detail).clickMenuItem(ViewIds.action_viewonweb_tool));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NetworkErrorDialogFragment && ((NetworkErrorDialogFragment) f).getDialog().isShowing()));
    }

    @Test
    public void webScreensKeepLinksStepBackAndOpenSettingsAndHelp() throws Exception {
        Intent toBrowser = new Intent(AppRun.context(), BrowserActivity.class).putExtra("url", server.url() + "/wiki/Apple");
        Intent toDictionary = new Intent(AppRun.context(), ViewonwebToolActivity.class)
                .putExtra("com.eltefen.codebhak.wordbook.ViewonwebToolExtraKey", "apple");
        for (AppCompatActivity screen : new AppCompatActivity[]{
                Robolectric.buildActivity(BrowserActivity.class, toBrowser).setup().get(),
                Robolectric.buildActivity(ViewonwebToolActivity.class, toDictionary).setup().get()}) {
            // Both screens are checked the same way; only the WebView id differs.
            WebView web = screen.findViewById(screen instanceof BrowserActivity ? ViewIds.webview : ViewIds.viewonweb_tool_webview);
            String start = web.getUrl(), link = server.url() + "/wiki/Tree";
            // Returning false lets the WebView load the link itself, keeping navigation inside the
            // screen.
            assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            shadowOf(web).pushEntryToHistory(start); // the pages load, as a WebView records them
            web.loadUrl(link);
            shadowOf(web).pushEntryToHistory(link);
            // Back is consumed by stepping back through the WebView history to the start page, so
            // the screen does not finish.
            assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertEquals(start, web.getUrl());
            assertFalse(screen.isFinishing());

            // Both screens carry the settings and help menu items; help shows a platform
            // DialogFragment tagged help.
            assertTrue(shadowOf(screen).clickMenuItem(ViewIds.action_settings));
            assertEquals(SettingsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(shadowOf(screen).clickMenuItem(ViewIds.action_support));
            ShadowLooper.idleMainLooper();
            assertTrue(((android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("help")).getDialog().isShowing());
        }
    }
}
