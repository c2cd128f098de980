/*
 * Holds the match codes that MeaningPhraseProvider's UriMatcher returns, the MIME types its
 * getType reports and the content URIs clients query. Each URI is copied when this class
 * initializes, through an Instance call that rebuilds the provider's statics from its current
 * packageName.
 */
package com.eltefen.codebhak.data.meaning_phrase;

import android.net.Uri;
import android.provider.BaseColumns;

public class MeaningPhraseContract implements BaseColumns {

    static final int MEANING_PHRASE = 0;
    static final int MEANING_ITEM = 2;

    static final int TRANSCRIPTION = 3;
    static final int TRANSCRIPTION_ITEM = 4;

    static final int GRAMMAR = 5;
    static final int GRAMMAR_ITEM = 6;

    public static final Uri meaningPhraseUri = MeaningPhraseProvider.Instance().meaningPhraseUri;
    public static final Uri transcriptionMeaningPhraseUri = MeaningPhraseProvider.Instance().transcriptionMeaningPhraseUri;
    public static final Uri grammarMeaningPhraseUri = MeaningPhraseProvider.Instance().grammarMeaningPhraseUri;


    static final int SEARCH_SUGGESTIONS = 1;

    static final String CONTENT_VND_MEANING_ITEM = "vnd.android.cursor.item/vnd.codebhak.dictionarypro";
    static final String CONTENT_VND_MEANING_PHRASE = "vnd.android.cursor.dir/vnd.codebhak.dictionarypro";
}
