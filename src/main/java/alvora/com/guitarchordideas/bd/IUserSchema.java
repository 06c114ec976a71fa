/*
 * Names the users table and its columns and gives its create SQL, which uses IF NOT EXISTS. There
 * is no drop constant, so Database.onUpgrade builds its own DROP statement from USER_TABLE.
 */
package alvora.com.guitarchordideas.bd;

/**
 * Interface de définition des
 * constantes de la table users
 *
 */

public interface IUserSchema {

    String USER_TABLE = "users";
    String COLUMN_ID = "_id";
    String COLUMN_USER_NAME = "user_name";
    String COLUMN_EMAIL     = "email";
    String COLUMN_DATE      = "created_date";

    String[] USER_COLUMNS = {COLUMN_ID,COLUMN_USER_NAME,COLUMN_EMAIL,COLUMN_DATE};

    String USER_TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS " + USER_TABLE + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY, " +
                    COLUMN_USER_NAME + " TEXT NOT NULL, " +
                    COLUMN_EMAIL + " TEXT," +
                    COLUMN_DATE + " BIGINT )";
}
