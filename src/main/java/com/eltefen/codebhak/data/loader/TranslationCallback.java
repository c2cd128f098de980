/*
 * Receives the phrase texts loaded for a list of phrase ids.
 */
package com.eltefen.codebhak.data.loader;

import java.util.List;

public interface TranslationCallback {
    void onTranslationCallback(List<String> strings);
}
