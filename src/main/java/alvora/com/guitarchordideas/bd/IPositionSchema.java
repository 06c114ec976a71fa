/*
 * Names the POSITION table and its columns and gives its create and drop SQL. Each row points to
 * one ACCORD row through the accord column, which PositionDao.getAllByAccord filters on.
 */
package alvora.com.guitarchordideas.bd;

/**
 * Interface de définition des
 * constantes de la table position
 *
 */
public interface IPositionSchema {

    String TABLE_NAME = "POSITION";
    String COLUMN_KEY = "id";
    String COLUMN_CASE = "lacase";
    String COLUMN_CORDE = "corde";
    String COLUMN_DOIGT = "doigt";
    /**
     * Holds a flag stored as an integer; PositionDao reads any value above zero as true.
     */
    String COLUMN_BARRE = "barre";
    String COLUMN_ACCORD = "accord";

    String[] TABLE_COLUMNS = {COLUMN_KEY, COLUMN_CASE, COLUMN_CORDE, COLUMN_DOIGT, COLUMN_BARRE, COLUMN_ACCORD};

    String TABLE_CREATE =
            "CREATE TABLE POSITION (" +
                    COLUMN_KEY + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_CASE + " INTEGER, "
                    + COLUMN_CORDE + " INTEGER, "
                    + COLUMN_DOIGT + " INTEGER, "
                    + COLUMN_BARRE + " INTEGER, "
                    + COLUMN_ACCORD + " INTEGER); ";

    String TABLE_DROP = "DROP TABLE IF EXISTS POSITION;";

}
