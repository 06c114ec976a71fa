/*
 * Checks the chord diagram on the first page of a new song: taps and long presses on fret cells,
 * the first-fret picker, and the cells after the song is reopened. Each cell's image is a layer
 * drawable; layer ic_case_niveau1 holds the fret marker and ic_case_niveau2 the finger. forme
 * renders the finger layer to tell its shape. positionsStockees reads the positions back from the
 * database, so each check covers both what is drawn and what is stored.
 */
package alvora.com.guitarchordideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import alvora.com.guitarchordideas.bd.Database;
import alvora.com.guitarchordideas.entity.Position;

/**
 * Native graphics mode makes drawing onto a Bitmap produce real pixels, which forme needs to
 * sample colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiagrammeTest {

    /**
     * What forme returns when the centre of the cell is not painted in the finger colour.
     */
    private static final int VIDE = 0;

    /**
     * Kept so the reopen test can resume the same home screen and open the last song from it.
     */
    private final ActivityController<AccueilActivity> accueil = Parcours.accueil();
    private AccordFragment page;

    public DiagrammeTest() throws Exception {
        page = (AccordFragment) Parcours.editeur(accueil, R.id.buttonNew).fragments.get(0);
    }

    private ImageButton laCase(int rang, int corde) {
        return Parcours.laCase(page, rang, corde);
    }

    /** The finger's shape, read off the picture it draws: a circle, a rounded or a square barre. */
    private int forme(int rang, int corde) {
        Drawable doigt = Parcours.couche(laCase(rang, corde), R.id.ic_case_niveau2);
        doigt.setBounds(0, 0, 40, 40);
        // Draws into a 40x40 bitmap and samples three pixels on the middle row: x=2 near the left
        // edge, x=20 at the centre, x=38 near the right edge.
        Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        doigt.draw(new Canvas(image));
        int couleur = page.getResources().getColor(R.color.doigt_appui_couleur);
        boolean gauche = image.getPixel(2, 20) == couleur;
        boolean droite = image.getPixel(38, 20) == couleur;
        // An unpainted centre means no finger. Both edges painted means a barre running through
        // the cell (square). Only the right edge painted means a rounded barre end. Anything else
        // counts as a circle.
        if (image.getPixel(20, 20) != couleur) return VIDE;
        if (gauche && droite) return DoigtDrawable.TYPE_BARRE_CARRE;
        return droite ? DoigtDrawable.TYPE_BARRE_ARRONDIE : DoigtDrawable.TYPE_CERCLE;
    }

    /** Stored positions as "row,string" with a "b" for a barre owner. */
    private List<String> positionsStockees() {
        // The list keeps the DAO's order, and the tests compare ordered lists, so that order is
        // part of what they check.
        List<String> cases = new ArrayList<>();
        for (Position p : Database.mPositionDao.getAllByAccord(page.acc.getId())) {
            assertEquals(page.acc.getId(), p.getIdAccord());
            cases.add(p.getLaCase() + "," + p.getCorde() + (p.getBarre() ? "b" : ""));
        }
        return cases;
    }

    private NumberPicker tourner(int frette) {
        NumberPicker picker = page.getView().findViewById(R.id.numberPicker);
        int avant = picker.getValue();
        picker.setValue(frette);
        // NumberPicker.setValue does not notify the listener, so the test calls it with the old
        // and new values as a user's scroll would.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, avant, frette);
        return picker;
    }

    private boolean repere(int rang, int corde) {
        return Parcours.couche(laCase(rang, corde), R.id.ic_case_niveau1) instanceof RepereDrawable;
    }

    @Test
    public void tapPlacesARoundFingerAndTapAgainLiftsIt() {
        laCase(1, 2).performClick();
        assertEquals(List.of("1,2"), positionsStockees());
        assertEquals(DoigtDrawable.TYPE_CERCLE, forme(1, 2));

        laCase(1, 2).performClick();
        assertTrue(positionsStockees().isEmpty());
        assertFalse(Parcours.doigt(laCase(1, 2)));
    }

    @Test
    public void longPressLaysABarreToTheHigherStringsAndLiftsItFromThePressedCell() {
        // The finger tapped on string 4 first stays listed first. Long-pressing string 2 adds its
        // owner "0,2b" and then strings 3 and 5, without a second entry for 4, and leaves string 1
        // empty. On screen, string 2 shows a rounded end, string 3 a square barre, and string 4
        // keeps its circle.
        laCase(0, 4).performClick();

        assertTrue(laCase(0, 2).performLongClick());
        assertEquals(List.of("0,4", "0,2b", "0,3", "0,5"), positionsStockees());
        assertEquals(DoigtDrawable.TYPE_BARRE_ARRONDIE, forme(0, 2));
        assertEquals(DoigtDrawable.TYPE_BARRE_CARRE, forme(0, 3));
        assertEquals(DoigtDrawable.TYPE_CERCLE, forme(0, 4));
        assertFalse(Parcours.doigt(laCase(0, 1)));

        // Long-pressing a covered cell at string 3 removes the positions from there up, including
        // the earlier finger on 4. Only the owner on string 2 remains.
        assertTrue(laCase(0, 3).performLongClick());
        assertEquals(List.of("0,2b"), positionsStockees());
        for (int corde = 3; corde < 6; corde++) {
            assertFalse(Parcours.doigt(laCase(0, corde)));
        }
    }

    @Test
    public void pickerSavesTheFirstFretAndMovesTheMarkers() {
        // At first fret 1, strings 2 and 3 carry markers on row 2 only. After turning to 5, rows 0
        // and 2 are marked, so the markers move with the fret each row stands for.
        assertTrue(repere(2, 2));
        assertTrue(repere(2, 3));

        tourner(5);

        assertEquals("Accord 1 - frette 5", ((TextView) page.getView().findViewById(R.id.nom_accord)).getText().toString());
        assertEquals(Integer.valueOf(5), Database.mAccordDao.getByKey(page.acc.getId()).getPremiereFrette());
        // Expected markers per row 0 to 3 after the change; strings 1 and 4 never carry one.
        boolean[] rangsMarques = {true, false, true, false};
        for (int rang = 0; rang < 4; rang++) {
            assertEquals(rangsMarques[rang], repere(rang, 2));
            assertEquals(rangsMarques[rang], repere(rang, 3));
            assertFalse(repere(rang, 1));
            assertFalse(repere(rang, 4));
        }
    }

    @Test
    public void reopenedSongShowsItsFingersBarreAndFirstFret() throws Exception {
        // Sets up a barre from string 3 on row 1 (covering strings 3 to 5), a finger on row 2
        // string 0, and first fret 7, all of which must survive the reopen.
        laCase(1, 3).performLongClick();
        laCase(2, 0).performClick();
        tourner(7);

        // The home screen was paused when the editor opened; resuming it lets Parcours.editeur
        // click its Resume button again.
        accueil.resume();
        page = (AccordFragment) Parcours.editeur(accueil, R.id.buttonOpenLast).fragments.get(0);

        assertEquals(DoigtDrawable.TYPE_BARRE_ARRONDIE, forme(1, 3));
        assertEquals(DoigtDrawable.TYPE_BARRE_CARRE, forme(1, 4));
        assertEquals(DoigtDrawable.TYPE_BARRE_CARRE, forme(1, 5));
        assertEquals(DoigtDrawable.TYPE_CERCLE, forme(2, 0));
        assertFalse(Parcours.doigt(laCase(1, 2)));
        assertEquals(7, ((NumberPicker) page.getView().findViewById(R.id.numberPicker)).getValue());
        assertTrue(repere(2, 2));
        assertFalse(repere(1, 2));
    }
}
