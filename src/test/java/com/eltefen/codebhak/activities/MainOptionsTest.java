/*
 * Exercises MainActivity's options popup, its rate prompt, and the rate and share modes chosen
 * from the navigation drawer. Every test installs the databases and launches MainActivity first.
 * selectInDrawer clicks a mode's row and idles the looper. resolvable registers a ResolveInfo so
 * the package manager can resolve a VIEW Intent for one URI. clickPopupRow opens the popup, clicks
 * one row and checks that the popup closed. The rate-dialog test builds further MainActivity
 * instances to count launches.
 */
package com.eltefen.codebhak.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eltefen.codebhak.AbstractDetailActivity;
import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.LayoutIds;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.data.Mode.Mode;
import com.eltefen.codebhak.navigationdrawer.NavigationDrawerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainOptionsTest {

    private static final String STORE = "play.google.com/store/apps/details?id=";

    private static void selectInDrawer(MainActivity main, Mode mode) {
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) main.getSupportFragmentManager()
                .findFragmentById(ViewIds.navigation_drawer_fragment);
        ((ListView) drawer.getView()).performItemClick(null, mode.getPosition(), 0);
        // Idling lets the work posted by the click run before the caller checks the started
        // Intent.
        ShadowLooper.idleMainLooper();
    }

    private static void resolvable(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // Any package and class name will do, since the entry only has to make the URI resolvable.
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.View";
        // The entry matches only an ACTION_VIEW Intent with exactly this URI.
        shadowOf(AppRun.context().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    /** Opens MainActivity's options popup, clicks one row and checks that the popup closed. */
    private static void clickPopupRow(MainActivity main, int rowId) {
        // Opens the popup from the option_menu_list layout, anchored to item_list_container.
        main.setPopupWindowMenu(ViewIds.item_list_container, LayoutIds.option_menu_list);
        PopupWindow popup = main.getPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(rowId).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
    }

    @Test
    public void popupRowsDoTheirJobsAndClose() throws Exception {
        AppRun.installDatabases();
        MainActivity main = AppRun.launch();
        clickPopupRow(main, ViewIds.action_clear_history);
        // Clearing history acts at once with a toast, while clearing favorites first adds a dialog
        // fragment tagged clearFavorites.
        assertEquals(main.getString(StringIds.toast_clear_history), ShadowToast.getTextOfLatestToast());
        clickPopupRow(main, ViewIds.action_clear_favorites);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("clearFavorites"));
        clickPopupRow(main, ViewIds.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickPopupRow(main, ViewIds.action_support);
        // The help dialog is added through the framework fragment manager, not the support one.
        assertTrue(main.getFragmentManager().findFragmentByTag("help") instanceof AbstractDetailActivity.HelpDialogFragment);
        clickPopupRow(main, ViewIds.action_rate);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateDialogComesOnTheThirdLaunchAndItsButtonReachesTheListener() throws Exception {
        AppRun.installDatabases();
        AppRun.launch();
        // The second launch still shows no dialog; the prompt first appears on the third.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The positive button opens the web store page and logs its id, -1, as the first entry
        // under MainActivity's class name.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(rate.isShowing());
        assertEquals("https://" + STORE + third.getPackageName(), shadowOf(third).getNextStartedActivity().getDataString());
        assertEquals(String.valueOf(AlertDialog.BUTTON_POSITIVE),
                ShadowLog.getLogsForTag(MainActivity.class.getName()).get(0).msg);

        // Once agreed, later launches ask no more.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The count stays at 1, so the fourth launch showed no dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateModeOpensTheMarketOrElseTheWebPage() throws Exception {
        AppRun.installDatabases();
        MainActivity main = AppRun.launch();
        // With checkActivities on, starting an Intent that nothing resolves throws, so only
        // registered URIs can be opened.
        shadowOf(main.getApplication()).checkActivities(true);
        // At first only the web URI resolves, so rate mode falls back to it.
        resolvable("http://" + STORE + main.getPackageName());
        selectInDrawer(main, Mode.RATE);
        assertEquals("http://" + STORE + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        // Once the market URI resolves as well, rate mode picks it over the web page.
        resolvable("market://details?id=" + main.getPackageName());
        selectInDrawer(main, Mode.RATE);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareModeShowsTheShareDialogWithTheStoreLink() throws Exception {
        AppRun.installDatabases();
        // Internet permission is granted before launch so the share mode can go ahead.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        MainActivity main = AppRun.launch();
        // Share mode starts the share activity, which is identified by its component class name.
        selectInDrawer(main, Mode.FACEBOOK_SHARE);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", share.getComponent().getClassName());
        // The store link travels in the method arguments bundle, under params and then link.
        assertEquals("https://" + STORE + main.getPackageName(), share.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS")
                .getBundle("params").getString("link"));

        // Resuming again logs the app activation without failing.
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
    }
}
