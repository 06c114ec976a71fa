/*
 * Covers the editor's export menu item and the home screen's About dialog. The export test builds
 * a two-chord song and checks the chooser intent, which wraps an HTML send intent whose text draws
 * each chord as a text grid. The About tests press the rate button. They check that it opens the
 * store page, or shows an error toast when nothing can handle it, and that the dialog closes
 * either way.
 */
package alvora.com.guitarchordideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExportEtAProposTest {

    @After
    public void finirSnackbar() {
        Parcours.finirSnackbar();
    }

    @Test
    public void exportMailsEachChordAsAGridOfItsPositions() throws Exception {
        MainActivity editeur = Parcours.editeur(Parcours.accueil(), R.id.buttonNew);
        AccordFragment page = (AccordFragment) editeur.fragments.get(0);
        // Chord 1 gets a finger at row 0, string 0 and a barre from row 1, string 3; chord 2 gets
        // a finger at row 3, string 5 and first fret 3.
        Parcours.laCase(page, 0, 0).performClick();
        Parcours.laCase(page, 1, 3).performLongClick();
        editeur.findViewById(R.id.fab).performClick();
        editeur.mViewPager.setCurrentItem(1);
        Parcours.attendre();
        page = (AccordFragment) editeur.fragments.get(1);
        Parcours.laCase(page, 3, 5).performClick();
        NumberPicker picker = page.getView().findViewById(R.id.numberPicker);
        picker.setValue(3);
        // setValue alone does not notify the listener, so it is called directly, moving from 1 to
        // 3.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 3);

        shadowOf(editeur).clickMenuItem(R.id.action_export_morceau);

        Intent choix = shadowOf(editeur).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, choix.getAction());
        assertEquals("Envoyer le morceau avec…", choix.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent envoi = choix.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envoi.getAction());
        assertEquals("text/html", envoi.getType());
        assertEquals("Accords du morceau : nouveau ", envoi.getStringExtra(Intent.EXTRA_SUBJECT));
        CharSequence texte = envoi.getCharSequenceExtra(Intent.EXTRA_TEXT);
        assertTrue(texte instanceof Spanned);
        // Each grid is the chord name, the nut line " ------", then one line per row. A row line
        // starts with one column holding the first fret on the first row, then one character per
        // string 0 to 5. So "1o|||||" is fret 1 with a finger on string 0, " |||(==" is the barre
        // starting on string 3 and running over 4 and 5, and chord 2 gives "3||||||" and "
        // |||||o".
        String grilles = "Accord 1\n ------\n1o|||||\n |||(==\n ||||||\n ||||||\n\n\n"
                + "Accord 2\n ------\n3||||||\n ||||||\n ||||||\n |||||o\n\n\n"
                + "Pour un affichage correct des diagrammes, utilisez une police à chasse fixe comme Courier New.\n\n"
                + "Généré par l'application Diagrammes d'accords";
        // Non-breaking spaces in the sent text become plain spaces and the ends are trimmed before
        // comparing; the body opens with the song title "nouveau ".
        assertEquals("nouveau \n\n" + grilles, texte.toString().replace('\u00a0', ' ').trim());
    }

    /**
     * Starts a new home screen, clicks its About item and returns the most recently shown
     * AlertDialog.
     */
    private static AlertDialog aPropos() {
        AccueilActivity accueil = Parcours.accueil().get();
        shadowOf(accueil).clickMenuItem(R.id.action_a_propos);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aboutShowsTheTextWithItsLinkAndRateOpensTheStorePage() {
        AlertDialog dialogue = aPropos();
        assertTrue(dialogue.isShowing());
        assertEquals("À propos", ((TextView) shadowOf(dialogue).getCustomTitleView()).getText().toString());
        TextView message = (TextView) shadowOf(dialogue).getView();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_a_propos), message.getText().toString());
        // The message text must carry exactly one link.
        assertEquals(1, message.getUrls().length);
        assertEquals("Noter l'application", dialogue.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        dialogue.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Parcours.attendre();

        Intent boutique = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, boutique.getAction());
        assertEquals(Uri.parse("market://details?id=alvora.com.guitarchordideas"), boutique.getData());
        assertFalse(dialogue.isShowing());
    }

    @Test
    public void rateWithNoStoreAppShowsTheErrorToast() {
        AlertDialog dialogue = aPropos();
        // With activity checks on, starting an activity nothing resolves throws instead of being
        // recorded, so the rate click hits the no-store path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        dialogue.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Parcours.attendre();

        assertEquals("Aucune boutique d'applications n'est installée", ShadowToast.getTextOfLatestToast());
        assertFalse(dialogue.isShowing());
    }
}
