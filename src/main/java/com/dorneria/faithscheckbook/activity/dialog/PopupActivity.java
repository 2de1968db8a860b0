/*
 * Inflates the version layout through view binding and fills its one text view with the app name
 * from resources and the build's version name, on two lines.
 */
package com.dorneria.faithscheckbook.activity.dialog;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorneria.faithscheckbook.BuildConfig;
import com.dorneria.faithscheckbook.R;
import com.dorneria.faithscheckbook.databinding.VersionLayoutBinding;

/**
 * The "About" popup: the app name and its version.
 */
public class PopupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VersionLayoutBinding binding = VersionLayoutBinding.inflate(getLayoutInflater());
        // The binding's root must be the content view, so that aboutText is the view actually on
        // screen and not a detached copy.
        setContentView(binding.getRoot());
        binding.aboutText.setText(getString(R.string.app_name) + "\nVersion " + BuildConfig.VERSION_NAME);
    }
}
