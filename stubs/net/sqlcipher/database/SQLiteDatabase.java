/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteDatabase (its native code runs on
 * devices only): hands on to android.database.sqlite.SQLiteDatabase. The password is accepted and not
 * applied, so plain SQLite files stand in for the encrypted ones; loadLibs is a no-op.
 */
package net.sqlcipher.database;

import android.content.Context;

public final class SQLiteDatabase {

    /** Same value as SQLCipher's and Android's flag. */
    public static final int NO_LOCALIZED_COLLATORS = android.database.sqlite.SQLiteDatabase.NO_LOCALIZED_COLLATORS;

    /** SQLCipher's cursor factory; here it is Android's. */
    public interface CursorFactory extends android.database.sqlite.SQLiteDatabase.CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /** SQLCipher loads its native libraries here; Android's SQLite needs none. */
    public static void loadLibs(Context context) {
    }

    /**
     * Any password, even a wrong one, opens the file, where SQLCipher fails to read it.
     */
    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags));
    }

    public void close() {
        database.close();
    }
}
