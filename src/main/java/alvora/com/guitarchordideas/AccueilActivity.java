/*
 * Home screen that loads a banner ad and wires three buttons to MainActivity or
 * ListeMorceauxActivity. "New" and "resume" start MainActivity directly, with an "appel" extra of
 * "nouveau" or "reprendre". "Open" starts the song list for a result, and a successful pick is
 * forwarded to MainActivity with "appel" set to "ouvrir" and the chosen id. The open and resume
 * buttons are enabled only when the song DAO reports a last song. The menu's about item shows the
 * about dialog with its rating button.
 */
package alvora.com.guitarchordideas;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import alvora.com.guitarchordideas.bd.Database;

public class AccueilActivity extends AppCompatActivity  {

    Button boutonNouveau;
    Button boutonOuvrir;
    Button boutonReprendre;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accueil);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad request is built with default settings and sent as soon as the layout is set.
        mAdView.loadAd(adRequest);

        boutonNouveau = findViewById(R.id.buttonNew);
        boutonOuvrir = findViewById(R.id.buttonOpen);
        boutonReprendre = findViewById(R.id.buttonOpenLast);

        boutonNouveau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                // MainActivity is started the same way by every button, so this string is the only
                // signal of which action the user chose.
                intent.putExtra("appel", "nouveau");
                startActivity(intent);
            }
        });
        boutonOuvrir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), ListeMorceauxActivity.class);
                // onActivityResult checks for this same request code.
                startActivityForResult(intent, ListeMorceauxActivity.REQUEST_MORCEAU_ID);
            }
        });
        boutonReprendre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                intent.putExtra("appel", "reprendre");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode,
                                     Intent data) {
        // Both checks are needed: leaving the list without picking a row returns RESULT_CANCELED,
        // and then nothing is launched.
        if (ListeMorceauxActivity.REQUEST_MORCEAU_ID == requestCode && RESULT_OK == resultCode) {
            Bundle extras = data.getExtras();
            // The cast expects the list screen to have stored the id under "id" as a Long.
            Long morceauId = (Long)extras.get("id");
            Intent intent = new Intent (getBaseContext(), MainActivity.class);
            intent.putExtra("appel", "ouvrir");
            intent.putExtra("id", morceauId);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // This check runs on every resume, not only at creation, so after returning from another
        // screen the buttons match the current database content.
        if (Database.mMorceauDao.getLast() == null) {
            boutonOuvrir.setEnabled(false);
            boutonReprendre.setEnabled(false);
        }
        else {
            boutonOuvrir.setEnabled(true);
            boutonReprendre.setEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is
        // present.
        getMenuInflater().inflate(R.menu.menu_accueil, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Gérer l'appui sur l'élément de A propos de la barre d'action
        int id = item.getItemId();
        if (id == R.id.action_a_propos) {
            // Passing true makes the dialog include the button that opens the store page.
            new AProposDialog(
                    AccueilActivity.this,
                    getString(R.string.dialog_a_propos), true).show();
        }
        return false;
    }
}
