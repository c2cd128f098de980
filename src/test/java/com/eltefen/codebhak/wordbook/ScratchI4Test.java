package com.eltefen.codebhak.wordbook;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.activities.MainActivity;
import com.eltefen.codebhak.data.Mode.ModeSettings;
import com.eltefen.codebhak.data.favorite.WordbookFavoritesProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboMenuItem;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchI4Test {
    static void waitFor(BooleanSupplier c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!c.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timeout");
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
    static void settle() throws Exception { for (int i = 0; i < 30; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(10);} }

    static String rows(MainActivity main) {
        RecyclerView list = main.findViewById(ViewIds.recyclerView);
        if (list == null || list.getAdapter() == null) return "none";
        list.measure(1000, 1000); list.layout(0, 0, 1000, 1000);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) b.append(((TextView) list.getChildAt(i).findViewById(ViewIds.nameTextView)).getText()).append(',');
        return b.toString();
    }

    @Test
    public void search() throws Exception {
        AppRun.installDatabases();
        org.robolectric.android.controller.ActivityController<MainActivity> c = launch();
        MainActivity main = c.get();
        settle();
        Toolbar tb = main.findViewById(ViewIds.toolbar_actionbar);
        Menu menu = tb.getMenu();
        System.out.println("menu size " + menu.size());
        for (int i = 0; i < menu.size(); i++) System.out.println(" item " + menu.getItem(i).getTitle() + " vis " + menu.getItem(i).isVisible());
        MenuItem s = menu.findItem(ViewIds.menu_search);
        s.expandActionView();
        SearchView sv = (SearchView) s.getActionView();
        sv.setQuery("cat", true);
        settle();
        System.out.println("after search: " + rows(main));
        Intent i = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "school");
        c.newIntent(i); settle();
        System.out.println("after ACTION_SEARCH: " + rows(main));
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.eltefen.codebhak.phrase.PhraseProvider/phrase/10"))); settle();
        System.out.println("after VIEW: " + rows(main));
        c.newIntent(new Intent("com.eltefen.codebhak.SET_MODE").putExtra("mode", "wordbook_history")); settle();
        System.out.println("after SET_MODE: " + ModeSettings.currentMode + " " + main.getSupportActionBar().getTitle());
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.eltefen.codebhak.phrase.PhraseProvider/phrase/2"))); settle();
        System.out.println("after VIEW from history: " + ModeSettings.currentMode + rows(main));
        Cursor cur = main.getContentResolver().query(Uri.parse("content://com.eltefen.codebhak.phrase.PhraseProvider/search_suggest_query"), null, " ?", new String[]{"Do"}, null);
        while (cur.moveToNext()) System.out.println("sugg " + cur.getString(1) + " " + cur.getString(2));
        SearchManager sm = (SearchManager) main.getSystemService(android.content.Context.SEARCH_SERVICE);
        System.out.println("searchable " + sm.getSearchableInfo(main.getComponentName()));
    }

    @Test
    public void direction() throws Exception {
        AppRun.installDatabases();
        org.robolectric.android.controller.ActivityController<MainActivity> c = launch();
        MainActivity main = c.get();
        settle();
        System.out.println("start: " + rows(main));
        main.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_swich_ab));
        settle();
        System.out.println("switched: " + AppSettings.sharedInsance().languageMode + " " + rows(main));
        Toolbar tb = main.findViewById(ViewIds.toolbar_actionbar);
        System.out.println("ab vis " + tb.getMenu().findItem(ViewIds.action_swich_ab).isVisible() + " ba vis " + tb.getMenu().findItem(ViewIds.action_swich_ba).isVisible());
        tb.getMenu().performIdentifierAction(ViewIds.action_swich_ba, 0);
        settle();
        System.out.println("switched back: " + AppSettings.sharedInsance().languageMode + " " + rows(main));
        RecyclerView list = main.findViewById(ViewIds.recyclerView);
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(main).getNextStartedActivity();
        WordbookDetailActivity detail = Robolectric.buildActivity(WordbookDetailActivity.class, next).setup().get();
        settle();
        TextView text = detail.findViewById(ViewIds.item_detail);
        System.out.println("detail: " + text.getText());
        String t = text.getText().toString();
        android.text.Selection.setSelection((android.text.Spannable) text.getText(), t.indexOf("Hallo"), t.indexOf("Hallo") + 5);
        android.view.ActionMode.Callback cb = text.getCustomSelectionActionModeCallback();
        android.view.ActionMode[] modes = new android.view.ActionMode[1];
        text.startActionMode(new android.view.ActionMode.Callback() {
            public boolean onCreateActionMode(android.view.ActionMode mo, Menu me) { modes[0] = mo; return cb.onCreateActionMode(mo, me); }
            public boolean onPrepareActionMode(android.view.ActionMode mo, Menu me) { return cb.onPrepareActionMode(mo, me); }
            public boolean onActionItemClicked(android.view.ActionMode mo, MenuItem it) { return cb.onActionItemClicked(mo, it); }
            public void onDestroyActionMode(android.view.ActionMode mo) { cb.onDestroyActionMode(mo); }
        }, android.view.ActionMode.TYPE_FLOATING);
        System.out.println("mode " + modes[0]);
        MenuItem tr = modes[0].getMenu().findItem(ViewIds.translate);
        System.out.println("action item: " + tr.getTitle());
        cb.onActionItemClicked(modes[0], tr);
        System.out.println("detail finishing " + detail.isFinishing() + " result " + shadowOf(detail).getResultCode() + " " + shadowOf(detail).getResultIntent().getExtras());
        shadowOf(main).receiveResult(next, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        settle();
        System.out.println("after translate result: " + AppSettings.sharedInsance().languageMode + " " + rows(main));
    }

    static WordbookDetailActivity open(MainActivity main, String word) throws Exception {
        RecyclerView list = main.findViewById(ViewIds.recyclerView);
        rows(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(ViewIds.nameTextView)).getText().toString().equals(word)) { row.performClick(); break; }
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        WordbookDetailActivity d = Robolectric.buildActivity(WordbookDetailActivity.class, next).setup().get();
        settle();
        return d;
    }
    static String menuState(Toolbar tb) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < tb.getMenu().size(); i++) if (tb.getMenu().getItem(i).isVisible()) b.append(tb.getMenu().getItem(i).getTitle()).append(";");
        return b.toString();
    }

    @Test
    public void speechHistoryFavorites() throws Exception {
        AppRun.installDatabases();
        org.robolectric.android.controller.ActivityController<MainActivity> c = launch();
        MainActivity main = c.get();
        settle();
        WordbookDetailActivity d = open(main, "hello");
        Toolbar tb = d.findViewById(ViewIds.actionBar);
        System.out.println("detail menu: " + menuState(tb));
        tb.getMenu().performIdentifierAction(ViewIds.action_sound_active, 0);
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        System.out.println("spoken: " + shadowOf(tts).getLastSpokenText());
        tb.getMenu().performIdentifierAction(ViewIds.action_add_favorite, 0);
        settle();
        System.out.println("after add fav: " + menuState(tb) + " toast " + ShadowToast.getTextOfLatestToast());
        d.finish();
        settle();
        main.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_swich_ab));
        settle();
        d = open(main, "Hund");
        tb = d.findViewById(ViewIds.actionBar);
        System.out.println("Hund menu: " + menuState(tb));
        for (int i = 0; i < 100 && !menuState(tb).contains("Pronounce"); i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(); }
        System.out.println("Hund menu later: " + menuState(tb));
        tb.getMenu().performIdentifierAction(ViewIds.action_sound_active, 0);
        tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        System.out.println("spoken: " + shadowOf(tts).getLastSpokenText());
        tb.getMenu().performIdentifierAction(ViewIds.action_add_favorite, 0);
        d.finish(); settle();
        d = open(main, "Katze");
        tb = d.findViewById(ViewIds.actionBar);
        for (int i = 0; i < 30; i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(); }
        System.out.println("Katze menu: " + menuState(tb));
        d.finish(); settle();
        // history
        c.newIntent(new Intent("com.eltefen.codebhak.SET_MODE").putExtra("mode", "wordbook_history")); settle();
        android.widget.ListView lv = main.findViewById(android.R.id.list);
        for (int i = 0; i < 100 && (lv.getAdapter() == null || lv.getAdapter().getCount() == 0); i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(); }
        lv.measure(1000,1000); lv.layout(0,0,1000,1000);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lv.getChildCount(); i++) b.append(((TextView) lv.getChildAt(i).findViewById(ViewIds.nameTextView)).getText()).append(',');
        System.out.println("history: " + b);
        lv.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("history tap: " + (next == null ? null : next.getExtras()));
        lv.getChildAt(0).performLongClick();
        androidx.appcompat.app.AlertDialog dlg = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dialog " + dlg);
        dlg.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        lv.measure(1000,1000); lv.layout(0,0,1000,1000);
        System.out.println("history after delete: " + lv.getAdapter().getCount());
        // favorites
        c.newIntent(new Intent("com.eltefen.codebhak.SET_MODE").putExtra("mode", "wordbook_favorites")); settle();
        android.widget.ListView fv = main.findViewById(android.R.id.list);
        for (int i = 0; i < 100 && (fv.getAdapter() == null || fv.getAdapter().getCount() == 0); i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(); }
        fv.measure(1000,1000); fv.layout(0,0,1000,1000);
        b = new StringBuilder();
        for (int i = 0; i < fv.getChildCount(); i++) b.append(((TextView) fv.getChildAt(i).findViewById(ViewIds.nameTextView)).getText()).append(',');
        System.out.println("favorites: " + b);
        fv.getChildAt(0).performClick();
        next = shadowOf(main).getNextStartedActivity();
        System.out.println("fav tap: " + (next == null ? null : next.getExtras()));
        d = Robolectric.buildActivity(WordbookDetailActivity.class, next).setup().get(); settle();
        tb = d.findViewById(ViewIds.actionBar);
        System.out.println("fav detail: " + ((TextView) d.findViewById(ViewIds.item_detail)).getText() + " menu " + menuState(tb));
        tb.getMenu().performIdentifierAction(ViewIds.action_remove_favorite, 0); settle();
        System.out.println("after remove: " + menuState(tb));
        tb.getMenu().performIdentifierAction(ViewIds.menu_options, 0); settle();
        android.widget.PopupWindow pw = d.getPopupWindow();
        System.out.println("popup " + pw + " showing " + (pw == null ? "" : pw.isShowing()));
        pw.getContentView().findViewById(ViewIds.action_clear_favorites).performClick(); settle();
        android.app.Dialog cd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("clear dialog " + cd + " popup showing " + pw.isShowing());
        ((androidx.appcompat.app.AlertDialog) cd).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); settle();
        Cursor fc = d.getContentResolver().query(WordbookFavoritesProvider.CONTENT_URI, null, null, null, null);
        System.out.println("favorites left " + fc.getCount());
        tb.getMenu().performIdentifierAction(ViewIds.menu_options, 0); settle();
        d.getPopupWindow().getContentView().findViewById(ViewIds.action_clear_history).performClick(); settle();
        Cursor hc = d.getContentResolver().query(com.eltefen.codebhak.data.columns.HistoryColumns.contentUri, null, null, null, null);
        System.out.println("history left " + hc.getCount() + " toast " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawers() throws Exception {
        AppRun.installDatabases();
        org.robolectric.android.controller.ActivityController<MainActivity> c = launch();
        MainActivity main = c.get();
        settle();
        com.eltefen.codebhak.navigationdrawer.NavigationDrawerFragment nav = (com.eltefen.codebhak.navigationdrawer.NavigationDrawerFragment) main.getSupportFragmentManager().findFragmentById(ViewIds.navigation_drawer_fragment);
        android.widget.ListView lv = (android.widget.ListView) nav.getView();
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.INTERNET);
        for (int pos = 1; pos <= 7; pos++) {
            try {
                lv.performItemClick(null, pos, pos);
                settle();
                Intent next = shadowOf(main).getNextStartedActivity();
                if (pos == 7) { System.out.println("dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " fm " + main.getSupportFragmentManager().getFragments() + " " + main.getFragmentManager().getFragments()); }
                System.out.println("pos " + pos + " mode " + ModeSettings.currentMode + " checked " + lv.getCheckedItemPosition() + " title " + main.getSupportActionBar().getTitle() + " started " + next);
            } catch (Throwable t) { System.out.println("pos " + pos + " threw " + t); t.printStackTrace(System.out); }
        }
        c.newIntent(new Intent("com.eltefen.codebhak.SET_MODE").putExtra("mode", "wordbook_history")); settle();
        System.out.println("checked after SET_MODE " + lv.getCheckedItemPosition());
        androidx.drawerlayout.widget.DrawerLayout dl = main.findViewById(ViewIds.drawer_layout);
        dl.openDrawer(androidx.core.view.GravityCompat.START, false); settle();
        System.out.println("open " + nav.isDrawerOpen());
        main.onBackPressed(); System.out.println("right after back open " + nav.isDrawerOpen() + " visible " + dl.isDrawerVisible(androidx.core.view.GravityCompat.START)); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); dl.computeScroll(); settle();
        System.out.println("after back open " + nav.isDrawerOpen() + " finishing " + main.isFinishing());
        com.eltefen.codebhak.navigationdrawer.CameraDrawerFragment cam = (com.eltefen.codebhak.navigationdrawer.CameraDrawerFragment) main.getSupportFragmentManager().findFragmentById(ViewIds.camera_drawer_fragment);
        cam.getView().findViewById(ViewIds.language_changer).performClick();
        System.out.println("picker ok");
        cam.getView().findViewById(ViewIds.imageView).performClick(); settle();
        System.out.println("camera started " + shadowOf(main).getNextStartedActivity() + " mode " + ModeSettings.currentMode);
    }

    static org.robolectric.android.controller.ActivityController<MainActivity> launch() throws Exception {
        AppRun.installProviders();
        android.preference.PreferenceManager.getDefaultSharedPreferences(AppRun.context()).edit().putBoolean("camera_drawer_learned", true).commit();
        AppRun.context().getSharedPreferences("PREFERENCES_KEY", 0).edit().putBoolean("S_IMAGE_SEARCH", false).commit();
        AppRun.foreground();
        com.eltefen.codebhak.init.DownloaderActivity launcher = Robolectric.buildActivity(com.eltefen.codebhak.init.DownloaderActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }
}
