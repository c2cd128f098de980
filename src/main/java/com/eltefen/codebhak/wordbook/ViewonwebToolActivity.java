/*
 * Shows an online dictionary page for one word inside a WebView, with a toolbar, the global menu
 * and a help dialog. onCreate builds the URL from an intent extra, enables JavaScript and zoom,
 * and attaches the progress client and a WebViewClient before loading. The back key steps back
 * through the WebView's page history before it leaves the activity. On LG-branded devices the menu
 * key is consumed on key down and opens the options menu on key up. The menu items open settings,
 * show help, or finish the activity.
 */
package com.eltefen.codebhak.wordbook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.eltefen.codebhak.ColorResources;
import com.eltefen.codebhak.LayoutIds;
import com.eltefen.codebhak.MenuIds;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.activities.SettingsActivity;

public class ViewonwebToolActivity extends AppCompatActivity {

    /**
     * This is assigned in onCreate and read by onKeyDown for back navigation, so it exists before
     * any key event arrives.
     */
    private WebView webView;

    /**
     * Shows the help dialog through the platform fragment manager under the tag "help".
     */
    private void displayHelp() {
        DialogFragment dialogFragment = new HelpDialogFragment();
        dialogFragment.show(getFragmentManager(), "help");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be requested before the content view is set
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_viewonweb_tool);
        // setStatusBarColor exists only from Lollipop on, so older devices keep their default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(ColorResources.green_accent_dark));
        }

        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar_actionbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle(getString(StringIds.title_wordbook));
        supportActionBar.setSubtitle(getString(StringIds.subtitle_viewonweb_tool));

        String baseURL = "https://www.thefreedictionary.com/";
        String wordPath = getIntent().getStringExtra("com.eltefen.codebhak.wordbook.ViewonwebToolExtraKey") + "#content";
        String url = baseURL + wordPath;


        webView = (WebView) findViewById(ViewIds.viewonweb_tool_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Progress is reported to the window progress feature that was requested at the top of
        // onCreate.
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        webView.setWebViewClient(new ViewonwebWebViewClient());
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webView.loadUrl(url);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.global_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // LG devices: the hardware menu key is handled on key up instead
        if (KeyEvent.KEYCODE_MENU == keyCode) {
            String brand = android.os.Build.BRAND;
            if (brand.equalsIgnoreCase("LGE")) {
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_MENU == keyCode) {
            String brand = android.os.Build.BRAND;
            if (brand.equalsIgnoreCase("LGE")) {
                // The menu is opened here because onKeyDown already consumed the press on these
                // devices.
                this.openOptionsMenu();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == ViewIds.action_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        }
        if (id == ViewIds.action_support) {
            displayHelp();
            return true;
        }
        // The up arrow just finishes, which returns to whatever started this activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The class is static and public so the system can recreate the dialog fragment through its
     * no-argument constructor.
     */
    public static class HelpDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(StringIds.title_help);

            TextView textView = new TextView(getActivity());
            textView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
            textView.setTextColor(getResources().getColor(android.R.color.black));
            // setPadding takes raw pixels, not density-independent units.
            textView.setPadding(25, 25, 25, 25);
            // The help text is HTML from resources. LinkMovementMethod makes its links tappable,
            // and the ScrollView lets long text scroll inside the dialog.
            textView.setText(Html.fromHtml(getString(StringIds.message_help)));
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            ScrollView scrollView = new ScrollView(getActivity());
            scrollView.addView(textView);

            alertDialogBuilder.setView(scrollView);
            alertDialogBuilder.setPositiveButton(StringIds.ok, new DismissDialogListener());

            return alertDialogBuilder.create();
        }
    }
}
