/*
 * Checks the app's first launch and its user table. After the home screen starts, the database
 * exists, no song is stored, and only New is enabled. The second test writes a user row through
 * the user DAO and reads the date column back under IUserSchema's declared name. A table whose
 * column name differs from that constant fails there.
 */
package alvora.com.guitarchordideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alvora.com.guitarchordideas.bd.Database;
import alvora.com.guitarchordideas.bd.IUserSchema;

@RunWith(RobolectricTestRunner.class)
public class LancementTest {

    @Test
    public void homeScreenOpensOnlyNewWhenNoSongIsStored() {
        AccueilActivity accueil = Parcours.accueil().get();

        assertNotNull(MainApplication.mDb);
        assertTrue(Database.mMorceauDao.getAll().isEmpty());
        Button nouveau = accueil.findViewById(R.id.buttonNew);
        Button ouvrir = accueil.findViewById(R.id.buttonOpen);
        Button reprendre = accueil.findViewById(R.id.buttonOpenLast);
        assertEquals("Nouveau", nouveau.getText().toString());
        assertEquals("Ouvrir", ouvrir.getText().toString());
        assertEquals("Reprendre", reprendre.getText().toString());
        assertTrue(nouveau.isEnabled());
        assertFalse(ouvrir.isEnabled());
        assertFalse(reprendre.isEnabled());
    }

    @Test
    public void usersTableStoresTheCreationDateUnderItsDeclaredName() {
        // Started only so the application sets up the database and the DAOs used below.
        Parcours.accueil();
        ContentValues valeurs = new ContentValues();
        valeurs.put(IUserSchema.COLUMN_USER_NAME, "Ana");
        // Any long works here; the same value must come back from the column.
        valeurs.put(IUserSchema.COLUMN_DATE, 1700000000000L);
        Database.mUserDao.insert(IUserSchema.USER_TABLE, valeurs);

        // try-with-resources closes the cursor even when an assertion fails inside.
        try (Cursor cursor = Database.mUserDao.query(IUserSchema.USER_TABLE, IUserSchema.USER_COLUMNS, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1700000000000L, cursor.getLong(cursor.getColumnIndexOrThrow(IUserSchema.COLUMN_DATE)));
        }
    }
}
