/*
 * Shows a web page in a WebView under a toolbar. The page address comes from the launching
 * Intent's "url" extra and the toolbar title from its "title" extra. Creation sets up the toolbar
 * with a back arrow that closes the screen, enables JavaScript, loads the page and attaches a
 * BrowserWebViewClient. The shared global menu opens the settings screen or a help dialog, and the
 * Back key moves through the WebView's history before it leaves the screen.
 */
package com.eltefen.codebhak.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.eltefen.codebhak.ColorResources;
import com.eltefen.codebhak.LayoutIds;
import com.eltefen.codebhak.MenuIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.wordbook.ViewonwebToolActivity;

public class BrowserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_browser);
        final String title = getIntent().getStringExtra("title");

        // setStatusBarColor exists only from Lollipop, so older devices keep the theme's status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(ColorResources.green_accent_dark));
        }

        Toolbar toolbar = (Toolbar)findViewById(ViewIds.actionBar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);

        // The toolbar must be set as the support action bar before this point, or
        // getSupportActionBar returns null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The navigation arrow simply finishes this screen; it does not go up to a declared parent
        // activity.
        toolbar.setNavigationOnClickListener(v -> finish());

        final WebView browser = (WebView)findViewById(ViewIds.webview);
        String url = getIntent().getStringExtra("url");

        browser.getSettings().setJavaScriptEnabled(true);

        browser.loadUrl(url);
        // The client is given this activity, and it is attached right after loadUrl has started
        // the first page.
        browser.setWebViewClient(new BrowserWebViewClient(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning the superclass result keeps the default behaviour, which shows the inflated
        // menu.
        getMenuInflater().inflate(MenuIds.global_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the selection as consumed. Any other item,
        // including the home arrow, falls through to the superclass.
        if (item.getItemId() == ViewIds.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        if (item.getItemId() == ViewIds.action_support) {
            // The help dialog is shown through the framework getFragmentManager, not the support
            // manager.
            new ViewonwebToolActivity.HelpDialogFragment().show(getFragmentManager(), "help");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back steps through the pages followed in the WebView before it closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onCreate keeps no field for the WebView, so it is looked up again on each key press.
        WebView browser = findViewById(ViewIds.webview);
        if (keyCode == KeyEvent.KEYCODE_BACK && browser.canGoBack()) {
            browser.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
