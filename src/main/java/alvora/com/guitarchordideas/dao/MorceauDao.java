/*
 * Reads and writes MORCEAU rows as Morceau objects over the shared database handle. For a write,
 * setContentValue fills the initialValues field and getContentValue passes it on, so those two
 * calls stay paired within one insert or update. Reads either list every row, fetch one row by id,
 * or fetch the row with the highest id. All of them decode rows with cursorToEntity, which turns
 * the stored millisecond value back into a date.
 */
package alvora.com.guitarchordideas.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import alvora.com.guitarchordideas.bd.DbContentProvider;
import alvora.com.guitarchordideas.bd.IMorceauSchema;
import alvora.com.guitarchordideas.entity.Morceau;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe MorceauDao
 * Acces à la base de données
 * pour la classe morceau
 * 
 *
 */
public class MorceauDao extends DbContentProvider implements IMorceauSchema, IDao<Morceau> {

    private Cursor cursor;
    private ContentValues initialValues;

    public MorceauDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public Long insert(Morceau entity) {
        this.setContentValue(entity);
        // Null only when a constraint exception is caught. Otherwise it is the new row id, or -1
        // when SQLiteDatabase.insert fails.
        Long idEntity = null;
        try {
            // insertion
            idEntity = super.insert(TABLE_NAME, this.getContentValue());
        } catch (SQLiteConstraintException e) {
            Log.w("Database", e.getMessage());
        }

        return idEntity;
    }

    @Override
    public void delete(long idEntity) {
        mDb.delete(TABLE_NAME, COLUMN_KEY + " = ?",
                new String[] {String.valueOf(idEntity)});
    }

    @Override
    public boolean update(Morceau entity) {
        // Becomes true only when at least one row with the entity's id was changed.
        boolean retour = false;
        // activation du filtre
        String[] args = {String.valueOf(entity.getId())};
        this.setContentValue(entity);
        try {
            // mise a jour
            int lignes = mDb.update(TABLE_NAME, this.getContentValue(), COLUMN_KEY + " = ?", args);
            if (lignes > 0) {
                retour = true;
            }
        } catch (SQLiteConstraintException e) {
            Log.w("Database", e.getMessage());
        }

        return retour;
    }

    @Override
    public Morceau getByKey(Long key) {
        Morceau morceau = null;
        // key.toString() needs a non-null key. An id with no row leaves the cursor empty, and the
        // method returns null.
        Cursor cursor = mDb.rawQuery("select * from MORCEAU where id= ?", new String[] {key.toString()});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                morceau = cursorToEntity(cursor);
                cursor.moveToNext();
            }
            // fermeture du curseur
            cursor.close();
        }

        return morceau;
    }

    /**
     * @return List<Morceau>
     */
    public List<Morceau> getAll() {
        List<Morceau> morceaux = new ArrayList<Morceau>();
        // A null selection means no filter, so every row is read, sorted by id. An empty table
        // gives an empty list.
        this.cursor = super.query(TABLE_NAME, TABLE_COLUMNS, null, null, COLUMN_KEY);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                morceaux.add(cursorToEntity(cursor));
                cursor.moveToNext();
            }
            // fermeture du curseur
            cursor.close();
        }

        return morceaux;
    }

    /**
     * Dernier morceaux
     * @return Morceau
     */
    public Morceau getLast() {
        Morceau morceau = null;
        // recuperation des donnes
        Cursor cursor = mDb.rawQuery("select * from MORCEAU order by id", null);
        if (cursor != null) {
            // Rows are sorted by id ascending, so the last row has the highest id. On an empty
            // table moveToLast fails and isAfterLast is true, so null is returned.
            cursor.moveToLast();
            if (!cursor.isAfterLast()) {
                morceau = cursorToEntity(cursor);
            }
            // fermeture du curseur
            cursor.close();
        }

        return morceau;
    }

    /**
     * Cursor to entity
     * @param cursor
     * @return Morceau
     */
    @Override
    protected Morceau cursorToEntity(Cursor cursor) {
        Morceau entity = new Morceau();
        if (cursor != null) {
            if (cursor.getColumnIndex(COLUMN_KEY) != -1) {
                entity.setId(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_KEY)));
            }
            if (cursor.getColumnIndex(COLUMN_INTITULE) != -1) {
                entity.setIntitule(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_INTITULE)));
            }
            if (cursor.getColumnIndex(COLUMN_DATE) != -1) {
                // The column holds epoch milliseconds; for example, a stored 0 reads back as the
                // Date at the start of 1970 UTC.
                long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_DATE));
                entity.setDate(new Date(timestamp));
            }
        }

        return entity;
    }

    /**
     * Renseigne la valeur de l'ensemble des champs de la table
     * @param morceau
     */
    private void setContentValue(Morceau morceau) {
        this.initialValues = new ContentValues();
        this.initialValues.put(COLUMN_KEY, morceau.getId());
        this.initialValues.put(COLUMN_INTITULE, morceau.getIntitule());
        // getDate() must not be null, or a NullPointerException is thrown before any SQL runs. The
        // date is stored as milliseconds since the epoch.
        this.initialValues.put(COLUMN_DATE, morceau.getDate().getTime());
    }

    private ContentValues getContentValue() {
        return this.initialValues;
    }

}
