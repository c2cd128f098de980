package com.eltefen.codebhak.activities;

import android.widget.ListView;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.data.Mode.Mode;
import com.eltefen.codebhak.data.Mode.ModeSettings;
import com.eltefen.codebhak.navigationdrawer.NavigationDrawerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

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
        assertEquals(Mode.WORDBOOK_BROWSE.getPosition(), rows.getCheckedItemPosition());
    }
}
