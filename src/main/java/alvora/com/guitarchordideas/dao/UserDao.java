/*
 * Turns one row of the user table into a User entity for the DbContentProvider base class, which
 * receives the database through the constructor. cursorToEntity copies only the columns present in
 * the cursor, so a query that projects a subset of columns gives a User whose other fields keep
 * their defaults. A null cursor gives an empty User rather than null.
 */
package alvora.com.guitarchordideas.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import alvora.com.guitarchordideas.bd.DbContentProvider;
import alvora.com.guitarchordideas.bd.IUserSchema;
import alvora.com.guitarchordideas.entity.User;

import java.sql.Date;

/**
 * Classe UserDao
 * Acces à la base de données
 * pour la classe user
 *
 */
public class UserDao extends DbContentProvider implements IUserSchema {

    public UserDao(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Cursor to entity
     * @param cursor
     * @return User
     */
    @Override
    protected User cursorToEntity(Cursor cursor) {
        User entity = new User();
        if (cursor != null) {
            // getColumnIndex returns -1 when the projection lacks the column; checking it first
            // keeps getColumnIndexOrThrow from throwing for such a column.
            if (cursor.getColumnIndex(COLUMN_ID) != -1) {
                entity.id = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID));
            }
            if (cursor.getColumnIndex(COLUMN_USER_NAME) != -1) {
                entity.username = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_USER_NAME));
            }
            if (cursor.getColumnIndex(COLUMN_EMAIL) != -1) {
                entity.email = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EMAIL));
            }
            if (cursor.getColumnIndex(COLUMN_DATE) != -1) {
                // The column holds a long of milliseconds since the epoch, which the Date
                // constructor takes as is: a stored 1700000000000L becomes a Date for that same
                // instant.
                entity.createdDate = new Date(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_DATE)));
            }
        }

        return entity;
    }

}
