/*
 * Robolectric tests of devotion search: the action-bar SearchView submitting to
 * SearchResultsActivity, blank and unmatched queries, SearchUtil's case-insensitive substring
 * match on day names, the suggestion content provider, and the scripture index screen built from
 * assets. Results are buttons labelled with days, and tapping one starts MainActivity with the
 * devotionDay extra. Looking up a picked suggestion is asynchronous, so that test polls the main
 * looper.
 */
package com.dorneria.faithscheckbook.activity;

import static com.dorneria.faithscheckbook.activity.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.dorneria.faithscheckbook.R;
import com.dorneria.faithscheckbook.activity.index.ScriptureIndexActivity;
import com.dorneria.faithscheckbook.activity.search.SearchResultsActivity;
import com.dorneria.faithscheckbook.util.SearchUtil;
import com.dorneria.faithscheckbook.util.index.ScriptureIndexReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static SearchResultsActivity results(Intent intent) {
        return Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
    }

    private static Intent search(String query) {
        // The ACTION_SEARCH intent with a query extra, the same kind the SearchView sends.
        return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
    }

    private static String message(SearchResultsActivity activity) {
        return ((TextView) activity.findViewById(R.id.smart_search_results_message)).getText().toString();
    }

    @Test
    public void searchViewSubmitsToTheResultsWhichOpenADay() throws Exception {
        MainActivity main = start("January 2");
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is read from MainActivity's private field, after idling so that it has been
        // created.
        MenuItem item = ((Menu) ReflectionHelpers.getField(main, "menu")).findItem(R.id.search);
        SearchView searchView = (SearchView) item.getActionView();
        // What the platform's SearchManager reads from SearchResultsActivity's meta-data
        // (Robolectric's answers null).
        ActivityInfo info = app.getPackageManager().getActivityInfo(
                new ComponentName(app, SearchResultsActivity.class), PackageManager.GET_META_DATA);
        // getActivityMetaData is a hidden platform method, so it is called by reflection with the
        // activity's meta-data and user 0.
        SearchableInfo searchable = ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                ClassParameter.from(Context.class, app), ClassParameter.from(ActivityInfo.class, info),
                ClassParameter.from(int.class, 0));
        assertEquals("com.dorneria.faithscheckbook.songsuggestion", searchable.getSuggestAuthority());
        // Gives the SearchView the searchable, so that a submitted query starts the results
        // activity.
        searchView.setSearchableInfo(searchable);
        item.expandActionView();
        // true submits the query at once.
        searchView.setQuery("march 1", true);

        SearchResultsActivity results = results(shadowOf(main).getNextStartedActivity());
        LinearLayout buttons = results.findViewById(R.id.search_results_list);
        // "march 1" matches March 1 and March 10 to March 19, eleven days in calendar order;
        // "March 31" does not contain it.
        assertEquals("Found 11 devotions", message(results));
        assertEquals("March 1", ((Button) buttons.getChildAt(0)).getText().toString());
        assertEquals("March 10", ((Button) buttons.getChildAt(1)).getText().toString());

        buttons.getChildAt(1).performClick();
        assertEquals("March 10", shadowOf(results).getNextStartedActivity().getStringExtra("devotionDay"));
    }

    @Test
    public void blankAndUnmatchedQueriesSaySo() {
        // A query of only spaces counts as blank.
        assertEquals("Please enter search text", message(results(search("  "))));
        assertEquals("Devotion Not Found", message(results(search("xyz"))));
    }

    @Test
    public void searchMatchesDaysIgnoringCase() {
        assertEquals(Arrays.asList("February 29"), SearchUtil.getDevotion("FEBRUARY 29"));
        // Matching is by substring of the day names: "ber 31" hits only October 31 and December
        // 31, since September and November have 30 days.
        assertEquals(Arrays.asList("October 31", "December 31"), SearchUtil.getDevotion("ber 31"));
        // An empty query gives no days, not every day.
        assertEquals(Collections.emptyList(), SearchUtil.getDevotion(""));
    }

    private List<String> suggestions(String uri) {
        List<String> days = new ArrayList<String>();
        // try-with-resources closes the cursor; each row carries its day in SUGGEST_COLUMN_TEXT_1.
        try (Cursor cursor = app.getContentResolver().query(Uri.parse(uri), null, null, null, null)) {
            while (cursor.moveToNext()) {
                days.add(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            }
        }
        return days;
    }

    @Test
    public void pickedSuggestionOpensItsDayAndBackSkipsTheResults() throws Exception {
        String provider = "content://com.dorneria.faithscheckbook.songsuggestion";
        // With limit=3, "jan" gives the first three January days; a path of just a number gives
        // one day, 5 being January 6 when January 1 is 0.
        assertEquals(Arrays.asList("January 1", "January 2", "January 3"),
                suggestions(provider + "/search_suggest_query/jan?limit=3"));
        assertEquals(Arrays.asList("January 6"), suggestions(provider + "/5"));

        // A VIEW intent on a suggestion's URI stands for a picked suggestion.
        ActivityController<SearchResultsActivity> controller = Robolectric.buildActivity(
                SearchResultsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(provider + "/5"))).setup();
        SearchResultsActivity results = controller.get();
        // The suggestion is looked up on AsyncQueryHandler's worker thread.
        Intent openDay = null;
        // Polls up to 50 times, 100 ms apart, idling the looper each time so the handler's result
        // is delivered.
        for (int wait = 0; wait < 50 && openDay == null; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            openDay = shadowOf(results).getNextStartedActivity();
        }
        assertEquals("January 6", openDay.getStringExtra("devotionDay"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, openDay).setup().get();
        main.onBackPressed();
        // Leaving the opened day with back reports RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        // The results screen stays open when it gets the result and finishes on its next resume,
        // so back from the day skips past it.
        shadowOf(results).receiveResult(openDay, shadowOf(main).getResultCode(), shadowOf(main).getResultIntent());
        assertFalse(results.isFinishing());
        controller.pause().resume();
        assertTrue(results.isFinishing());
    }

    @Test
    public void scriptureIndexListsBooksExpandsAndOpensAVerse() {
        MainActivity main = start("January 2");
        shadowOf(main).clickMenuItem(R.id.scriptureIndex);
        ScriptureIndexActivity index = Robolectric.buildActivity(ScriptureIndexActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ExpandableListView list = index.findViewById(R.id.alphaIndexList);
        // The test assets list five books, with Psalms first.
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Psalms", list.getExpandableListAdapter().getGroup(0));

        // The expand item opens all five groups; collapse below closes them all again.
        shadowOf(index).clickMenuItem(R.id.expand);
        for (int group = 0; group < 5; group++) {
            assertTrue(list.isGroupExpanded(group));
        }
        // Flat position 2 is the second verse of the first book.
        list.performItemClick(null, 2, 0);
        // Flat positions count group 0 at 0, its first child at 1 and its second at 2; Psalms'
        // second verse, 118:24, is January 2.
        assertEquals("January 2", shadowOf(index).getNextStartedActivity().getStringExtra("devotionDay"));

        shadowOf(index).clickMenuItem(R.id.collapse);
        for (int group = 0; group < 5; group++) {
            assertFalse(list.isGroupExpanded(group));
        }
    }

    @Test
    public void indexGroupsEachBooksVersesWithTheirDays() {
        // This must run before the getters, which read the headers and the child map it builds
        // from the assets.
        ScriptureIndexReader.prepareScriptureIndex(app.getAssets());
        assertEquals(Arrays.asList("Psalms", "Isaiah", "Lamentations", "2 Corinthians", "Philippians"),
                ScriptureIndexReader.getScriptureIndexListDataHeader());
        // Each child reads "chapter:verse --> day"; 23:1 comes before 118:24, so the order is
        // neither by day nor by string.
        assertEquals(Arrays.asList("23:1 --> January 3", "118:24 --> January 2"),
                ScriptureIndexReader.getScriptureIndexListDataChild().get("Psalms"));
        assertEquals(Arrays.asList("4:6 --> March 7"),
                ScriptureIndexReader.getScriptureIndexListDataChild().get("Philippians"));
    }
}
