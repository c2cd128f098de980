/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteQueryBuilder: hands on to
 * android.database.sqlite.SQLiteQueryBuilder, querying the Android database behind the stand-in
 * SQLiteDatabase.
 */
package net.sqlcipher.database;

import android.database.Cursor;

public class SQLiteQueryBuilder {

    /**
     * Only setTables and query are offered, and the library's appendWhere, setDistinct and
     * setProjectionMap are absent.
     */
    private final android.database.sqlite.SQLiteQueryBuilder builder = new android.database.sqlite.SQLiteQueryBuilder();

    public void setTables(String inTables) {
        builder.setTables(inTables);
    }

    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection, String[] selectionArgs,
                        String groupBy, String having, String sortOrder) {
        return builder.query(db.database, projectionIn, selection, selectionArgs, groupBy, having, sortOrder);
    }

    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection, String[] selectionArgs,
                        String groupBy, String having, String sortOrder, String limit) {
        return builder.query(db.database, projectionIn, selection, selectionArgs, groupBy, having, sortOrder, limit);
    }
}
