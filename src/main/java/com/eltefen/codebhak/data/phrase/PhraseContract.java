/*
 * Match codes for PhraseProvider's UriMatcher, with SEARCH the only public one, plus the content
 * URIs clients query. Each URI is copied when this class initializes, through an Instance call
 * that rebuilds the provider's statics from its current packageName.
 */
package com.eltefen.codebhak.data.phrase;

import android.net.Uri;
import android.provider.BaseColumns;

public final class PhraseContract implements BaseColumns {
    static final int ALL = 0;
    public static final int SEARCH = 1;
    static final int ITEM = 2;
    static final int TRANSLATE = 3;
    static final int TRANSCRIPTION = 4;
    static final int GRAMMAR = 5;
    public static final Uri phraseUri = PhraseProvider.Instance().phraseUri;
    public static final Uri translateUri = PhraseProvider.Instance().translateUri;
    public static final Uri grammarUri = PhraseProvider.Instance().grammarUri;
    public static final Uri transcriptionUri = PhraseProvider.Instance().transcriptionUri;

}
