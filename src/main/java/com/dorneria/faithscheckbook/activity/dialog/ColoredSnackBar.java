package com.dorneria.faithscheckbook.activity.dialog;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.dorneria.faithscheckbook.R;

/**
 * Colours a snackbar by the kind of message it carries.
 */
public class ColoredSnackBar {

    /**
     * A confirmation: green background.
     */
    public void confirm(Snackbar snackbar) {
        snackbar.getView().setBackgroundColor(
                ContextCompat.getColor(snackbar.getContext(), R.color.colorPrimaryDarkLightGreen));
    }
}
