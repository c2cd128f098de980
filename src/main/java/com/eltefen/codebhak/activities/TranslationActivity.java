/*
 * onCreate wires the toolbar, a translate button, the keyboard search action and a camera button,
 * and copies a language extra into AppSettings. When the screen opens with text and no saved
 * state, it fills the field and starts the lookup. translate trims the text, shows a wait message
 * and hands the text to the inherited loadWord. onDataMapWasLoaded then replaces that message with
 * the entry's HTML.
 */
package com.eltefen.codebhak.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.eltefen.codebhak.BaseActionBarActivity;
import com.eltefen.codebhak.R;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.data.Mode.ModeLanguage;

import java.util.List;

/**
 * Translates a text with the dictionary's own word search and shows the entry. The text comes from
 * the "text" extra (the camera's result, with its "language") or is typed in. The camera button
 * ends the screen with RESULT_OK, which makes MainActivity open the camera again; back and up end
 * it with the default RESULT_CANCELED.
 */
public class TranslationActivity extends BaseActionBarActivity {

    private EditText textView;
    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation);

        Toolbar toolbar = (Toolbar) findViewById(R.id.translation_toolbar);
        toolbar.setTitle(getString(StringIds.translate));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        textView = (EditText) findViewById(R.id.translation_text);
        resultView = (TextView) findViewById(R.id.translation_result);

        findViewById(R.id.translation_button).setOnClickListener(v -> translate(textView.getText().toString()));
        // Only the keyboard's search action translates; returning false for other actions keeps
        // their default handling.
        textView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                translate(textView.getText().toString());
                return true;
            }
            return false;
        });
        findViewById(R.id.translation_camera).setOnClickListener(v -> onStartCameraActivity());

        // The word search reads its direction from the shared settings.
        ModeLanguage language = (ModeLanguage) getIntent().getSerializableExtra("language");
        // A missing extra leaves the current direction unchanged.
        if (language != null) {
            AppSettings.sharedInsance().languageMode = language;
        }

        String text = getIntent().getStringExtra("text");
        // savedInstanceState is null only on first creation, so a recreated screen does not
        // translate the extra again.
        if (text != null && savedInstanceState == null) {
            textView.setText(text);
            translate(text);
        }
    }

    /**
     * Looks the text up; onDataMapWasLoaded receives the entry.
     */
    private void translate(String text) {
        String query = text.trim();
        // Blank input returns before any message is shown; for example "  " trims to "" and
        // nothing is looked up.
        if (query.isEmpty()) {
            return;
        }
        // The wait text stays until onDataMapWasLoaded replaces it.
        resultView.setText(getString(StringIds.please_wait));
        loadWord(query);
    }

    @Override
    public void onDataMapWasLoaded(String html, String firstWord, String searchWord) {
        // fromHtml turns the entry's markup into styled text for the TextView.
        resultView.setText(Html.fromHtml(html));
    }

    /**
     * Back to the camera: MainActivity reopens it on RESULT_OK.
     */
    @Override
    public void onStartCameraActivity() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Empty, so voice results do nothing on this screen.
     */
    @Override
    public void onVoiceTextLoaded(List translations) {
    }
}
