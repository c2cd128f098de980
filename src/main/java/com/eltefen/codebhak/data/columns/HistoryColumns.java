/*
 * Pairs the BaseColumns names with the history provider's content URI. The static block calls
 * Instance() first, then copies contentUri once, when the class loads.
 */
package com.eltefen.codebhak.data.columns;

import android.net.Uri;
import android.provider.BaseColumns;

import com.eltefen.codebhak.data.history.WordbookHistoryProvider;

public abstract class HistoryColumns implements BaseColumns {

    public static final Uri contentUri;
    static {
            WordbookHistoryProvider.Instance();
            contentUri = WordbookHistoryProvider.contentUri;
    }

}
