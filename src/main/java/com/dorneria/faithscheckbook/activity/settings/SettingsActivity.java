package com.dorneria.faithscheckbook.activity.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.dorneria.faithscheckbook.R;

/**
 * Edits "DayNight", "FontSize" and "Language" in the default shared preferences, which
 * MainActivity reads when it is created.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
