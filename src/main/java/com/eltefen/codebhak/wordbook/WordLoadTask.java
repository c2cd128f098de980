/*
 * Picks the word the browser list starts from, off the main thread, and then fills the list with
 * it. The choice follows the global languageMode. With no mode set, the result is the default
 * English word. Otherwise it is the newest history word for that language, falling back to a
 * per-language default. onPostExecute hands the word to populateList on the UI thread.
 */
package com.eltefen.codebhak.wordbook;

import android.os.AsyncTask;

import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.data.Mode.ModeLanguage;

class WordLoadTask extends AsyncTask<Void, Object, String> {
    final WordbookBrowserFragment fragment;

    WordLoadTask(WordbookBrowserFragment wordbookBrowserFragment) {
        this.fragment = wordbookBrowserFragment;
    }

    @Override
    protected String doInBackground(Void... voidArr) {
        String lastWordForLanguage;
        if (AppSettings.sharedInsance().languageMode == null) {
            return AppSettings.sharedInsance().defaultEnglishWord;
        }
        // Slot 1 means ANOTHER_TO_MAIN and slot 2 means MAIN_TO_ANOTHER; any other mode reads 0
        // and yields an empty word.
        int i = ModeLanguageSwitchMap.$SwitchMap$com$dictionary$codebhak$data$Mode$ModeLanguage[AppSettings.sharedInsance().languageMode.ordinal()];
        if (i != 1) {
            if (i != 2) {
                return "";
            }
            lastWordForLanguage = this.fragment.lastWordForLanguage(ModeLanguage.MODE_MAIN_TO_ANOTHER.getmName());
            if (lastWordForLanguage.isEmpty()) {
                lastWordForLanguage = AppSettings.sharedInsance().defaultEnglishWord;
            }
            // Only this branch records the chosen word as baseKeyword; the ANOTHER_TO_MAIN branch
            // leaves it unchanged.
            AppSettings.sharedInsance().baseKeyword = lastWordForLanguage;
        } else {
            lastWordForLanguage = this.fragment.lastWordForLanguage(ModeLanguage.MODE_ANOTHER_TO_MAIN.getmName());
            if (lastWordForLanguage.isEmpty()) {
                return AppSettings.sharedInsance().defaultAnotherWord;
            }
        }
        return lastWordForLanguage;
    }

    @Override
    protected void onPostExecute(String wordLoad) {
        super.onPostExecute(wordLoad);
        this.fragment.populateList(wordLoad);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
