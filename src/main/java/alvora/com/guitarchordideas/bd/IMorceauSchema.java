/*
 * Names the MORCEAU table and its columns and gives its create and drop SQL. MorceauDao writes the
 * DATE column as the epoch milliseconds of a Date.
 */
package alvora.com.guitarchordideas.bd;

/**
 * Interface de définition des
 * constantes de la table morceau
 *
 */
public interface IMorceauSchema {

    String TABLE_NAME = "MORCEAU";
    String COLUMN_KEY = "id";
    String COLUMN_INTITULE = "intitule";
    String COLUMN_DATE = "DATE";

    String[] TABLE_COLUMNS = {COLUMN_KEY, COLUMN_INTITULE, COLUMN_DATE};

    String TABLE_CREATE =
            "CREATE TABLE MORCEAU ("
                    + COLUMN_KEY + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_INTITULE + " TEXT, "
                    + COLUMN_DATE + " REAL);";

    String TABLE_DROP = "DROP TABLE IF EXISTS MORCEAU;";

}
