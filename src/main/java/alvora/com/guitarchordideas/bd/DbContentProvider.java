/*
 * Base class for the DAO classes. It holds the one SQLiteDatabase handle it is given and passes
 * insert, update, delete and query calls straight to it. Where the wrappers do not expose grouping
 * or the null-column argument, they fill in null. Each subclass turns a cursor row into its own
 * entity through cursorToEntity.
 */
package alvora.com.guitarchordideas.bd;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class DbContentProvider {

    public SQLiteDatabase mDb;

    public DbContentProvider(SQLiteDatabase db) {
        mDb = db;
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return mDb.delete(table, whereClause, whereArgs);
    }

    public long insert(String table, ContentValues values) {
        // Passing null as the null-column hack means an empty ContentValues makes SQLite reject
        // the insert, and SQLiteDatabase.insert then returns -1 instead of a row id.
        return mDb.insert(table, null, values);
    }

    public Cursor query(String table, String[] columns,
                        String selection, String[] selectionArgs, String orderBy)
    {
        return mDb.query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    public Cursor query(String table, String[] columns,
                        String selection, String[] selectionArgs, String orderBy, String limit)
    {
        return mDb.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
    }

    public Cursor query(String table, String[] columns,
                        String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit)
    {
        return mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return mDb.update(table, values, whereClause, whereArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return mDb.rawQuery(sql, selectionArgs);
    }

    /**
     * Subclasses build an entity from the cursor's current row, so the caller must move the cursor
     * onto a row before calling this.
     */
    protected abstract <T> T cursorToEntity(Cursor cursor);
}
