/*
 * Base screen for detail activities: it inflates the detail layout, applies preference defaults,
 * tints the status bar, installs the toolbar and wires a camera navigation drawer with its
 * hamburger indicator turned off. The options menu opens settings or a scrollable help dialog. On
 * one device brand, hardware menu key presses are rerouted to the options menu. Subclasses inherit
 * the drawer fragment and title fields along with the ad, history and search helpers of the base
 * activity.
 */
package com.eltefen.codebhak;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eltefen.codebhak.activities.SettingsActivity;
import com.eltefen.codebhak.navigationdrawer.CameraDrawerFragment;
import com.eltefen.codebhak.navigationdrawer.CameraDrawerListener;

public abstract class AbstractDetailActivity extends BaseActionBarActivity implements CameraDrawerListener {

    protected CharSequence title;
    protected CameraDrawerFragment cameraDrawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_item_detail);
        // Passing false writes defaults only if they were never applied, so values the user
        // already changed are kept.
        PreferenceManager.setDefaultValues(this, LanguageResourceIds.preferences, false);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(ColorResources.green_accent_dark));
        }
        final Toolbar toolbar = (Toolbar) findViewById(ViewIds.actionBar);
        setSupportActionBar(toolbar);

        // The drawer fragment is declared in the layout, so it can only be found after
        // setContentView. Its toggle is bound to the drawer and the toolbar, and the indicator is
        // then disabled.
        this.cameraDrawerFragment = (CameraDrawerFragment) getSupportFragmentManager().findFragmentById(ViewIds.camera_drawer_fragment);
        this.cameraDrawerFragment.setUpDrawerToggle(
                ViewIds.camera_drawer_fragment_container,
                (DrawerLayout) findViewById(ViewIds.drawer_layout), toolbar)
                .setDrawerIndicatorEnabled(false);
    }

    public static class HelpDialogFragment extends DialogFragment {

        /**
         * An empty public constructor lets the framework re-create the dialog fragment after a
         * configuration change.
         */
        public HelpDialogFragment() {
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(StringIds.title_help);

            TextView helpText = new TextView(getActivity());
            helpText.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
            helpText.setTextColor(getResources().getColor(android.R.color.black));
            helpText.setPadding(25, 25, 25, 25);
            // The help message is parsed as HTML, and LinkMovementMethod makes its links tappable;
            // the ScrollView keeps long text reachable inside the dialog.
            helpText.setText(Html.fromHtml(getString(StringIds.message_help)));
            helpText.setMovementMethod(LinkMovementMethod.getInstance());

            ScrollView scrollView = new ScrollView(getActivity());
            scrollView.addView(helpText);

            builder.setView(scrollView);
            builder.setPositiveButton(StringIds.ok, new DismissClickListener(this));

            return builder.create();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // On devices of the checked brand, the menu key press is consumed here, and the options
        // menu is opened on key up instead.
        if (KeyEvent.KEYCODE_MENU == keyCode && Build.BRAND.equalsIgnoreCase("LGE")) {
            return true;
        } else {
            return super.onKeyDown(keyCode, msg);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        if (KeyEvent.KEYCODE_MENU == keyCode && Build.BRAND.equalsIgnoreCase("LGE")) {
            openOptionsMenu();
            return true;
        } else {
            return super.onKeyUp(keyCode, msg);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == ViewIds.action_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        } else if (id == ViewIds.action_support) {
            displayHelp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Uses the platform fragment manager because HelpDialogFragment extends
     * android.app.DialogFragment, not the support class.
     */
    public void displayHelp() {
        new AbstractDetailActivity.HelpDialogFragment().show(getFragmentManager(), "help");
    }
}
