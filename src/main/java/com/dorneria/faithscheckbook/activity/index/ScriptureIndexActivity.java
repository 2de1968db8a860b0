/*
 * Shows the scripture index as an expandable list of headers and child entries, and opens
 * MainActivity at the devotion day named in a tapped child entry. Header and child data are read
 * from ScriptureIndexReader when the activity object is constructed, before onCreate runs. The
 * day/night preference sets the shared colour constants in Constants and the list background
 * before the adapter is built. The options menu collapses or expands every group, and both home
 * and back close the screen.
 */
package com.dorneria.faithscheckbook.activity.index;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dorneria.faithscheckbook.R;
import com.dorneria.faithscheckbook.activity.MainActivity;
import com.dorneria.faithscheckbook.adapter.ExpandableListAdapter;
import com.dorneria.faithscheckbook.setup.Constants;
import com.dorneria.faithscheckbook.util.index.ScriptureIndexReader;

import java.util.HashMap;
import java.util.List;

public class ScriptureIndexActivity extends AppCompatActivity {
    ExpandableListView listView;
    ExpandableListAdapter listAdapter;
    /**
     * Each header string is also the key for its children in listDataChild, which the child click
     * handler relies on.
     */
    List<String> listDataHeader = ScriptureIndexReader.getScriptureIndexListDataHeader();
    HashMap<String, List<String>> listDataChild = ScriptureIndexReader.getScriptureIndexListDataChild();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scripture_index);

        // Keeps the display awake while the index is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Toolbar toolbar = findViewById(R.id.toolbar_song_display);
        toolbar.setTitle(getString(R.string.title_scripture_index));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        displayExpandableListView();
    }

    private void displayExpandableListView() {
        listView = findViewById(R.id.alphaIndexList);

        // Runs before the adapter is created, so the shared colour constants already match the
        // current preference.
        processBackgroundColor();

        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

        listView.setAdapter(listAdapter);

        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // Returning false leaves the click unhandled, so the list still expands or collapses
            // the group by itself.
            return false;
        });

        listView.setOnGroupExpandListener(groupPosition -> {
        });

        listView.setOnGroupCollapseListener(groupPosition -> {
        });

        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // Finds the tapped entry by looking up the group's header text in the child map, then
            // taking the child at that position.
            String devotionDayLabel = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
            // Keeps the text after the last "-->" and the one character after it; for "Psalm 23
            // --> Jan 5" the arrow is at index 9, so the result starts at 13 and is "Jan 5".
            // Without an arrow, lastIndexOf gives -1 and the first three characters are dropped.
            devotionDayLabel = devotionDayLabel.substring(devotionDayLabel.lastIndexOf("-->") + 4);

            Intent devotionDayActivity = new Intent(getBaseContext(), MainActivity.class);
            devotionDayActivity.putExtra("devotionDay", devotionDayLabel);

            startActivity(devotionDayActivity);
            return false;
        });
    }

    private void processBackgroundColor() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // The "DayNight" preference defaults to false, which gives a black background with white
        // index text.
        boolean backgroundWhite = settings.getBoolean("DayNight", false);

        if (backgroundWhite) {
            // These are static fields in Constants, so the values stay set for any other code that
            // reads them later.
            Constants.BACKGROUND_COLOR = Color.WHITE;
            Constants.INDEX_TEXT_COLOR = Color.BLACK;
        } else {
            Constants.BACKGROUND_COLOR = Color.BLACK;
            Constants.INDEX_TEXT_COLOR = Color.WHITE;
        }

        listView.setBackgroundColor(Constants.BACKGROUND_COLOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();

        menuInflater.inflate(R.menu.menu_index, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            // Home closes the screen and then still falls through to the superclass handler.
            break;
        case R.id.collapse:
            for (int group = 0; group < listDataHeader.size(); group++) {
                listView.collapseGroup(group);
            }
            // Returning true reports the item as handled, so the superclass is not called.
            return true;
        case R.id.expand:
            for (int group = 0; group < listDataHeader.size(); group++) {
                listView.expandGroup(group);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
