/*
 * Sets up a toolbar with an up arrow, a RecyclerView filled by SettingsAdapter with this activity
 * as its click listener, and a banner fragment when FeatureFlags.admobEnabled is set. Each click
 * comes back through onClick with the row's SettingsEnum. Preference rows write to
 * SharedPreferences and then call notifyDataSetChanged, so the adapter redraws with the new value.
 * The three lookup callbacks at the end have empty bodies.
 */
package com.eltefen.codebhak.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.codebhak.AbstractDetailActivity;
import com.eltefen.codebhak.AdFragment;
import com.eltefen.codebhak.BaseActionBarActivity;
import com.eltefen.codebhak.LayoutIds;
import com.eltefen.codebhak.PrefResourceIds;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.adapters.OnSettingsClickListener;
import com.eltefen.codebhak.adapters.SettingsAdapter;
import com.eltefen.codebhak.enums.SettingsEnum;
import com.eltefen.codebhak.flags.FeatureFlags;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The settings list: one row per SettingsEnum value. Title rows run their action, switch rows
 * flip their stored flag, header rows do nothing.
 */
public class SettingsActivity extends BaseActionBarActivity implements OnSettingsClickListener {

    /**
     * Kept so the click handlers can call notifyDataSetChanged after changing a preference.
     */
    private SettingsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        toolbar.setTitle(getString(StringIds.title_activity_settings));
        setSupportActionBar(toolbar);
        // Called after setSupportActionBar, which gives getSupportActionBar a bar to return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow only finishes; it does not navigate to a parent activity.
        toolbar.setNavigationOnClickListener(v -> finish());

        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SettingsAdapter(this);
        adapter.setOnClickListener(this);
        recyclerView.setAdapter(adapter);

        // With the flag off no fragment is added and the admobView container stays empty.
        if (FeatureFlags.admobEnabled) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(ViewIds.admobView, new AdFragment());
            // commit schedules the transaction rather than running it immediately.
            transaction.commit();
        }
    }

    @Override
    public void onClick(SettingsEnum setting) {
        switch (setting) {
            case FONT_SIZE:
                chooseFontSize();
                break;
            case RATE:
                openStorePage();
                break;
            case FACEBOOK_SHARE:
                // Built from getPackageName, so the shared link points to this app's own listing.
                String linkUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(linkUrl)).build();
                // AUTOMATIC lets the Facebook SDK choose how to present the share dialog.
                new ShareDialog(this).show(content, ShareDialog.Mode.AUTOMATIC);
                break;
            case SUPPORT:
                // Uses the framework getFragmentManager, not the support one, which the show call
                // accepts only for an android.app DialogFragment.
                new AbstractDetailActivity.HelpDialogFragment().show(getFragmentManager(), "help");
                break;
            case CLEAR_HISTORY:
                clearHistory();
                break;
            case CLEAR_FAVORITES:
                clearWordbookFavorites();
                break;
            // The four switch rows share one toggle: read the current value with the setting's own
            // default, store the opposite, and redraw. For example, a setting whose isEnabled() is
            // true and that was never stored reads true and is saved as false.
            case AUTO_SPEAK:
            case GOOGLE:
            case WIKIPEDIA:
            case IMAGE_SEARCH:
                // The same file, key and default as the row's check box.
                SharedPreferences prefs = getSharedPreferences("PREFERENCES_KEY", Context.MODE_PRIVATE);
                boolean enabled = prefs.getBoolean(setting.getKey(this), setting.isEnabled());
                prefs.edit().putBoolean(setting.getKey(this), !enabled).apply();
                adapter.notifyDataSetChanged();
                break;
            // Header rows and any other value do nothing.
            default:
                break;
        }
    }

    /**
     * Stores the chosen value under pref_textSize_key, as the preference list of the same key
     * does; the font size row shows it as its subtitle.
     */
    private void chooseFontSize() {
        final String key = getString(StringIds.pref_textSize_key);
        final String[] entries = getResources().getStringArray(PrefResourceIds.pref_textSize_entries);
        final String[] values = getResources().getStringArray(PrefResourceIds.pref_textSize_values);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        List<String> valueList = Arrays.asList(values);
        // checked is the position of the stored value in pref_textSize_values, with the medium
        // value as the default. If the stored value is not in the array, indexOf gives -1 and no
        // item is preselected.
        int checked = valueList.indexOf(prefs.getString(key, getString(StringIds.pref_textSize_item_medium)));

        new AlertDialog.Builder(this)
                .setTitle(StringIds.select_font_size)
                .setSingleChoiceItems(entries, checked, (dialog, which) -> {
                    // which is a position in entries and picks the value at the same position, so
                    // the two arrays must keep the same length and order.
                    prefs.edit().putString(key, values[which]).apply();
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                })
                .setNegativeButton(StringIds.cancel, null)
                .show();
    }

    /**
     * Opens the app's store page, falling back to the web page.
     */
    private void openStorePage() {
        try {
            // With no app to handle the market: scheme, startActivity throws
            // ActivityNotFoundException and the catch takes over.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Opens the store's web page for the same package.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * The three lookup callbacks below have empty bodies, so any event that reaches them is
     * ignored here.
     */
    @Override
    public void onDataMapWasLoaded(String html, String firstWord, String searchWord) {
    }

    @Override
    public void onStartCameraActivity() {
    }

    @Override
    public void onVoiceTextLoaded(List translations) {
    }
}
