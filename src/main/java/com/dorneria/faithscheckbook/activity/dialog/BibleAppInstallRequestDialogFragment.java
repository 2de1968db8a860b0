package com.dorneria.faithscheckbook.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Offers to open the store listing for the Telugu Bible app. The click handler starts the activity
 * through the context that setContext gave, or through the hosting activity when none was given.
 */
public class BibleAppInstallRequestDialogFragment extends DialogFragment {
    Context context;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Recreated after a rotation, the fragment has lost the context that setContext gave.
        if (context == null) {
            context = getActivity();
        }

        builder.setTitle("Install Request");
        builder.setMessage("Want to install Telugu Bible?");

        builder.setPositiveButton("yes", (dialog, which) -> {
                Uri uri = Uri.parse("market://details?id=com.dorneria.telugubible");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_TASK is needed when the context passed in is not an Activity.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // If no app handles the market scheme, the same listing is retried as a web URL.
                // Any further failure is swallowed, so the dialog just closes.
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // No market app available, fall back to the Play Store web page
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dorneria.telugubible");
                    goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        context.startActivity(goToMarket);
                    } catch (ActivityNotFoundException ex) {
                    } catch (Exception ex1) {
                    }
                } catch (Exception ex) {
                }
            });

        builder.setNegativeButton("no", (dialog, which) -> {
                dialog.dismiss();
            });

        return builder.create();
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
