package alvora.com.guitarchordideas;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import alvora.com.guitarchordideas.bd.Database;
import alvora.com.guitarchordideas.entity.Accord;
import alvora.com.guitarchordideas.entity.Position;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Fragment affichant le diagramme d'un accord.
 */
public class AccordFragment extends Fragment {
    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ACCORD = "accord";
    public static final String ARG_MORCEAU = "morceau";

    /**
     * Absolute fret numbers that carry a position marker on the neck, not offsets from the first
     * fret shown.
     */
    public static final int[] casesReperes = {3, 5, 7, 9, 12, 15, 17, 19,
            21};

    /**
     * La vue principale du fragment
     */
    View rootView;

    /**
     * Un tableau avec les position actuellement cochées,
     * elles sont retrouvées par clé étant = à l'id du bouton de la case
     */
    private Map<Integer, Position> casesCliquees;

    /**
     * Tableau des boutons des cases du diagramme
     */
    ImageButton[][] boutonCase = new ImageButton[5][6];
    /**
     * Indexed [fret row][string] like boutonCase; dessinerGuitar only fills rows 0 to 3, so row 4
     * stays null.
     */
    BitmapDrawable[][] casesFond = new BitmapDrawable[5][6];
    /**
     * A null entry means the cell has no marker, and redraws then keep the layout's default marker
     * layer.
     */
    RepereDrawable[][] reperes = new RepereDrawable[5][6];


    Accord acc;
    NumberPicker numberPicker;
    TextView txtNomAccord;
    List<Position> positions;
    /**
     * Holds the marker test for the row being drawn; dessineLesFonds reads it, so it must be set
     * before that row's cells.
     */
    boolean repereAdessiner;

    public AccordFragment() {
        // Default chord, so the first fret can be set before onResume loads the stored one.
        acc = new Accord();
        positions = new ArrayList<>();
        casesCliquees = new HashMap<>();
        repereAdessiner = false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_main, container, false);

        numberPicker = rootView.findViewById(R.id.numberPicker);
        numberPicker.setMinValue(1);
        // With 4 rows on screen, the highest first fret 18 shows frets 18 to 21, the last entry of
        // casesReperes.
        numberPicker.setMaxValue(18);
        numberPicker.setWrapSelectorWheel(false);
        // Never null past this point, since repereAdessiner and setValue unbox it.
        if (acc.getPremiereFrette() == null) acc.setPremiereFrette(1);
        numberPicker.setOnValueChangedListener(new NumberPicker
                .OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int
                    newVal) {
                txtNomAccord.setText(acc.getNom() + " - " + getString(R
                        .string.fret_num) + " " + newVal);
                // The first fret must be stored before the redraw, because marker placement
                // depends on it; it is then saved.
                acc.setPremiereFrette(newVal);
                dessinerGuitar();
                Database.mAccordDao.update(acc);
            }
        });

        return rootView;
    }

    /**
     * Redraws the 4 x 6 grid. Buttons are found by name "case" + row + string, both 1-based: row
     * 0, string 2 gives "case13". Each call installs fresh listeners and refills casesCliquees by
     * button id, so redrawing never duplicates entries.
     */
    protected void dessinerGuitar() {

        int rangFrette, caseNum, nomCaseId;
        ImageButton boutonAssociee;
        Position positionTrouvee;

        for (rangFrette = 0; rangFrette < 4; ++rangFrette) {
            // Computed per row before its cells, since dessineLesFonds uses the field.
            repereAdessiner = repereAdessiner(rangFrette);
            for (caseNum = 0; caseNum < 6; ++caseNum) {

                // retrouve l'id associe a la case par son nom
                String nomCase = "case" + (rangFrette + 1) + (caseNum + 1);
                // getIdentifier returns 0 when no id has that name.
                nomCaseId = getResources().getIdentifier(nomCase, "id",
                        getActivity().getPackageName());
                // retrouve la case avec l'Id trouvé dans le fichier de
                // disposition et lui donne son fond
                boutonAssociee = rootView.findViewById(nomCaseId);

                //memorise le bouton associé à la position
                boutonCase[rangFrette][caseNum] = boutonAssociee;

                Logger.getLogger("fragment").fine("rang " + rangFrette + " i " +
                        caseNum + " " + boutonAssociee);

                //dessiner le fond de la case
                dessineLesFonds(rangFrette, caseNum, nomCase, boutonAssociee);

                // Si l'utilisateur clique sur un bouton on ajoute celui-ci à
                // la position en cours
                boutonAssociee.setOnClickListener(new ClickOnCase());
                boutonAssociee.setOnLongClickListener(new LongClickOnCase());

                // Voit si une position est associée au bouton actuel
                positionTrouvee = getPositionByRangCorde(rangFrette, caseNum);

                // A barre owner is drawn rounded; any other finger is a square barre part if a
                // barre owner sits on a lower or equal string of the same row, else a circle.
                if (positionTrouvee != null) {
                    // Je dessine une case
                    dessineDoigt(rangFrette, caseNum, 0, boutonAssociee,
                            positionTrouvee.getBarre() ? DoigtDrawable
                                    .TYPE_BARRE_ARRONDIE : rangContientBarre
                                    (rangFrette, caseNum));
                    // On memorise que la case est connue comme cliquee elle
                    // sera utilisee pour effacer en cas
                    // de clic sur case deja choisie
                    casesCliquees.put(boutonAssociee.getId(), positionTrouvee);
                }
            }
        }
    }

    /**
     * Indique s'il y a un repere mis en place à la frette donnée
     * @param rang La frette testée
     */
    private boolean repereAdessiner(int rang) {
        int i;
        for (i = 0; i < casesReperes.length; ++i) {
            if (rang == casesReperes[i] - acc.getPremiereFrette()) {
                Log.d("repère ", casesReperes[i] + " en case "
                        + (rang - acc.getPremiereFrette() + 1));
                return true;
            }
        }
        return false;
    }

    /**
     * Renvoi s'il y a une case barré pour l'arrière d'une case donnée
     * @param rang La frette parcourue
     * @param corde La corde sur laquelle on test la barre
     * @return TYPE_BARRE_CARRE ou TYPE_CERCLE
     */
    private int rangContientBarre(int rang, int corde) {
        Position positionTrouvee;
        while (corde > -1) {
            positionTrouvee = getPositionByRangCorde(rang, corde);
            if (positionTrouvee != null && positionTrouvee.getBarre()) return
                    DoigtDrawable.TYPE_BARRE_CARRE;
            corde--;
        }
        return DoigtDrawable.TYPE_CERCLE;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Arguments must be set; a missing key reads as 0.
        Bundle arguments = getArguments();
        long accordId = arguments.getLong(ARG_ACCORD);
        long morceauId = arguments.getLong(ARG_MORCEAU);
        // Ids go on the default chord first, so a chord not yet in the database still carries
        // them; a stored chord replaces it below.
        acc.setId(accordId);
        acc.setMorceauId(morceauId);

        Accord accordBD = Database.mAccordDao.getByKey(accordId);
        if (accordBD != null) {
            acc = accordBD;
        }
        txtNomAccord = rootView.findViewById(R.id.nom_accord);
        txtNomAccord.setText(acc.getNom());
        positions = Database.mPositionDao.getAllByAccord(accordId);
        if (!positions.isEmpty()) acc.setPositions(positions);

        // setValue does not fire the change listener, so here the label keeps only the name and
        // nothing is saved.
        dessinerGuitar();

        numberPicker.setValue(acc.getPremiereFrette());
    }

    /**
     * Returns the first position on that row and string, or null if the cell is empty.
     */
    Position getPositionByRangCorde(int rangFrette, int corde) {
        for (Position pos : positions) {
            if (pos.getCorde() == corde && pos.getLaCase() == rangFrette) {
                return pos;
            }
        }
        return null;
    }

    /**
     * A click toggles one finger: an empty cell is stored and drawn as a circle, a taken cell is
     * deleted and cleared.
     */
    private class ClickOnCase implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // retrouve le bouton concerne
            ImageButton boutonCliquee = (ImageButton) v;
            // recupere son id qui nous servira de clef, car il est unique
            int idBt = boutonCliquee.getId();
            Position retrouvee;

            // si la clef est en memoire cela signifie que ce bouton a déjà
            // été cliqué
            if (!casesCliquees.containsKey(idBt)) {
                // Creation de la nouvelle position en gardant l'id du bouton
                // pour retrouver la case
                // memorisation en memoire vive pour re affichage plus tard
                Position pos = creePositionAPartirDuBouton(idBt);
                positions.add(pos);
                pos.setIdAccord(acc.getId());
                // The id returned by the insert is kept so the later delete can target this row.
                pos.setId(Database.mPositionDao.insert(pos));
                casesCliquees.put(idBt, pos);
                // Always a circle here, even on a row with a barre; the barre shape only appears
                // on the next full redraw.
                dessineDoigt(pos.getLaCase(), pos.getCorde(), 0,
                        boutonCliquee, DoigtDrawable.TYPE_CERCLE);
            } else {
                //sinon supprime la case de la base si elle y était, sinon
                // marche pas le premier coup
                retrouvee = casesCliquees.get(idBt);
                if (retrouvee != null) {
                    Database.mPositionDao.delete(casesCliquees.get(idBt).getId());
                    positions.remove(retrouvee);
                    casesCliquees.remove(idBt);
                    effaceDoigt(retrouvee.getLaCase(), retrouvee.getCorde(),
                            boutonCliquee);
                }
            }

        }

    }

    /**
     * A long press on an empty cell places a barre: the cell becomes the rounded owner and every
     * higher string on the same row gets a square part. On a taken cell it removes that cell and
     * every higher string of the row, whatever placed them.
     */
    private class LongClickOnCase implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // retrouve le bouton concerne
            ImageButton boutonCliquee = (ImageButton) v;
            // recupere son id qui nous servira de clef, car il est unique
            int idBt = boutonCliquee.getId();
            Position pos;
            int numCorde;

            if (!casesCliquees.containsKey(idBt)) {
                pos = ajoutCaseAuBarre(v, true);
                if (pos == null) return true;
                // Owner on string 2 fills strings 3, 4 and 5; owner on string 5 adds nothing.
                // Cells already taken are left as they are.
                if ((numCorde = pos.getCorde() + 1) <
                        6) {
                    for (; numCorde < 6; ++numCorde) {
                        // On ne bloque pas le premier signal du clic
                        // sinon double effet
                        ajoutCaseAuBarre(boutonCase[pos.getLaCase()][numCorde], false);
                    }
                }

            } else {
                //sinon supprime la case de la base si elle y était, sinon
                // marche pas le premier coup
                pos = casesCliquees.get(idBt);
                Database.mPositionDao.delete(casesCliquees.get(idBt).getId());
                positions.remove(pos);
                casesCliquees.remove(idBt);
                effaceDoigt(pos.getLaCase(), pos.getCorde(),
                        boutonCliquee);
                if ((numCorde = pos.getCorde() + 1) <
                        6) {
                    for (; numCorde < 6; ++numCorde) {
                        // On ne bloque pas le premier signal du clic
                        // sinon double effet
                        enleveCaseAuBarre(boutonCase[pos.getLaCase()][numCorde]);
                    }
                }

            }
            // Returning true consumes the long press, so the click listener does not also toggle
            // the cell.
            return true;
        }

        /**
         * typeProprietaire true stores the cell as a barre owner drawn rounded; false stores a
         * plain position drawn square. Returns null when the cell was already taken.
         */
        private Position ajoutCaseAuBarre(View v, boolean typeProprietaire) {
            ImageButton boutonCliquee;
            int idBt;

            Position pos = null;

            // retrouve le bouton concerne
            boutonCliquee = (ImageButton) v;
            // recupere son id qui nous servira de clef, car il est unique
            idBt = boutonCliquee.getId();

            if (!casesCliquees.containsKey(idBt)) {
                // Creation de la nouvelle position en gardant l'id du bouton
                // pour retrouver la case
                // memorisation en memoire vive pour re affichage plus tard
                pos = creePositionAPartirDuBouton(idBt);
                positions.add(pos);
                pos.setIdAccord(acc.getId());
                pos.setBarre(typeProprietaire);
                pos.setId(Database.mPositionDao.insert(pos));
                casesCliquees.put(idBt, pos);
                int typeBarre = DoigtDrawable.TYPE_BARRE_CARRE;
                if (typeProprietaire) typeBarre = DoigtDrawable
                        .TYPE_BARRE_ARRONDIE;
                dessineDoigt(pos.getLaCase(), pos.getCorde(), 0,
                        boutonCliquee, typeBarre);
            }
            return pos;
        }


        /**
         * Removes the cell only if it is taken; returns the removed position or null.
         */
        private Position enleveCaseAuBarre(View v) {
            ImageButton boutonCliquee;
            int idBt;

            Position pos = null;

            // retrouve le bouton concerne
            boutonCliquee = (ImageButton) v;
            // recupere son id qui nous servira de clef, car il est unique
            idBt = boutonCliquee.getId();

            if (casesCliquees.containsKey(idBt)) {

                pos = casesCliquees.get(idBt);
                Database.mPositionDao.delete(casesCliquees.get(idBt).getId());
                positions.remove(pos);
                casesCliquees.remove(idBt);
                effaceDoigt(pos.getLaCase(), pos.getCorde(),
                        boutonCliquee);
            }
            return pos;
        }
    }


    /**
     * Retrouve une position à partir de l'id de bouton associé
     *
     * @param idBt L'id du bouton
     * @return la position créée, null si non retrouvée
     */
    private Position creePositionAPartirDuBouton(int idBt) {
        int rangFrette, numCorde;
        Position pos;
        for (rangFrette = 0; rangFrette < 4; ++rangFrette)
            for (numCorde = 0; numCorde < 6; ++numCorde) {
                // si le bouton a le même id c'est celui-ci
                if (boutonCase[rangFrette][numCorde].getId() == idBt) {
                    pos = new Position();
                    pos.setCorde(numCorde);
                    pos.setLaCase(rangFrette);
                    return pos;
                }
            }
        return null;
    }

    /**
     * Rebuilds the cell from case_layer: background, optional marker, then the finger on level 2.
     * Callers always pass 0, so no number is drawn.
     */
    private void dessineDoigt(int rangFrette, int numCorde, int
            numDoigt, ImageButton boutonCliquee, int barre) {
        LayerDrawable caseDessinee;
        Drawable doigtDeNiveau2;

        caseDessinee = (LayerDrawable) this.getResources().getDrawable(R
                .drawable
                .case_layer);

        doigtDeNiveau2 = caseDessinee.findDrawableByLayerId(R
                .id.ic_case_niveau2);

        DoigtDrawable doigtADessiner;
        // The layer's own drawable is reused only when the resource already holds a DoigtDrawable;
        // otherwise one with the requested shape is made.
        if (doigtDeNiveau2 != null && doigtDeNiveau2 instanceof
                DoigtDrawable &&
                numDoigt < 10) {
            doigtADessiner = (DoigtDrawable) doigtDeNiveau2;
        } else {
            doigtADessiner = new DoigtDrawable(getContext(),
                    barre);
        }
        // setCount is what makes the finger visible; with 0 the marker shows without a number.
        doigtADessiner.setCount(numDoigt);


        // mutate detaches this drawable's state from the shared resource, so changing layers does
        // not alter every other cell built from case_layer.
        caseDessinee.mutate();

        caseDessinee.setDrawableByLayerId(R
                .id.ic_case_niveau2, doigtADessiner);
        // Uses the background saved by dessineLesFonds; null if that lookup stopped early.
        caseDessinee.setDrawableByLayerId(R.id.ic_case_fond, casesFond[rangFrette][numCorde]);
        if (reperes[rangFrette][numCorde] != null) {
            caseDessinee.setDrawableByLayerId(R.id.ic_case_niveau1,
                    reperes[rangFrette][numCorde]);
        }
        boutonCliquee.setImageDrawable(caseDessinee);

    }

    /**
     * Same build as dessineDoigt, but level 2 gets the resource's own layer back, which removes
     * the finger.
     */
    private void effaceDoigt(int rangFrette, int numCorde,
                             ImageButton boutonCliquee) {
        LayerDrawable caseDessinee;
        Drawable doigtDeNiveau2;

        caseDessinee = (LayerDrawable) this.getResources().getDrawable(R
                .drawable.case_layer);

        doigtDeNiveau2 = caseDessinee.findDrawableByLayerId(R.id.ic_case_niveau2);

        caseDessinee.mutate();

        caseDessinee.setDrawableByLayerId(R
                .id.ic_case_niveau2, doigtDeNiveau2);
        caseDessinee.setDrawableByLayerId(R.id.ic_case_fond, casesFond[rangFrette][numCorde]);
        if (reperes[rangFrette][numCorde] != null) {
            caseDessinee.setDrawableByLayerId(R.id.ic_case_niveau1,
                    reperes[rangFrette][numCorde]);
        }
        boutonCliquee.setImageDrawable(caseDessinee);

    }

    /**
     * Loads the bitmap named like the button, "case13" for row 0, string 2, and keeps it in
     * casesFond so finger redraws can reuse it.
     */
    private void dessineLesFonds(
            int rangFrette,
            int numCorde,
            String nomCase,
            ImageButton boutonAssociee) {
        LayerDrawable caseDessinee;
        int caseResId;
        BitmapDrawable leFond;

        caseDessinee = (LayerDrawable) this.getResources().getDrawable(R
                .drawable
                .case_layer);
        //retrouve le fond pour chaque case
        caseResId = this.getResources().getIdentifier(nomCase, "drawable",
                getActivity().getPackageName());
        // The cast requires each cell resource to be a bitmap.
        leFond = (BitmapDrawable) this.getResources().getDrawable
                (caseResId);
        if (leFond == null) return;

        // enregistrer le fond pour les redessins
        // On conserve le fond car on pourra ajouter des doigts avec
        // numéro.
        // On mettra le fond en setDrawableByLayerId & le doigt
        // setDrawableByLayerId
        casesFond[rangFrette][numCorde] = leFond;
        caseDessinee.mutate();
        caseDessinee.setDrawableByLayerId(R.id.ic_case_fond, leFond);

        // Markers only go on the two middle strings, 2 and 3, of a marked row.
        if (repereAdessiner && (numCorde == 2 || numCorde == 3)) {
            Drawable repereDeNiveau1 = caseDessinee
                    .findDrawableByLayerId(R
                            .id.ic_case_niveau1);
            RepereDrawable repereADessiner;
            if (repereDeNiveau1 != null && repereDeNiveau1 instanceof
                    RepereDrawable) {
                repereADessiner = (RepereDrawable) repereDeNiveau1;
            } else {
                // String 2 gets RepereDrawable(context, true), string 3 gets false; the instance
                // is kept for finger redraws.
                if (numCorde == 2) {
                    repereADessiner = new RepereDrawable(getContext(),
                            true);
                    reperes[rangFrette][numCorde] = repereADessiner;
                } else {
                    repereADessiner = new RepereDrawable(getContext(),
                            false);
                    reperes[rangFrette][numCorde] = repereADessiner;
                }
            }

            caseDessinee.setDrawableByLayerId(R.id.ic_case_niveau1, repereADessiner);
        } else {
            // No marker: the layout's default level-1 layer stays, and the stored marker is
            // cleared so a later finger redraw does not bring back one left from another first
            // fret.
            caseDessinee.setDrawableByLayerId(R.id.ic_case_niveau1, caseDessinee
                    .findDrawableByLayerId(R.id.ic_case_niveau1));
            reperes[rangFrette][numCorde] = null;
        }

        boutonAssociee.setImageDrawable(caseDessinee);
    }

}
