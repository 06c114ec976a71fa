/*
 * Reads and writes ACCORD rows as Accord objects, using the database handle that Database.open
 * passes to every DAO. For a write, setContentValue fills the initialValues field from the entity,
 * and getContentValue then hands that same object to insert or update. Those two calls must
 * therefore run in that order with nothing in between. For a read, each cursor row is turned into
 * an Accord by cursorToEntity.
 */
package alvora.com.guitarchordideas.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import alvora.com.guitarchordideas.bd.DbContentProvider;
import alvora.com.guitarchordideas.bd.IAccordSchema;
import alvora.com.guitarchordideas.entity.Accord;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe AccordDao
 * Acces a la base de donnes
 * pour la classe accord
 * 
 *
 */
public class AccordDao extends DbContentProvider implements IAccordSchema, IDao<Accord> {

    private Cursor cursor;
    /**
     * Values built by the latest setContentValue call and read back by getContentValue.
     */
    private ContentValues initialValues;

    public AccordDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public Long insert(Accord entity) {
        this.setContentValue(entity);
        // Stays null when a constraint exception is caught. Otherwise it holds the id that
        // SQLiteDatabase.insert returns, which is -1 if the insert fails.
        Long keyEntity = null;
        try {
            // insertion
            keyEntity = super.insert(TABLE_NAME, this.getContentValue());
        } catch (SQLiteConstraintException e) {
            Log.w("Database", e.getMessage());
        }

        return keyEntity;
    }

    @Override
    public void delete(long keyEntity) {
        // Deletes the row with this id. The number of removed rows is dropped, so deleting an id
        // that does not exist gives no sign.
        mDb.delete(TABLE_NAME, COLUMN_KEY + " = ?",
                new String[] {String.valueOf(keyEntity)});
    }

    @Override
    public boolean update(Accord entity) {
        // Becomes true only when the update matched at least one row with the entity's id, so an
        // unknown id gives false.
        boolean retour = false;
        // activation du filtre
        String[] args = {String.valueOf(entity.getId())};
        // The id is written into the values as well, so the matched row is set to the same id it
        // was found by.
        this.setContentValue(entity);
        try {
            // mise a jour
            int lignes = super.update(TABLE_NAME, this.getContentValue(), COLUMN_KEY + " = ?", args);
            if (lignes > 0) {
                retour = true;
            }
        } catch (SQLiteConstraintException e) {
            Log.w("Database", e.getMessage());
        }

        return retour;
    }

    @Override
    public Accord getByKey(Long key) {
        Accord accord = null;
        // activation du filtre
        String[] args = {String.valueOf(key)};
        // recuperation des donnes
        this.cursor = super.query(TABLE_NAME, TABLE_COLUMNS, COLUMN_KEY + " = ?", args, COLUMN_KEY);
        if (cursor != null) {
            cursor.moveToFirst();
            // On an empty cursor, isAfterLast is already true, the loop never runs and accord
            // stays null. Since id is the primary key, at most one row is read.
            while (!cursor.isAfterLast()) {
                accord = cursorToEntity(cursor);
                cursor.moveToNext();
            }
            // fermeture du curseur
            cursor.close();
        }

        return accord;
    }

    /**
     * Accord par morceau
     * @param idMorceau
     * @return List<Accord>
     */
    public List<Accord> getAllByMorceau(Long idMorceau) {
        List<Accord> lstAccord = new ArrayList<Accord>();
        String[] args = {String.valueOf(idMorceau)};
        // recuperation des donnes
        Cursor cursor = mDb.rawQuery("select * from ACCORD where morceau = ? order by ordre", args);
        // Rows come back sorted by ordre, so the list follows the stored order. No match gives an
        // empty list, never null.
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                lstAccord.add(cursorToEntity(cursor));
                cursor.moveToNext();
            }
            // fermeture du curseur
            cursor.close();
        }

        return lstAccord;
    }

    /**
     * cursor to entity
     * @param cursor
     * @return Accord
     */
    @Override
    protected Accord cursorToEntity(Cursor cursor) {
        Accord entity = new Accord();
        if (cursor != null) {
            // Each field is set only when its column is in the cursor, so a cursor with fewer
            // columns leaves the other fields at Accord's defaults.
            if (cursor.getColumnIndex(COLUMN_KEY) != -1) {
                entity.setId(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_KEY)));
            }
            if (cursor.getColumnIndex(COLUMN_NOM) != -1) {
                entity.setNom(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NOM)));
            }
            if (cursor.getColumnIndex(COLUMN_MORCEAU) != -1) {
                entity.setMorceauId(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_MORCEAU)));
            }
            if (cursor.getColumnIndex(COLUMN_ORDRE) != -1) {
                entity.setOrdre(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ORDRE)));
            }
            if (cursor.getColumnIndex(COLUMN_PREMIERE_FRETTE) != -1) {
                entity.setPremiereFrette(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PREMIERE_FRETTE)));
            }
        }

        return entity;
    }

    /**
     * Renseigne la valeur de l'ensemble des champs de la table
     * @param accord
     */
    private void setContentValue(Accord accord) {
        // A new ContentValues is made on each call, so no value from an earlier entity carries
        // over.
        this.initialValues = new ContentValues();
        this.initialValues.put(COLUMN_KEY, accord.getId());
        this.initialValues.put(COLUMN_NOM, accord.getNom());
        this.initialValues.put(COLUMN_MORCEAU, accord.getMorceauId());
        this.initialValues.put(COLUMN_ORDRE, accord.getOrdre());
        this.initialValues.put(COLUMN_PREMIERE_FRETTE, accord.getPremiereFrette());
    }

    private ContentValues getContentValue() {
        return this.initialValues;
    }

}
