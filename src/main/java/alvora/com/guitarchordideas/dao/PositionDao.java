/*
 * Reads and writes POSITION rows as Position objects over the shared database handle. For a write,
 * setContentValue refills the initialValues field and getContentValue then passes it to insert or
 * update, so the two calls must stay back to back. Reads either fetch one row by id or fetch every
 * row for one ACCORD id. Each row is turned into a Position by cursorToEntity.
 */
package alvora.com.guitarchordideas.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import alvora.com.guitarchordideas.bd.DbContentProvider;
import alvora.com.guitarchordideas.bd.IPositionSchema;
import alvora.com.guitarchordideas.entity.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe PositionDao
 * Acces à la base de données
 * pour la classe position
 * 
 *
 */
public class PositionDao extends DbContentProvider implements IPositionSchema, IDao<Position> {

    private Cursor cursor;
    private ContentValues initialValues;

    public PositionDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public Long insert(Position entity) {
        this.setContentValue(entity);
        // Null only if a constraint exception is caught. Otherwise it is the id that
        // SQLiteDatabase.insert returns, or -1 on failure.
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
        // Removes the row with this id; the number of rows removed is not reported.
        mDb.delete(TABLE_NAME, COLUMN_KEY + " = ?",	new String[] {String.valueOf(idEntity)});
    }

    @Override
    public boolean update(Position entity) {
        // Becomes true only when the update matched a row with the entity's id.
        boolean retour = false;
        // activation du filtre
        String[] args = {String.valueOf(entity.getId())};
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
    public Position getByKey(Long key) {
        // Unlike the other DAOs, a missing id returns this blank Position rather than null, so
        // callers cannot check for null to see that no row exists.
        Position entity = new Position();
        // activation du filtre
        String[] args = {String.valueOf(key)};
        // recuperation des donnes
        this.cursor = super.query(TABLE_NAME, TABLE_COLUMNS, COLUMN_KEY + " = ?", args, COLUMN_KEY);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                entity = cursorToEntity(cursor);
                cursor.moveToNext();
            }
            // fermeture du curseur
            cursor.close();
        }

        return entity;
    }

    /**
     * Position par accord
     * @param idAccord
     * @return List<Position>
     */
    public List<Position> getAllByAccord(Long idAccord) {
        List<Position> lstPosition = new ArrayList<Position>();
        String[] args = {String.valueOf(idAccord)};
        // recuperation des donnes
        Cursor cursor = mDb.rawQuery("select * from POSITION where accord = ?",	args);
        // With no ORDER BY, positions come back in whatever order SQLite returns them. An accord
        // with no positions gives an empty list.
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                lstPosition.add(cursorToEntity(cursor));
                cursor.moveToNext();
            }
            // fermeture du curseur
            cursor.close();
        }

        return lstPosition;
    }

    /**
     * Cursor to entity
     * @param cursor
     * @return Position
     */
    @Override
    protected Position cursorToEntity(Cursor cursor) {
        Position entity = new Position();
        if (cursor != null) {
            // Each field is set only when its column is in the cursor; any missing column leaves
            // that field at Position's default.
            if (cursor.getColumnIndex(COLUMN_KEY) != -1) {
                entity.setId(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_KEY)));
            }
            if (cursor.getColumnIndex(COLUMN_CASE) != -1) {
                entity.setLaCase(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_CASE)));
            }
            if (cursor.getColumnIndex(COLUMN_CORDE) != -1) {
                entity.setCorde(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_CORDE)));
            }
            if (cursor.getColumnIndex(COLUMN_DOIGT) != -1) {
                entity.setDoigt(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_DOIGT)));
            }
            if (cursor.getColumnIndex(COLUMN_BARRE) != -1) {
                // Any stored value above zero reads as true, so 1 gives true and 0 gives false.
                entity.setBarre(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_BARRE))>0);
            }
            if (cursor.getColumnIndex(COLUMN_ACCORD) != -1) {
                // Holds the id of the parent ACCORD row, the same value getAllByAccord filters on.
                entity.setIdAccord(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ACCORD)));
            }
        }

        return entity;
    }

    /**
     * Renseigne la valeur de l'ensemble des champs de la table
     * @param position
     */
    private void setContentValue(Position position) {
        // A new ContentValues is made on each call, so nothing from the previous entity stays in
        // the shared field.
        this.initialValues = new ContentValues();
        this.initialValues.put(COLUMN_KEY, position.getId());
        this.initialValues.put(COLUMN_CASE, position.getLaCase());
        this.initialValues.put(COLUMN_CORDE, position.getCorde());
        this.initialValues.put(COLUMN_DOIGT, position.getDoigt());
        this.initialValues.put(COLUMN_BARRE, position.getBarre());
        this.initialValues.put(COLUMN_ACCORD, position.getIdAccord());
    }

    private ContentValues getContentValue() {
        return this.initialValues;
    }

}
