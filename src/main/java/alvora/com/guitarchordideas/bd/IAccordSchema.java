/*
 * Names the ACCORD table and its columns, and gives the SQL that Database uses to create it and to
 * drop it on upgrade. The morceau column holds the id of a MORCEAU row, and
 * AccordDao.getAllByMorceau sorts its results by ordre.
 */
package alvora.com.guitarchordideas.bd;

/**
 * Interface de définition des
 * constantes de la table accords
 *
 */
public interface IAccordSchema {

    String TABLE_NAME = "ACCORD";
    String COLUMN_KEY = "id";
    String COLUMN_NOM = "nom";
    String COLUMN_MORCEAU = "morceau";
    String COLUMN_ORDRE = "ordre";
    String COLUMN_PREMIERE_FRETTE = "frette";

    String[] TABLE_COLUMNS = {COLUMN_KEY, COLUMN_NOM, COLUMN_MORCEAU, COLUMN_ORDRE, COLUMN_PREMIERE_FRETTE};

    String TABLE_CREATE =
            "CREATE TABLE ACCORD (" +
                    COLUMN_KEY + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_NOM + " INTEGER, " +
                    COLUMN_MORCEAU + " INTEGER, " +
                    COLUMN_ORDRE + " INTEGER, " +
                    COLUMN_PREMIERE_FRETTE + " INTEGER);";

    String TABLE_DROP = "DROP TABLE IF EXISTS ACCORD;";

}
