/*
 * Builds a dialog around a single-line EditText and sends the OK or Cancel choice back to the
 * activity the fragment is attached to. onAttach casts that context to NommerDialogListener, so a
 * host that does not implement it makes attachment throw ClassCastException. The button handlers
 * then use that stored listener. OK copies the field's text into texteSaisi before calling back,
 * so the host reads the name from the fragment it receives. Cancel calls back without touching
 * texteSaisi.
 */
package alvora.com.guitarchordideas;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

/**
 * Asks for the song's name; the host activity gets the answer through NommerDialogListener.
 */
public class NomMorceauDialog extends DialogFragment {

    public interface NommerDialogListener {
        void onDialogPositiveClick(NomMorceauDialog dialog);
        void onDialogNegativeClick(NomMorceauDialog dialog);
    }

    /**
     * le nom saisi, renseigné au clic sur OK
     */
    public String texteSaisi;

    /**
     * Assigned in onAttach, which DialogFragment runs before onCreateDialog, so it is set by the
     * time either button handler uses it.
     */
    private NommerDialogListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (NommerDialogListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The EditText is set as the dialog's only view, with no layout of its own; the handlers
        // read the typed text straight from it.
        final EditText saisie = new EditText(getActivity());
        saisie.setSingleLine();
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.nommer_morceau_titre)
                .setView(saisie)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        texteSaisi = saisie.getText().toString();
                        listener.onDialogPositiveClick(NomMorceauDialog.this);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // texteSaisi keeps whatever it held before: null if OK was never pressed,
                        // or the last name confirmed.
                        listener.onDialogNegativeClick(NomMorceauDialog.this);
                    }
                })
                .create();
    }
}
