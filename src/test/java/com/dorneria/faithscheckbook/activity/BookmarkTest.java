/*
 * Robolectric tests of bookmarking: the action-bar item that toggles the shown day, saving to and
 * reading from a private text file, the bookmark list screen, and how Store matches days. Store
 * holds static state, so each test first clears it. The snackbar manager is shared by the whole
 * process, which is why tapBookmark idles the main looper both before and after its click. The
 * numbers in the file and in Store are days of the year: January 2 is 2, January 3 is 3.
 */
package com.dorneria.faithscheckbook.activity;

import static com.dorneria.faithscheckbook.activity.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuView;
import androidx.viewpager.widget.ViewPager;

import com.dorneria.faithscheckbook.R;
import com.dorneria.faithscheckbook.activity.other.BookmarkDisplayActivity;
import com.dorneria.faithscheckbook.util.Store;
import com.dorneria.faithscheckbook.util.file.BookmarkFileUtil;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void noBookmarks() {
        // Without this, a day bookmarked in one test would still be there in the next.
        Store.clearBookmarks();
    }

    /** Taps the action bar's bookmark item and returns the snackbar's text. */
    private static String tapBookmark(MainActivity activity) {
        // Lets an earlier snackbar time out first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.findViewById(R.id.bookmark).performClick();
        // SnackbarManager is shared by the whole process: a snackbar that an earlier test left
        // showing is animated out first, and the new one is shown after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The message's grandparent is the snackbar's own view, whose background
        // ColoredSnackBar.confirm sets; so every bookmark message is checked to be shown as a
        // confirmation.
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getColor(R.color.colorPrimaryDarkLightGreen),
                ((ColorDrawable) ((View) message.getParent().getParent()).getBackground()).getColor());
        return message.getText().toString();
    }

    private static int bookmarkIcon(MainActivity activity) {
        MenuView.ItemView item = activity.findViewById(R.id.bookmark);
        // The resource the menu icon was created from tells the selected and not-selected icons
        // apart.
        return shadowOf(item.getItemData().getIcon()).getCreatedFromResId();
    }

    @Test
    public void bookmarkItemTogglesTheShownDayAndSavesIt() {
        MainActivity activity = start("January 2");

        assertEquals("Devotion bookmarked", tapBookmark(activity));
        assertEquals(R.drawable.ic_action_menu_bookmark_selected, bookmarkIcon(activity));
        // Saved as a day-of-year number: January 2 is 2.
        assertEquals(Arrays.asList(2), new BookmarkFileUtil(app).readBookmarksFromFile());

        // A second tap on the same day removes it, and the file then holds an empty list.
        assertEquals("Bookmark removed", tapBookmark(activity));
        assertEquals(R.drawable.ic_action_menu_bookmark_not_selected, bookmarkIcon(activity));
        assertEquals(Collections.emptyList(), new BookmarkFileUtil(app).readBookmarksFromFile());
    }

    @Test
    public void savedBookmarksAreRestoredOnTheNextStart() throws Exception {
        // January 3 is day 3; the year plays no part in matching.
        Store.bookmarkDevotion(new LocalDate(2000, 1, 3));
        new BookmarkFileUtil(app).saveBookmarksToFile();
        Store.clearBookmarks();
        // Resets the flag so the next start counts its data as not loaded; Store was just cleared,
        // so the bookmark can only come back from the file.
        MainActivity.dataLoaded = false;

        MainActivity activity = start("January 3");
        // Loading finishes off the main thread, so this polls up to 50 times at 100 ms, about five
        // seconds, for day 3 to reach Store.
        for (int wait = 0; wait < 50 && !Store.isBookmarked(new LocalDate(2000, 1, 3)); wait++) {
            Thread.sleep(100);
        }
        // The menu was built before the bookmark arrived, so it is rebuilt and the looper idled to
        // run that, which refreshes the icon.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_action_menu_bookmark_selected, bookmarkIcon(activity));
    }

    @Test
    public void bookmarkListShowsTheDaysOpensOneAndClears() {
        MainActivity main = start("January 2");
        tapBookmark(main);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(6);
        // The pager now shows item 6, January 3 (January 2 is at 5 among the eleven pages from
        // December 28), so a second day is bookmarked.
        tapBookmark(main);
        shadowOf(main).clickMenuItem(R.id.show_bookmark);
        Intent showBookmarks = shadowOf(main).getNextStartedActivity();

        BookmarkDisplayActivity list = Robolectric.buildActivity(BookmarkDisplayActivity.class, showBookmarks).setup().get();
        LinearLayout buttons = list.findViewById(R.id.bookmark_list);
        // One button per bookmark, in day order, each labelled with a blank line, the date and the
        // devotion's title.
        assertEquals(2, buttons.getChildCount());
        assertEquals("\nJanuary 2\nMercy Every Morning", ((Button) buttons.getChildAt(0)).getText().toString());
        assertEquals("\nJanuary 3\nThe Shepherd Provides", ((Button) buttons.getChildAt(1)).getText().toString());

        buttons.getChildAt(1).performClick();
        Intent openDay = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), openDay.getComponent().getClassName());
        // The button opens MainActivity on its day through the same devotionDay extra the launcher
        // tests use.
        assertEquals("January 3", openDay.getStringExtra("devotionDay"));

        // The floating button clears every bookmark, finishes this screen and starts it again, and
        // the new screen lists nothing.
        list.findViewById(R.id.fab).performClick();
        assertTrue(list.isFinishing());
        assertTrue(Store.getBookmarkList().isEmpty());
        Intent again = shadowOf(list).getNextStartedActivity();
        BookmarkDisplayActivity cleared = Robolectric.buildActivity(BookmarkDisplayActivity.class, again).setup().get();
        assertEquals(0, ((LinearLayout) cleared.findViewById(R.id.bookmark_list)).getChildCount());
    }

    @Test
    public void storeMatchesBookmarksByDayOfYearOnceEach() {
        Store.bookmarkDevotion(new LocalDate(2026, 1, 2));
        Store.bookmarkDevotion(new LocalDate(2000, 1, 2));
        Store.bookmarkDevotion(new LocalDate(2026, 1, 1));
        // Two dates on day 2 in different years make one entry, and the list keeps the order they
        // were added: 2, then 1.
        assertEquals(Arrays.asList(2, 1), Store.getBookmarkList());
        assertTrue(Store.isBookmarked(new LocalDate(1999, 1, 2)));

        // Removes the day 1 entry, not the entry at index 1.
        Store.removeBookmarkedDevotion(new LocalDate(2026, 1, 1));
        assertEquals(Arrays.asList(2), Store.getBookmarkList());

        // An empty list read from a file keeps the bookmarks there are.
        Store.overLayBookmarks(Collections.<Integer>emptyList());
        assertEquals(Arrays.asList(2), Store.getBookmarkList());
    }

    @Test
    public void readingStopsAtABadLine() throws Exception {
        // The file lives in the app's private files, where BookmarkFileUtil reads it.
        try (FileOutputStream out = app.openFileOutput("faiths_checkbook_bookmarks.txt", Context.MODE_PRIVATE)) {
            // One number per line; reading keeps 5 and 12 and drops everything from the non-number
            // x onward, so 7 is lost as well.
            out.write("5\n12\nx\n7\n".getBytes());
        }
        assertEquals(Arrays.asList(5, 12), new BookmarkFileUtil(app).readBookmarksFromFile());
    }
}
