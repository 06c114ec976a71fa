/*
 * Drives the editor of a freshly created song through its add and delete buttons, then checks both
 * the stored chords and the pages shown. Each test starts from the home screen's New button, which
 * yields a song holding one chord, "Accord 1". Page switches and clicks drain the main looper so
 * fragments and snackbars exist before they are read. Each click first lets any earlier snackbar
 * time out, so the text read afterwards belongs to that click.
 */
package alvora.com.guitarchordideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import alvora.com.guitarchordideas.bd.Database;
import alvora.com.guitarchordideas.entity.Accord;

@RunWith(RobolectricTestRunner.class)
public class AccordsTest {

    private final MainActivity editeur;

    /**
     * JUnit builds a new instance for each test method, so every test gets its own editor and its
     * own new song.
     */
    public AccordsTest() throws Exception {
        editeur = Parcours.editeur(Parcours.accueil(), R.id.buttonNew);
    }

    private List<Accord> accordsStockes() {
        return Database.mAccordDao.getAllByMorceau(editeur.idMorceau);
    }

    /**
     * The looper is drained after switching so the page's fragment has its view before it is
     * returned and read.
     */
    private AccordFragment page(int i) {
        editeur.mViewPager.setCurrentItem(i);
        Parcours.attendre();
        return (AccordFragment) editeur.fragments.get(i);
    }

    private String snackbar() {
        TextView texte = editeur.findViewById(com.google.android.material.R.id.snackbar_text);
        return texte.getText().toString();
    }

    /**
     * The running snackbar is expired before the click, so snackbar() afterwards returns only this
     * click's message.
     */
    private void clic(int bouton) {
        Parcours.finirSnackbar();
        editeur.findViewById(bouton).performClick();
        Parcours.attendre();
    }

    /**
     * Runs after each test so a snackbar still on screen is not left behind for the next test.
     */
    @After
    public void finirSnackbar() {
        Parcours.finirSnackbar();
    }

    @Test
    public void plusAppendsAChordAndItsPage() {
        // The new song already holds one chord, so a single press gives two: the added one is
        // "Accord 2", with ordre 2 and first fret 1.
        clic(R.id.fab);

        List<Accord> accords = accordsStockes();
        assertEquals(2, accords.size());
        assertEquals("Accord 2", accords.get(1).getNom());
        assertEquals(Integer.valueOf(2), accords.get(1).getOrdre());
        assertEquals(Integer.valueOf(1), accords.get(1).getPremiereFrette());
        assertEquals(2, editeur.mViewPager.getAdapter().getCount());
        assertEquals("Accord 2", ((TextView) page(1).getView().findViewById(R.id.nom_accord)).getText().toString());
        assertEquals("Nouvel accord ajouté", snackbar());
    }

    @Test
    public void deleteRemovesTheCurrentChordAndRenumbersTheOthers() {
        clic(R.id.fab);
        clic(R.id.fab);
        // Page i gets a finger on row 0, string i, so the chords stay distinguishable after
        // renaming: chord 1 on string 0, chord 2 on string 1, chord 3 on string 2.
        for (int i = 0; i < 3; i++) {
            Parcours.laCase(page(i), 0, i).performClick();
        }
        long deuxieme = accordsStockes().get(1).getId();

        page(1);
        clic(R.id.del);

        assertEquals("Accord 2 supprimé", snackbar());
        assertTrue(Database.mPositionDao.getAllByAccord(deuxieme).isEmpty());
        List<Accord> accords = accordsStockes();
        assertEquals(2, accords.size());
        assertEquals("Accord 1", accords.get(0).getNom());
        assertEquals("Accord 2", accords.get(1).getNom());
        assertEquals(Integer.valueOf(2), accords.get(1).getOrdre());
        assertEquals(2, editeur.mViewPager.getAdapter().getCount());
        // Deleting the middle chord leaves old chords 1 and 3, renamed "Accord 1" and "Accord 2".
        // Their fingers on strings 0 and 2 show that each page kept its own positions rather than
        // following its name.
        int[] cordeDuDoigt = {0, 2};
        for (int i = 0; i < 2; i++) {
            AccordFragment page = page(i);
            assertEquals("Accord " + (i + 1), ((TextView) page.getView().findViewById(R.id.nom_accord)).getText().toString());
            for (int corde = 0; corde < 3; corde++) {
                assertEquals(corde == cordeDuDoigt[i], Parcours.doigt(Parcours.laCase(page, 0, corde)));
            }
        }
    }

    @Test
    public void deleteWithNoPageLeftDoesNothing() {
        // The first delete removes the song's only chord, leaving zero pages; the second delete
        // then finds no current page.
        clic(R.id.del);
        assertEquals(0, editeur.mViewPager.getAdapter().getCount());

        clic(R.id.del);

        assertEquals(0, editeur.mViewPager.getAdapter().getCount());
        assertTrue(accordsStockes().isEmpty());
        // The empty delete shows no snackbar, and the song itself stays stored even with no chord
        // left.
        assertNull(editeur.findViewById(com.google.android.material.R.id.snackbar_text));
        assertFalse(Database.mMorceauDao.getAll().isEmpty());
    }
}
