/*
 * Binds WordbookTableProvider to the favorites table. The URI is built from a constant string, so
 * it has to match the authority the provider is registered under for the resolver to route calls
 * here.
 */
package com.eltefen.codebhak.data.favorite;

import android.net.Uri;

import com.eltefen.codebhak.data.columns.DbOpenHelper;
import com.eltefen.codebhak.data.columns.WordbookTableProvider;

/**
 * The favorites in the local database. Callers read CONTENT_URI without any set-up call, so the
 * authority is fixed.
 */
public class WordbookFavoritesProvider extends WordbookTableProvider {
    public static final String AUTHORITY = "com.eltefen.codebhak.favorite.WordbookFavoritesProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites");

    public WordbookFavoritesProvider() {
        super(DbOpenHelper.TABLE_FAVORITES);
    }
}
