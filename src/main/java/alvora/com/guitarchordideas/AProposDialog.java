/*
 * Builds an "about" alert dialog with a centered custom title and a centered message whose web
 * addresses become clickable links. When asked, it adds a button that opens the app's store page.
 * The constructor does all the setup and creates the dialog once, and show() only displays that
 * prebuilt dialog.
 */
package alvora.com.guitarchordideas;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class AProposDialog {

    private AlertDialog.Builder builder;
    private AlertDialog dialogAPropos;

    public AProposDialog(final Context context, String messageTxt, boolean
            donneAnoterAaimer) {
        builder = new AlertDialog.Builder(context);
        TextView title = new TextView(context);
        title.setText(context.getString(R.string.action_a_propos));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20);
        builder.setCustomTitle(title);

        TextView msg = new TextView(context);
        msg.setText(messageTxt);
        msg.setGravity(Gravity.CENTER);
        msg.setTextSize(18);
        // Linkify scans the text already set, so it has to run after setText for the links to be
        // found.
        Linkify.addLinks(msg, Linkify.WEB_URLS);

        builder.setView(msg);
        builder.setCancelable(true);
        if (donneAnoterAaimer) {
            builder.setPositiveButton(context.getString(R
                            .string.dialog_apropos_noter),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The market scheme plus the package name points a store app at this
                            // app's own details page.
                            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context,
                                        context.getString(R.string
                                                .dialog_apropos_noter_err),
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                            // The dialog is dismissed in both cases, whether the store opened or
                            // the toast was shown.
                            dialog.dismiss();
                        }
                    });
        }


        // The dialog is created once here, so every call to show() reuses the same instance.
        dialogAPropos = builder.create();
    }

    public void show() {
        dialogAPropos.show();
    }
}
