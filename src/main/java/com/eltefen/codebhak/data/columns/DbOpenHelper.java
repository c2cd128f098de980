/*
 * Creates and versions the on-device SQLite file that every WordbookTableProvider subclass opens;
 * both tables get the same columns from createTable. SQLiteOpenHelper calls onCreate the first
 * time the file is opened and onUpgrade when DATABASE_VERSION rises. onUpgrade drops both tables
 * and recreates them, so raising the version erases all history and favorites.
 */
package com.eltefen.codebhak.data.columns;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local, unencrypted database created on the device. It holds the lookup history and the
 * favorites, each row a wordbook id, its word and the direction name it was looked up in.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "wordbook.db";
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_HISTORY = "history";
    public static final String TABLE_FAVORITES = "favorites";

    public DbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private static String createTable(String table) {
        // The column named _id is the row id that cursor adapters expect. wordbookID is a separate
        // column holding the dictionary entry's id.
        return "CREATE TABLE IF NOT EXISTS " + table + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "wordbookID INTEGER, "
                + "word TEXT, "
                + "wordLanguage TEXT)";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTable(TABLE_HISTORY));
        db.execSQL(createTable(TABLE_FAVORITES));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        onCreate(db);
    }
}
