package alvora.com.guitarchordideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alvora.com.guitarchordideas.bd.Database;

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
}
