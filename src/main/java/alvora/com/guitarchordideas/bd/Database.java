package alvora.com.guitarchordideas.bd;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import alvora.com.guitarchordideas.dao.AccordDao;
import alvora.com.guitarchordideas.dao.MorceauDao;
import alvora.com.guitarchordideas.dao.PositionDao;
import alvora.com.guitarchordideas.dao.UserDao;

/**
 * Opens the app's SQLite file and publishes one DAO per table through static fields, so every
 * caller shares the DAOs built by the latest open().
 */
public class Database {

    private static final String TAG = "Database";
    private static final String DATABASE_NAME = "database.db";
    /**
     * Raising this runs onUpgrade, which drops every table, so all stored data is lost. Lowering
     * it makes opening fail, because onDowngrade is not overridden.
     */
    private static final int DATABASE_VERSION = 4;

    private DatabaseHelper mDbHelper;

    private final Context mContext;

    public static UserDao mUserDao;
    public static MorceauDao mMorceauDao;
    public static AccordDao mAccordDao;
    public static PositionDao mPositionDao;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.w(TAG, "*Create database*");
            // The tables declare no foreign keys, so the order of these CREATE statements does not
            // matter.
            db.execSQL(IUserSchema.USER_TABLE_CREATE);

            db.execSQL(IMorceauSchema.TABLE_CREATE);
            db.execSQL(IAccordSchema.TABLE_CREATE);
            db.execSQL(IPositionSchema.TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + " which destroys all old data");
            // This table is dropped by name because IUserSchema has no TABLE_DROP constant.
            db.execSQL("DROP TABLE IF EXISTS "+ IUserSchema.USER_TABLE);
            db.execSQL(IMorceauSchema.TABLE_DROP);
            db.execSQL(IAccordSchema.TABLE_DROP);
            db.execSQL(IPositionSchema.TABLE_DROP);
            // Rebuilds the tables empty; any version change, not just a particular step, takes
            // this path.
            onCreate(db);
        }
    }

    /**
     * Constructor - takes the context to allow the database to be
     * opened/created
     *
     * @param ctx the Context within which to work
     */
    public Database(Context ctx) {
        mContext = ctx;
    }

    /**
     * Open the database. If it cannot be opened, try to create a new
     * instance of the database. If it cannot be created, throw an exception to
     * signal the failure
     *
     * @return this (self reference, allowing this to be chained in an
     *         initialisation call)
     * @throws SQLException
     *             if the database could be neither opened or created
     */
    public Database open() throws SQLException {
        // Each call builds a new helper, and the static DAOs are replaced by ones bound to the new
        // connection.
        mDbHelper = new DatabaseHelper(mContext);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        mUserDao = new UserDao(db);
        mMorceauDao = new MorceauDao(db);
        mAccordDao = new AccordDao(db);
        mPositionDao = new PositionDao(db);

        Log.w(TAG, "*database open*");
        return this;
    }

    /**
     * open() must have run first, or mDbHelper is null. After this call the static DAOs hold a
     * closed database.
     */
    public void close() {
        mDbHelper.close();
    }


}
