package alvora.com.guitarchordideas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.widget.ImageButton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import alvora.com.guitarchordideas.bd.Database;
import alvora.com.guitarchordideas.entity.Accord;
import alvora.com.guitarchordideas.entity.Morceau;

/**
 * Walks the app as a user does: starts it through its launcher entry, follows the activities it
 * starts, and reads what a fret cell shows.
 */
final class Parcours {

    private Parcours() {
    }

    /** The home screen, started from the launch intent that the package manager gives. */
    static ActivityController<AccueilActivity> accueil() {
        Context context = RuntimeEnvironment.getApplication();
        Intent lancement = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(AccueilActivity.class, lancement).setup();
    }

    /** Starts the activity that {@code depuis} asked for last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> suivante(Activity depuis) throws Exception {
        Intent intent = shadowOf(depuis).getNextStartedActivity();
        Class<T> classe = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controleur = Robolectric.buildActivity(classe, intent).setup();
        attendre();
        return controleur;
    }

    /** The editor after a click on one of the home screen's buttons. */
    static MainActivity editeur(ActivityController<AccueilActivity> accueil, int bouton) throws Exception {
        accueil.get().findViewById(bouton).performClick();
        accueil.pause();
        return Parcours.<MainActivity>suivante(accueil.get()).get();
    }

    static void attendre() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the snackbar on screen time out. The library keeps one that waits behind another only
     * weakly, so a collection could drop it unseen; and one left by an ended test never times out.
     */
    static void finirSnackbar() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** Stores a song whose chords are given in their order, inserted last one first. */
    static long morceau(String titre, String... accords) {
        Morceau morceau = new Morceau();
        morceau.setIntitule(titre);
        morceau.setDate(new java.sql.Date(0));
        long id = Database.mMorceauDao.insert(morceau);
        for (int i = accords.length; i > 0; i--) {
            Accord accord = new Accord();
            accord.setNom(accords[i - 1]);
            accord.setOrdre(i);
            accord.setPremiereFrette(i);
            accord.setMorceauId(id);
            Database.mAccordDao.insert(accord);
        }
        return id;
    }

    /** The fret cell of the page, row and string counted from 0. */
    static ImageButton laCase(AccordFragment page, int rang, int corde) {
        return page.getView().findViewById(page.getResources().getIdentifier(
                "case" + (rang + 1) + (corde + 1), "id", page.requireActivity().getPackageName()));
    }

    static Drawable couche(ImageButton laCase, int couche) {
        return ((LayerDrawable) laCase.getDrawable()).findDrawableByLayerId(couche);
    }

    static boolean doigt(ImageButton laCase) {
        return couche(laCase, R.id.ic_case_niveau2) instanceof DoigtDrawable;
    }
}
