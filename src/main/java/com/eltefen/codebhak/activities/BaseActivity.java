/*
 * Base screen that, after the platform's own onCreate, passes the stored extraSetting from the
 * shared AppSettings to LanguageUtils.setLanguage, and skips that call when the setting is null.
 */
package com.eltefen.codebhak.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.data.LanguageUtils;

public class BaseActivity extends AppCompatActivity {

    private void applyLanguage() {
        String extraSetting = AppSettings.sharedInsance().extraSetting;
        if (extraSetting != null) {
            LanguageUtils.setLanguage(this, extraSetting);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses such as BrowserActivity call super.onCreate before setContentView, so this
        // step runs before they inflate their layouts.
        applyLanguage();
    }
}
