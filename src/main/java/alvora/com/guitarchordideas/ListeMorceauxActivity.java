/*
 * Shows every song returned by the song DAO in a list and hands the tapped one back to its caller.
 * A tap stores the song's id as the "id" extra on this activity's own intent, sets RESULT_OK with
 * that intent and finishes. The caller then reads the id in onActivityResult. The private adapter
 * gives each row an id equal to its position in the initial list.
 */
package alvora.com.guitarchordideas;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import alvora.com.guitarchordideas.bd.Database;
import alvora.com.guitarchordideas.entity.Morceau;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListeMorceauxActivity extends AppCompatActivity {

    /**
     * The caller passes this code to startActivityForResult and compares against it when the
     * result arrives.
     */
    public static final int REQUEST_MORCEAU_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liste_morceaux);

        ListView listView = findViewById(R.id.liste_morceaux);

        List<Morceau> morceaux = Database.mMorceauDao.getAll();
        ArrayList<String> lesNoms = new ArrayList<String>();
        for (Morceau morceau:morceaux) {
            lesNoms.add(morceau.getIntitule());
        }

        StableArrayAdapter adapter = new StableArrayAdapter(this, android
                .R.layout.simple_list_item_1, morceaux);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView
                .OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                Morceau item = (Morceau) parent.getItemAtPosition(position);
                // The launching intent is reused as the result intent, so the "id" extra travels
                // back to the caller.
                getIntent().putExtra("id", item.getId());
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
    }

    private class StableArrayAdapter extends ArrayAdapter<Morceau> {

        /**
         * Each song object is mapped to its index in the initial list, for example the third song
         * maps to 2.
         */
        HashMap<Morceau, Integer> mIdMap = new HashMap<Morceau,
                Integer>();

        public StableArrayAdapter(Context context, int textViewResourceId,
                                  List<Morceau> objects) {
            super(context, textViewResourceId, objects);
            for (int i = 0; i < objects.size(); ++i) {
                mIdMap.put(objects.get(i), i);
            }
        }

        @Override
        public long getItemId(int position) {
            Morceau item = getItem(position);
            // The row id is the index the item had when the adapter was built, not the song's
            // database id.
            return mIdMap.get(item);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

    }

}
