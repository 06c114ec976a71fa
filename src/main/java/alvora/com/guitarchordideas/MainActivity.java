package alvora.com.guitarchordideas;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import alvora.com.guitarchordideas.bd.Database;
import alvora.com.guitarchordideas.entity.Accord;
import alvora.com.guitarchordideas.entity.Morceau;
import alvora.com.guitarchordideas.entity.Position;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Shows one song as a pager of chords, one AccordFragment per chord. The lists fragments and accs
 * must stay index-aligned, because the adapter reads accs at the page index.
 */
public class MainActivity extends AppCompatActivity
        implements NomMorceauDialog.NommerDialogListener {

    /**
     *  la liste des accords qui composent le morceau
     */
    private static List<Accord> accs;
    /**
     * le morceau en cours
     */
    Morceau morceau;
    /**
     * les fragments de l'activité : un par accord affiché
     */
    final List<Fragment> fragments = new Vector<>();
    /**
     * Shares the same fragments list, so adding to or removing from either one changes what the
     * pager shows.
     */
    CollectionPagerAdapter mCollectionPagerAdapter;
    ViewPager mViewPager;
    /**
     * id du morceau en cours
     */
    Long idMorceau = 1L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Without extras the method returns here, so the pager and both buttons are never set up.
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;
        switch (extras.getString("appel")) {
            case "reprendre" : //on veut afficher le dernier morceau en cours
                Logger.getAnonymousLogger().info("reprendre le dernier morceau");
                // reprendre sets idMorceau first, and donneesMorceau then loads the chords for
                // that id.
                reprendre();
                donneesMorceau();
                break;
            case "nouveau" : //on veut un nouveau morceau
                Logger.getAnonymousLogger().info("appel nouveau morceau");
                creerNouveauMorceau();
                break;
            case "ouvrir" : //on veut ouvrir un morceau existant
                Logger.getAnonymousLogger().info("appel ouvrir morceau");
                // The "ouvrir" caller must put a Long under "id", because of the cast.
                idMorceau = (Long) extras.get("id");
                morceau = Database.mMorceauDao.getByKey(idMorceau);
                donneesMorceau();
                break;
        }

        //créer le PageAdapter
        for(int i = 0; i < accs.size(); i ++) {
            // Each fragment starts empty; getItem attaches its chord id and song id later.
            Fragment frag = Fragment.instantiate(this, AccordFragment.class.getName());
            fragments.add(frag);
        }
        mCollectionPagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mCollectionPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });

        //bouton ajouter un nouvel accord
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //créé un nouvel accord dans la base et l'ajouter à la liste (avec le numéro d'ordre)
                Fragment frag = Fragment.instantiate(getBaseContext(), AccordFragment.class.getName());
                fragments.add(frag);
                // fragments already holds the new page, so the count is the new chord's order.
                // With 2 chords the count is 3, and the new chord is ordre 3.
                Accord acc = creerNouvelAccord(idMorceau, mCollectionPagerAdapter.getCount());
                accs.add(acc);
                // Notify only after both lists have grown, so getItem finds accs at the new index.
                mCollectionPagerAdapter.notifyDataSetChanged();
                Snackbar.make(view, getText(R.string.nouvel_accord), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        //bouton pour supprimer l'accord courant
        FloatingActionButton fabsup = findViewById(R.id.del);
        fabsup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //ne pas supprimer si aucun accord n'est défini !
                if (fragments.isEmpty()) return;
                // The current page index is also the index into fragments and accs.
                int pageEnCours = mViewPager.getCurrentItem();
                // The ARG_ACCORD argument was set by getItem for this page.
                Long idAccord = fragments.get(pageEnCours).getArguments().getLong(AccordFragment.ARG_ACCORD);
                Accord acc = Database.mAccordDao.getByKey(idAccord);
                String texte = acc.getNom() + " " + getString(R.string.accord_supprime);
                Snackbar.make(view, texte, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                accs.remove(acc);
                //supprimer les positions
                List<Position> positions = Database.mPositionDao.getAllByAccord(idAccord);
                for (Position pos : positions) {
                    Database.mPositionDao.delete(pos.getId());
                }
                //supprimer l' accord
                Database.mAccordDao.delete(idAccord);
                //remettre à jour l'ordre
                int ordre = 0;
                // Renumbers from 1 and overwrites every name. After deleting chord 2 of 3, the
                // others become ordre 1 and 2, "Accord 1" and "Accord 2".
                for (Accord acc2 : accs) {
                   acc2.setOrdre(++ordre);
                   acc2.setNom(getString(R.string.Accord) + " " + ordre);
                   Database.mAccordDao.update(acc2);
                }

                //actualiser l'affichage
                mCollectionPagerAdapter.remove(pageEnCours);

            }
        });
    }

    private void reprendre() {
        morceau = Database.mMorceauDao.getLast();
        idMorceau = morceau.getId();
    }

    //methode créerNouveauMorceau
    private void creerNouveauMorceau() {
        // The song is inserted first, so its id exists before the first chord (ordre 1) refers to
        // it.
        morceau = new Morceau();
        morceau.setIntitule("nouveau ");
        morceau.setDate(new Date(System.currentTimeMillis()));
        idMorceau = Database.mMorceauDao.insert(morceau);
        accs = new ArrayList<>();
        morceau.setAccords(accs);
        Accord acc = creerNouvelAccord(idMorceau, 1);
        accs.add(acc);
    }

    /**
     *
     * @param morceauId : l'id du morceau dans lequel l'accord est inséré
     * @param ordre : le numéro d'ordre de l'accord
     * @return l'accord créé
     */
    private Accord creerNouvelAccord(Long morceauId, int ordre) {
        Accord a = new Accord();
        a.setNom(getString(R.string.Accord) + " " + ordre);
        a.setPremiereFrette(1); //par défaut accord en première position
        a.setOrdre(ordre);
        a.setMorceauId(morceauId);
        // The id returned by the insert is stored back, so later lookups by id work.
        a.setId(Database.mAccordDao.insert(a));
        return a;
    }

    //ajouter les données du morceau en cours, toutes les frettes
    private void donneesMorceau() {
        // Replaces accs with the database list for idMorceau, which must already be set.
        accs = Database.mAccordDao.getAllByMorceau(idMorceau);
        morceau.setAccords(accs);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case  R.id.action_export_morceau: {
                // Reloads the chords first: each page saves its first fret on its own copy.
                donneesMorceau();
                Send.sendEmail(this ,morceau );
                break;
            }
            case R.id.action_nommer_morceau: {
                NomMorceauDialog dialogue = new NomMorceauDialog();
                dialogue.show(getSupportFragmentManager(), "nommer");
                break;
            }
            case R.id.action_supp_morceau: {
                //supprimer tous les accords et positions du morceau avant !
                for (Accord acc : accs) {
                    List<Position> positions = Database.mPositionDao.getAllByAccord(acc.getId());
                    for (Position pos : positions) {
                        Database.mPositionDao.delete(pos.getId());
                    }
                    Database.mAccordDao.delete(acc.getId());
                }
                Database.mMorceauDao.delete(idMorceau);
                Toast.makeText(getApplicationContext(), R.string.morceau_supprime, Toast.LENGTH_SHORT).show();
                finish();
                // Returns at once, since the activity is finishing.
                return true;

            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDialogPositiveClick(NomMorceauDialog dialog) {
        // nommer le morceau
        Morceau morc = Database.mMorceauDao.getByKey(idMorceau);
        morc.setIntitule(dialog.texteSaisi);
        Database.mMorceauDao.update(morc);
        morceau.setIntitule(dialog.texteSaisi);
        Toast.makeText(getApplicationContext(), getText(R.string.morceau_nomme) + dialog.texteSaisi, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDialogNegativeClick(NomMorceauDialog dialog) {
        // quitte normalement
    }

    /**
     * adapter for ViewPager
     */
    public static class CollectionPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Only the two-argument constructor sets this list.
         */
        private List<Fragment> fragments ;

        public CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public CollectionPagerAdapter(FragmentManager fm, List fragments) {
            super(fm);
            this.fragments = fragments;
        }

        /**
         * Arguments are rebuilt on every call from accs at the same index.
         */
        @Override
        public Fragment getItem(int i) {
            //fragment utilise une instance vide de AccordFragment
            Fragment fragment = fragments.get(i);
            //on ajoute les données au fragment
            Bundle args = new Bundle();
            args.putLong(AccordFragment.ARG_ACCORD, accs.get(i).getId());
            args.putLong(AccordFragment.ARG_MORCEAU, accs.get(i).getMorceauId());
            fragment.setArguments(args);
            return fragment;
        }

        void remove(int i) {
            fragments.remove(i);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are 1-based: page 0 shows "OBJECT 1".
            return "OBJECT " + (position + 1);
        }


        @Override
        public int getItemPosition(Object object) {
            /**
             * Le PagerAdapter implémente getItemPosition pour retourner par défaut
             * POSITION_UNCHANGED. Cette valeur par défaut informe PagerAdapter que la
             * position de l'item dans le jeu de données n'a pas changé.
             * En retournant POSITION_NONE, nous indiquons au PageAdapeter que
             * l'item n'est plus valable et doit être supprimé et recréé.
             */
            return POSITION_NONE;
        }
    }

}
