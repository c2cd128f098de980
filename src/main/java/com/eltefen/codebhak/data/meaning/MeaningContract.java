/*
 * Gives callers the meaning URIs, plus the match codes and MIME types that MeaningProvider uses.
 * The URIs are copied from MeaningProvider's statics when this class is first loaded. They are
 * therefore correct only if MeaningProvider.onCreate has already stored the package name, and
 * later Instance() calls do not change these constants.
 */
package com.eltefen.codebhak.data.meaning;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Match codes shared with MeaningProvider's UriMatcher, and the URIs of the meaning texts:
 * meaningUri (main database, caller's selection), wordUri/# (grammar database) and
 * meaningWordUri/# (index database).
 */
public class MeaningContract implements BaseColumns {

    static final int MEANING = 0;
    static final int WORD_ITEM = 1;
    static final int MEANING_WORD_ITEM = 2;

    /**
     * Each line creates a new provider and reads the static URI that this call has just reset.
     */
    public static final Uri meaningUri = MeaningProvider.Instance().meaningUri;
    public static final Uri wordUri = MeaningProvider.Instance().wordUri;
    public static final Uri meaningWordUri = MeaningProvider.Instance().meaningWordUri;

    static final String CONTENT_VND_MEANING_ITEM = "vnd.android.cursor.item/vnd.codebhak.dictionarypro";
    static final String CONTENT_VND_MEANING = "vnd.android.cursor.dir/vnd.codebhak.dictionarypro";
}
