/*
 * Switches the resources of the given context to a language code by updating their configuration's
 * locale.
 */
package com.eltefen.codebhak.data;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageUtils {

    public static void setLanguage(Context context, String language) {

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // The code is lowercased first, e.g. "EN" becomes "en", and no country part is set. A null
        // language throws here.
        configuration.locale = new Locale(language.toLowerCase());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
