/*
 * Lists devotion days that match a search, reached through two kinds of intent. An ACTION_SEARCH
 * intent carries typed text that SearchUtil.getDevotion turns into a list, and each day becomes a
 * button that opens MainActivity on that day. An ACTION_VIEW intent carries a suggestion URI,
 * which AsyncHandler queries off the main thread; it then calls goToDevotion with the first row's
 * text. goToDevotion starts MainActivity for a result, and if it returns OK with the
 * fromMainActivitySearch extra set, onActivityResult sets forSkippingActivity. Because
 * onActivityResult runs before onResume, this screen then closes as soon as it comes back to the
 * front.
 */
package com.dorneria.faithscheckbook.activity.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.AsyncQueryHandler;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dorneria.faithscheckbook.R;
import com.dorneria.faithscheckbook.activity.MainActivity;
import com.dorneria.faithscheckbook.setup.Constants;
import com.dorneria.faithscheckbook.util.SearchUtil;
import com.dorneria.faithscheckbook.util.Store;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.lang3.StringUtils;

public class SearchResultsActivity extends AppCompatActivity {
    CoordinatorLayout searchResults;
    CardView cardViewSearchResults;
    CardView cardViewSearchResultsMessage;
    TextView searchResultsMessage;
    /**
     * Counts the result buttons; this number is shown in the "Found N devotions" message.
     */
    int searchResultsCount = 0;
    /**
     * Set only in onActivityResult and read in onResume.
     */
    boolean forSkippingActivity = false;
    /**
     * True only for the suggestion (ACTION_VIEW) path, and passed on to MainActivity by
     * goToDevotion.
     */
    boolean fromMainActivitySearch = false;
    private AsyncHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            fromMainActivitySearch = true;

            mHandler = new AsyncHandler(this);
            // Starts the query before the layout is set; the handler was created on the main
            // thread, so its result arrives there after onCreate returns and the views exist.
            mHandler.startQuery(0, null, intent.getData(), null, null, null, null);
        }

        setContentView(R.layout.activity_search_results);

        searchResults = findViewById(R.id.search_results_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Must run before searchForDevotion, because showResultsNotFound uses the message view and
        // card that this method looks up.
        showSearchView();

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            searchForDevotion(query);
        }
    }

    private void showSearchView() {
        cardViewSearchResultsMessage = findViewById(R.id.search_results_message_card_view);

        searchResultsMessage = findViewById(R.id.smart_search_results_message);
        // Shows "Found 0 devotions" until a search fills in the real count.
        searchResultsMessage.setText("Found " + searchResultsCount + " devotions");
        searchResultsMessage.setTextColor(getBaseContext().getResources().getColor(R.color.colorPrimaryDarkLightGreen));
        searchResultsMessage.setTextSize(Constants.FONT_SIZE);

        cardViewSearchResults = findViewById(R.id.search_results_card_view);
    }

    private void searchForDevotion(String devotionMonthDay) {
        // StringUtils.isBlank is true for null, empty, or whitespace-only text, so those queries
        // get a prompt instead of a search.
        if (StringUtils.isBlank(devotionMonthDay)) {
            showResultsNotFound("Please enter search text");
            return;
        }

        List<String> devotions = SearchUtil.getDevotion(devotionMonthDay);

        // An empty list shows "Devotion Not Found" and hides the results card.
        if (devotions.size() == 0) {
            showResultsNotFound("Devotion Not Found");
        } else {
            showDevotionsFound(devotions);
        }
    }

    private void showDevotionsFound(List<String> devotionsFound) {
        cardViewSearchResults = findViewById(R.id.search_results_card_view);

        LinearLayout searchResultsList = findViewById(R.id.search_results_list);

        // Clears buttons left from an earlier search before new ones are added.
        searchResultsList.removeAllViews();

        int paddingInDp = Constants.CHAPTER_DISPLAY_PADDING_PIXEL;
        final float scale = getBaseContext().getResources().getDisplayMetrics().density;
        // Turns the dp constant into pixels for this screen; for example, 10 dp at density 2.0
        // gives 20 pixels, and the cast drops any fraction.
        int paddingInPixels = (int) (paddingInDp * scale);

        String devotionMonthDay;

        ListIterator<String> devotionMonthDayIterator = devotionsFound.listIterator(0);

        searchResultsCount = 0;

        while(devotionMonthDayIterator.hasNext()) {
            Button resultButton = new Button(this);

            processFont(resultButton);
            
            // Only the horizontal padding is scaled by density; the vertical 30 is in raw pixels.
            resultButton.setPadding(paddingInPixels, 30, paddingInPixels, 30);

            devotionMonthDay = devotionMonthDayIterator.next();

            resultButton.setText(devotionMonthDay);
            resultButton.setTextColor(Constants.SEARCH_TEXT_COLOR);

            // MULTIPLY tints the button's existing background drawable with the search button
            // colour.
            resultButton.getBackground().setColorFilter(Constants.SEARCH_BUTTON_COLOR,
                                                        PorterDuff.Mode.MULTIPLY);

            resultButton.setOnClickListener(devotionClickListener);
            // The tag holds the day text that devotionClickListener reads when the button is
            // tapped.
            resultButton.setTag(devotionMonthDay);
            searchResultsList.addView(resultButton);

            searchResultsCount++;
        }

        if (searchResultsCount == 0) {
            cardViewSearchResults.setVisibility(View.GONE);
        } else {
            searchResultsMessage.setText("Found " + searchResultsCount + " devotions");
        }
    }

    private void processFont(Button resultButton) {
        // Uses the stored font size if there is one; otherwise it uses the default and stores it,
        // so later buttons take the first branch.
        if (Store.getSetupMap().get(Constants.CONSTANT_FONT_SIZE) != null) {
            resultButton.setTextSize(Store.getSetupMap().get(Constants.CONSTANT_FONT_SIZE));
        } else {
            resultButton.setTextSize(Constants.FONT_SIZE);

            Store.getSetupMap().put(Constants.CONSTANT_FONT_SIZE, Constants.FONT_SIZE);
        }
    }

    private void showResultsNotFound(String message) {
        searchResultsMessage.setText(message);
        searchResultsMessage.setTextColor(getBaseContext().getResources().getColor(R.color.colorPrimaryPurple));
        searchResultsMessage.setTextSize(Constants.FONT_SIZE);

        cardViewSearchResults.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_search_results, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        default:
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // forSkippingActivity is set by onActivityResult, which runs before this when MainActivity
        // returns.
        if (forSkippingActivity) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode==1) {
            if (resultCode== Activity.RESULT_OK) {
                // Skips only when MainActivity returns RESULT_OK with a true
                // fromMainActivitySearch extra.
                if (data.getExtras().getBoolean("fromMainActivitySearch")) {
                    forSkippingActivity = true;
                }
            }
        }
    }

    private void goToDevotion(String devotionMonthDay) {
        Intent devotionDayIntent = new Intent(getBaseContext(), MainActivity.class);
        devotionDayIntent.putExtra("devotionDay", devotionMonthDay);

        if (fromMainActivitySearch) {
            devotionDayIntent.putExtra("fromMainActivitySearch", true);
        }

        // Request code 1 is the one that onActivityResult checks.
        startActivityForResult(devotionDayIntent, 1);
    }
    
    /**
     * Result buttons use plain startActivity, so returning from them never sets
     * forSkippingActivity.
     */
    private final View.OnClickListener devotionClickListener = v -> {
        Intent devotionDayIntent = new Intent(getBaseContext(), MainActivity.class);
        devotionDayIntent.putExtra("devotionDay", (String) v.getTag());

        startActivity(devotionDayIntent);
    };

    /**
     * Static, and it holds the activity only through a WeakReference, so a pending query does not
     * keep the activity alive; get() returns null once the activity has been collected.
     */
    static class AsyncHandler extends AsyncQueryHandler {
        WeakReference<SearchResultsActivity> activity;

        public AsyncHandler(SearchResultsActivity searchableActivity) {
            super(searchableActivity.getContentResolver());
            activity = new WeakReference<SearchResultsActivity>(searchableActivity);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            super.onQueryComplete(token, cookie, cursor);

            // With no cursor or no rows, nothing is opened and the screen keeps showing "Found 0
            // devotions".
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }

            cursor.moveToFirst();

            // Reads only the first row's suggestion text column, the same column that
            // SongSuggestionProvider fills with the day label.
            String devotionMonthDay = cursor.getString(cursor.getColumnIndex("suggest_text_1"));

            cursor.close();

            if (activity.get() != null) {
                activity.get().goToDevotion(devotionMonthDay);
            }
        }
    }
}
