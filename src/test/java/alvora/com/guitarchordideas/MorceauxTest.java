/*
 * Walks a song's life through the UI: creating it from the home screen, listing and opening stored
 * songs, resuming the last one, renaming it, deleting it, and leaving the editor by the up arrow.
 * Songs are made either through the editor or stored directly with Parcours.morceau. The home
 * screen controller is kept per test and resumed after the editor, so the test can read its
 * refreshed buttons. Results are checked both in the database, through the DAOs, and on screen.
 */
package alvora.com.guitarchordideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import alvora.com.guitarchordideas.bd.Database;
import alvora.com.guitarchordideas.entity.Accord;
import alvora.com.guitarchordideas.entity.Morceau;

@RunWith(RobolectricTestRunner.class)
public class MorceauxTest {

    /**
     * One home screen per test instance; every test that returns home resumes this same
     * controller.
     */
    private final ActivityController<AccueilActivity> accueil = Parcours.accueil();

    private static String nomAffiche(MainActivity editeur, int page) {
        TextView nom = editeur.fragments.get(page).getView().findViewById(R.id.nom_accord);
        return nom.getText().toString();
    }

    /** The editor shows the song with its pages, the first ones named in order. */
    private static void assertOuvert(MainActivity editeur, long idMorceau, int pages, String... noms) {
        assertEquals(Long.valueOf(idMorceau), editeur.idMorceau);
        assertEquals(pages, editeur.mViewPager.getAdapter().getCount());
        // Only the first noms.length pages are compared by name, so a song with 3 chords can be
        // checked by its first 2 names.
        for (int i = 0; i < noms.length; i++) {
            assertEquals(noms[i], nomAffiche(editeur, i));
        }
    }

    /**
     * The Open and Resume buttons are read after this call, and the tests expect them to reflect
     * the songs stored meanwhile.
     */
    private void retourAccueil() {
        accueil.resume();
    }

    /**
     * peek leaves the for-result request queued, so a test can take it later to deliver the list's
     * result back to the home screen.
     */
    private ListeMorceauxActivity liste() throws Exception {
        accueil.get().findViewById(R.id.buttonOpen).performClick();
        ShadowActivity.IntentForResult demande = shadowOf(accueil.get()).peekNextStartedActivityForResult();
        assertEquals(ListeMorceauxActivity.REQUEST_MORCEAU_ID, demande.requestCode);
        return Parcours.<ListeMorceauxActivity>suivante(accueil.get()).get();
    }

    /**
     * Builds each row's view from the list's adapter and collects its text, in adapter order.
     */
    private static List<String> titresAffiches(ListeMorceauxActivity liste) {
        ListView vue = liste.findViewById(R.id.liste_morceaux);
        List<String> titres = new java.util.ArrayList<>();
        for (int i = 0; i < vue.getAdapter().getCount(); i++) {
            titres.add(((TextView) vue.getAdapter().getView(i, null, vue)).getText().toString());
        }
        return titres;
    }

    @Test
    public void newSongIsStoredWithOneChordAndEnablesTheOtherButtons() throws Exception {
        MainActivity editeur = Parcours.editeur(accueil, R.id.buttonNew);

        List<Morceau> morceaux = Database.mMorceauDao.getAll();
        assertEquals(1, morceaux.size());
        // A new song is titled "nouveau " with a trailing space. Its single chord has ordre 1 and
        // first fret 1.
        assertEquals("nouveau ", morceaux.get(0).getIntitule());
        List<Accord> accords = Database.mAccordDao.getAllByMorceau(morceaux.get(0).getId());
        assertEquals(1, accords.size());
        assertEquals("Accord 1", accords.get(0).getNom());
        assertEquals(Integer.valueOf(1), accords.get(0).getOrdre());
        assertEquals(Integer.valueOf(1), accords.get(0).getPremiereFrette());
        assertEquals(1, editeur.mViewPager.getAdapter().getCount());
        assertEquals("Accord 1", nomAffiche(editeur, 0));

        retourAccueil();
        assertTrue(accueil.get().findViewById(R.id.buttonOpen).isEnabled());
        assertTrue(accueil.get().findViewById(R.id.buttonOpenLast).isEnabled());
    }

    @Test
    public void openListsSongsByTitleAndOpensThePickedOneWithItsChordsInOrder() throws Exception {
        // Stored in this order and expected in the list in the same order; the second song has 3
        // chords.
        Parcours.morceau("Premier", "Do");
        long deuxieme = Parcours.morceau("Deuxième", "La", "Mi", "Sol");
        Parcours.morceau("Troisième", "Ré");
        retourAccueil();
        ListeMorceauxActivity liste = liste();
        assertEquals(List.of("Premier", "Deuxième", "Troisième"), titresAffiches(liste));

        // Picking row 1 ("Deuxième") finishes the list with that song's id under the extra "id".
        shadowOf((ListView) liste.findViewById(R.id.liste_morceaux)).performItemClick(1);
        assertTrue(liste.isFinishing());
        Intent resultat = shadowOf(liste).getResultIntent();
        assertEquals(Long.valueOf(deuxieme), resultat.getExtras().get("id"));
        Intent demande = shadowOf(accueil.get()).getNextStartedActivityForResult().intent;
        // The result goes to the home screen by hand, paired with the intent it had started for
        // result, so it then opens the editor.
        shadowOf(accueil.get()).receiveResult(demande, shadowOf(liste).getResultCode(), resultat);

        // Parcours.morceau inserted the chords last one first, yet pages 1 and 2 read "La" and
        // "Mi", so the editor orders chords by ordre, not by insertion.
        assertOuvert(Parcours.<MainActivity>suivante(accueil.get()).get(), deuxieme, 3, "La", "Mi");
    }

    @Test
    public void resumeOpensTheLastSong() throws Exception {
        Parcours.morceau("Premier", "Do", "Fa");
        long dernier = Parcours.morceau("Dernier", "La", "Mi");
        retourAccueil();

        // Resume opens "Dernier", the song stored last, with its 2 chords in order.
        assertOuvert(Parcours.editeur(accueil, R.id.buttonOpenLast), dernier, 2, "La", "Mi");
    }

    @Test
    public void renameStoresTheNameOnlyOnOkAndTheExportCarriesIt() throws Exception {
        MainActivity editeur = Parcours.editeur(accueil, R.id.buttonNew);

        // Cancel must leave the stored title "nouveau ". Only OK writes the typed name, shows the
        // toast, and carries the name into the export subject and the song list.
        AlertDialog dialogue = nommer(editeur, "Sans nom");
        dialogue.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("nouveau ", Database.mMorceauDao.getLast().getIntitule());

        dialogue = nommer(editeur, "Blues du soir");
        dialogue.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is drained so the toast raised by the OK click is there before it is read.
        Parcours.attendre();
        assertEquals("Blues du soir", Database.mMorceauDao.getLast().getIntitule());
        assertEquals("Morceau nommé : Blues du soir", ShadowToast.getTextOfLatestToast());

        shadowOf(editeur).clickMenuItem(R.id.action_export_morceau);
        Intent envoi = shadowOf(editeur).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Accords du morceau : Blues du soir", envoi.getStringExtra(Intent.EXTRA_SUBJECT));

        retourAccueil();
        assertEquals(List.of("Blues du soir"), titresAffiches(liste()));
    }

    /**
     * Opens the rename dialog from the editor menu and drains the looper so the fragment
     * transaction has run. It then finds the fragment by its tag "nommer" and types the name into
     * its EditText, the dialog's only view.
     */
    private static AlertDialog nommer(MainActivity editeur, String nom) {
        shadowOf(editeur).clickMenuItem(R.id.action_nommer_morceau);
        Parcours.attendre();
        NomMorceauDialog fragment = (NomMorceauDialog) editeur.getSupportFragmentManager().findFragmentByTag("nommer");
        AlertDialog dialogue = (AlertDialog) fragment.getDialog();
        ((EditText) shadowOf(dialogue).getView()).setText(nom);
        return dialogue;
    }

    @Test
    public void deleteRemovesTheSongWithItsChordsAndPositions() throws Exception {
        MainActivity editeur = Parcours.editeur(accueil, R.id.buttonNew);
        AccordFragment page = (AccordFragment) editeur.fragments.get(0);
        Parcours.laCase(page, 0, 0).performClick();
        long idAccord = page.acc.getId();
        assertEquals(1, Database.mPositionDao.getAllByAccord(idAccord).size());

        // Deleting removes the song, its chord and that chord's position, shows a toast and
        // finishes the editor. Back home, with no song left, Open and Resume are disabled again.
        shadowOf(editeur).clickMenuItem(R.id.action_supp_morceau);

        assertTrue(Database.mMorceauDao.getAll().isEmpty());
        assertEquals(null, Database.mAccordDao.getByKey(idAccord));
        assertTrue(Database.mPositionDao.getAllByAccord(idAccord).isEmpty());
        assertEquals("Morceau supprimé", ShadowToast.getTextOfLatestToast());
        assertTrue(editeur.isFinishing());
        retourAccueil();
        assertFalse(accueil.get().findViewById(R.id.buttonOpen).isEnabled());
        assertFalse(accueil.get().findViewById(R.id.buttonOpenLast).isEnabled());
    }

    @Test
    public void upArrowGoesBackHome() throws Exception {
        MainActivity editeur = Parcours.editeur(accueil, R.id.buttonNew);

        // The host's task manager is not played here: the arrow is handled by navigating up to
        // the manifest's parent, which a device then brings back.
        assertTrue(shadowOf(editeur).clickMenuItem(android.R.id.home));
        // The up target is the parent activity declared for the editor, which must be the home
        // screen.
        assertEquals(AccueilActivity.class.getName(),
                editeur.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
