package alvora.com.guitarchordideas;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import alvora.com.guitarchordideas.bd.Database;
import alvora.com.guitarchordideas.entity.Accord;
import alvora.com.guitarchordideas.entity.Morceau;
import alvora.com.guitarchordideas.entity.Position;

import java.util.ArrayList;
import java.util.List;

public class Send {

    /**
     * options pour choisir l'affichage du texte des positions
     */
    static final int AUTRE_CASE_BARE = 2;
    static final int PREMIERE_CASE_BARE = 1;
    /**
     * Holds the positions of the chord being written; both lookup helpers read this list.
     */
    static List<Position> positions = new ArrayList<>();

    /**
     * envoi des donnees par mail
     * resultat a aspect en mail à peu près correct en utilisant un font "Courier New" ou une font monospace
     *
     * @param morceau morceau à exporter
     */
    public static void sendEmail(Context context, Morceau morceau) {

        String texte = prepareTexte(context, morceau);


        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // An empty recipient list leaves the choice of address to the mail app.
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.envoi_mail_sujet) + morceau.getIntitule());
        sendIntent.setType("text/html");


        // Html.fromHtml turns the markup into styled text. The Courier New block keeps the grid
        // columns aligned.
        sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<!DOCTYPE html>" + "<html>" +
                "<h3> " + morceau.getIntitule() + " </h3> " + "<div style=\"font-family:'Courier New'\"> " + texte + " </div>"
                + "</html>"));

        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.choix_client_envoi_texte)));

    }


    /**
     * contenu du message texte envoyé par mail
     *
     * @param morceau : morceau à exporter
     * @return le String contenant les données du morceau
     */
    private static String prepareTexte(Context ctx, Morceau morceau) {
        StringBuilder texte = new StringBuilder("");
        List<Accord> accords = morceau.getAccords();

        positions = new ArrayList<>();
        for (Accord acc : accords) {
            // Reloaded for each chord before its grid is written.
            positions = Database.mPositionDao.getAllByAccord(acc.getId());
            texte.append(acc.getNom()).append("<br>");
            texte.append("&nbsp;------").append("<br>");

            //prepare le contenu du message
            for (int fi = 0; fi < 4; fi++) {
                if (fi == 0) {
                    // Only the first row starts with the first fret number; the other rows start
                    // with one space. Columns stay aligned only while that number is a single
                    // digit.
                    texte.append(acc.getPremiereFrette().toString());
                    texte.append("</pre>");
                } else texte.append("&nbsp;");
                for (int co = 0; co < 6; co++) {
                    Position pos = getPositionByRangCorde(fi, co);
                    if (pos != null) {
                        if (pos.getBarre()) {
                            texte.append("(");
                        } else if (rangContientBarre(fi, co) == AUTRE_CASE_BARE) {
                            texte.append("=");
                        } else  //position
                            texte.append("o");
                    } else //il n'y a pas de note
                        texte.append("|");
                }
                texte.append("<br>");
            }


            texte.append("</pre><br>");
            texte.append("<br>");
        }
        texte.append(ctx.getString(R.string.correct_font_text)).append("<br>"). append("<br>");
        texte.append("<div style=\"font-style: italic;\"> " + ctx.getString(R.string.genere_par) + "</div>");
        return texte.toString();
    }

    /**
     * @param fi    : le rang de la fette (0 à 3)
     * @param co    : le rang de la corde(0 à 5)
     * @return La position à trouver, ou null si aucune n'a été trouvée
     */
    private static Position getPositionByRangCorde(int fi, int co) {

        for (Position p : positions) {
            if (p.getCorde() == co && p.getLaCase() == fi) return p;
        }
        return null;
    }

    /**
     * @param fi : le rang de la frette
     * @param co : le rang de la corde à partir duquel on cherche vers la corde 0
     * @return AUTRE_CASE_BARE si une position barrée existe sur ce rang, PREMIERE_CASE_BARE sinon
     * @see #getPositionByRangCorde(int, int)
     */
    private static int rangContientBarre(int fi, int co) {
        // Scans from string co down to string 0, including co itself.
        for (int c = co; c > -1; c--) {
            Position p = getPositionByRangCorde(fi, c);
            if (p != null) if (p.getBarre()) return AUTRE_CASE_BARE;
        }
        return PREMIERE_CASE_BARE;
    }

}
