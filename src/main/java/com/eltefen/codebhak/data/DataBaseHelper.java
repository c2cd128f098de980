/*
 * Opens an SQLCipher database file once at construction to check that it opens with the given
 * password, then closes it. Later reads go through the inherited getReadableDatabase. onCreate and
 * onUpgrade do nothing, so the file must already contain its tables.
 */
package com.eltefen.codebhak.data;

import android.content.Context;
import android.content.SharedPreferences;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    private Context context;
    private String databaseName;
    SQLiteDatabase database;

    public DataBaseHelper(Context context, String dbName, String dbPass) {
        super(context, dbName, null, 3);

        this.context = context;
        databaseName = dbName;

        // SQLCipher's native libraries must be loaded before any open call.
        SQLiteDatabase.loadLibs(this.context);
        SharedPreferences sharedPref = this.context.getSharedPreferences("preferences_db_storage", Context.MODE_PRIVATE);
        String currentDBStorage = sharedPref.getString("db_storage", "");

        StringBuilder sb = new StringBuilder();
        // With "sd" the name is already a full path built by DataBaseManager. Otherwise it is
        // resolved inside the app's private databases folder.
        if (currentDBStorage.equals("sd")) {
            sb.append(databaseName);
        } else {
            sb.append(this.context.getDatabasePath(databaseName));

        }
        // Opened with no localized collators and closed straight away, only as a check at
        // construction.
        database = SQLiteDatabase.openDatabase(sb.toString(), dbPass, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        database.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
