package alvora.com.guitarchordideas;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, through the manifest's launcher entry, and prints the
 * home screen's buttons. Surefire runs it only when named: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        AccueilActivity accueil = Parcours.accueil().get();
        System.out.println("Started " + accueil.getClass().getName() + " in "
                + accueil.getApplication().getClass().getSimpleName());
        imprimer(accueil.getWindow().getDecorView());
    }

    private static void imprimer(View vue) {
        if (vue instanceof Button) {
            Button bouton = (Button) vue;
            System.out.println("  button \"" + bouton.getText() + "\" "
                    + (bouton.isEnabled() ? "enabled" : "disabled"));
        } else if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                imprimer(((ViewGroup) vue).getChildAt(i));
            }
        }
    }
}
