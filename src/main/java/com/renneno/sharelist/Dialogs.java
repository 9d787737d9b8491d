/*
 * Shows the app's two custom dialogs. One is a message dialog with a header and body, used for
 * validation errors. The other is an about dialog whose second button opens a chooser to send a
 * feedback email. Both are built without a title bar from their own layouts and close when their
 * acknowledge button is pressed.
 */
package com.renneno.sharelist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Dialogs {

    /**
     * Shows a dialog with the given header and body, closed by its button.
     *
     * @param context context the dialog is shown in
     *
     */
    static void makeDialog(Context context, String header, String budy){

        Log.d("Context : ", "" + context);

        // The context should be an Activity, since a dialog needs an activity window to attach to.
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom);

        TextView dialogHeader = (TextView) dialog.findViewById(R.id.tvDialogHeader);
        TextView dialogBudy = (TextView) dialog.findViewById(R.id.tvDialogBudy);
        Button gutIt = (Button) dialog.findViewById(R.id.bDialogGotIt);

        dialogHeader.setText(header);
        dialogBudy.setText(budy);

        Log.d("Context : ", "" + context);

        dialog.show();

        // Attaching the listener after show still works because clicks are handled later on the
        // same UI thread.
        gutIt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * context is final because the email listener below uses it.
     */
    static void aboutDialog(final Context context){

        Log.d("DialogContext : ", "" + context);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_about);

        final Button gutIt = (Button) dialog.findViewById(R.id.bAboutDialogGotIt);
        final Button emailus = (Button) dialog.findViewById(R.id.bAboutDialogEmail);

        dialog.show();

        gutIt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        emailus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An ACTION_SEND intent carries the subject and recipient, and createChooser lets
                // the user pick the app to send with.
                Intent intentEmail = new Intent(Intent.ACTION_SEND);
                intentEmail.setType("plain/text");
                intentEmail.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback on your application");
                intentEmail.putExtra(android.content.Intent.EXTRA_EMAIL,  new String[] {"feedback@app.example"});
                context.startActivity(Intent.createChooser(intentEmail, "Send Email"));

            }
        });

    }


}
