/*
 * Checks MainActivity right after launch without the preferences that DictionaryScreensTest.launch
 * sets, so the camera drawer is open on first start. One test checks the starting browse mode, its
 * title and the checked drawer row. The other checks that the menu then lacks the search item, yet
 * an ACTION_SEARCH Intent that creates a new MainActivity still puts the query on top of the list.
 */
package com.eltefen.codebhak.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.data.Mode.Mode;
import com.eltefen.codebhak.data.Mode.ModeSettings;
import com.eltefen.codebhak.navigationdrawer.NavigationDrawerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsInBrowseModeWithItsNavigationDrawer() throws Exception {
        AppRun.installDatabases();
        MainActivity main = AppRun.launch();

        assertEquals(Mode.WORDBOOK_BROWSE, ModeSettings.currentMode);
        assertEquals(main.getString(StringIds.title_wordbook_browse), main.getSupportActionBar().getTitle().toString());
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) main.getSupportFragmentManager()
                .findFragmentById(ViewIds.navigation_drawer_fragment);
        ListView rows = (ListView) drawer.getView();
        // The browse row is the checked row of the navigation list at start.
        assertEquals(Mode.WORDBOOK_BROWSE.getPosition(), rows.getCheckedItemPosition());
    }

    @Test
    public void theOpenDrawersMenuAndASearchThatCreatesTheActivityNeedNoSearchItem() throws Exception {
        AppRun.installDatabases();
        MainActivity main = AppRun.launch();
        // On a first start the camera drawer is open: the menu holds its items only.
        Menu menu = DictionaryScreensTest.menu(main);
        assertNull(menu.findItem(ViewIds.menu_search));
        // The support item must work from the camera drawer's menu too.
        menu.performIdentifierAction(ViewIds.action_support, 0);

        // A search Intent at creation must not depend on the search menu item that the open drawer
        // hides.
        MainActivity searched = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "school")).setup().get();
        AppRun.await(() -> DictionaryScreensTest.words(searched, ViewIds.recyclerView).indexOf("school") == 0);
    }
}
