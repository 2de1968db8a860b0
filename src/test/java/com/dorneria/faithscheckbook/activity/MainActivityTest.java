/*
 * Robolectric tests of MainActivity started as from the launcher. They cover the day it opens on,
 * the eleven pages it holds around that day, the Language preference, and the verse button. That
 * button opens a chapter in a separate Bible app or offers to install that app. The static helpers
 * are also used by the other test classes: start runs the activity through its full setup, and
 * page and shownPage turn a pager index into a page through Config's devotion list while checking
 * that the adapter agrees. One test fixes Joda's clock, and the After hook restores it.
 */
package com.dorneria.faithscheckbook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorneria.faithscheckbook.R;
import com.dorneria.faithscheckbook.setup.Config;
import com.dorneria.faithscheckbook.setup.Constants;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void systemClock() {
        // Undoes setCurrentMillisFixed, so later tests see the real date.
        DateTimeUtils.setCurrentMillisSystem();
    }

    static MainActivity start(String devotionDay) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // A null day leaves the extra off, so the activity falls back to today.
        if (devotionDay != null) {
            launcher.putExtra("devotionDay", devotionDay);
        }
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    static List<String> lines(View page) {
        ViewGroup devotion = page.findViewById(R.id.layout_devotion);
        List<String> lines = new ArrayList<String>();
        // Every child is read as text; a Button is a TextView, so the verse button gives its label
        // too.
        for (int i = 0; i < devotion.getChildCount(); i++) {
            lines.add(((TextView) devotion.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    static View page(MainActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        View page = Config.getDevotionList().getNodesFromBeginning().get(position);
        // getItemPosition returns the page's index in the adapter, so this fails if the pager and
        // Config's list are out of step.
        assertEquals(position, pager.getAdapter().getItemPosition(page));
        return page;
    }

    static View shownPage(MainActivity activity) {
        return page(activity, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void startsFromTheLauncherOnTodaysPage() {
        DateTimeUtils.setCurrentMillisFixed(new LocalDate(2026, 6, 15).toDate().getTime());
        MainActivity activity = start(null);

        assertEquals(new LocalDate(2026, 6, 15), Config.getToday());
        // The chosen day sits in the middle at index 5, with five days on each side.
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // June 15 has no devotion file: its page shows the date.
        assertEquals("June 15", lines(shownPage(activity)).get(1));
    }

    @Test
    public void holdsTheDaysAroundTheChosenOneInEnglishThenTelugu() {
        MainActivity activity = start("January 2");

        // Eleven pages, December 28 through January 7, running over the year's end.
        assertEquals(11, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        List<String> lines = lines(shownPage(activity));
        assertEquals("Mercy Every Morning", lines.get(0));
        // With no Language preference set, the Telugu title follows the English one on the same
        // page.
        assertTrue(lines.indexOf("ప్రతి ఉదయం కనికరం") > lines.indexOf("Mercy Every Morning"));
        // Markers are stripped: "d:" from the first verse line.
        assertTrue(lines.get(1).startsWith("“The Lord has made this day"));
        // The window's two ends, page 0 and page 10, show their dates December 28 and January 7 on
        // the second line.
        assertEquals("December 28", lines(page(activity, 0)).get(1));
        assertEquals("January 7", lines(page(activity, 10)).get(1));
        assertEquals("All Things New", lines(page(activity, 4)).get(1));
    }

    @Test
    public void languagePreferenceChoosesTheLanguages() {
        // The preference is committed before start because the activity reads it when it is
        // created; each start builds a new activity that sees the value written just before.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Language", "EnglishOnly").commit();
        List<String> english = lines(shownPage(start("January 3")));
        assertEquals("The Shepherd Provides", english.get(0));
        assertFalse(english.contains("కాపరి అయిన ప్రభువు"));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Language", "TeluguOnly").commit();
        List<String> telugu = lines(shownPage(start("January 3")));
        assertEquals("కాపరి అయిన ప్రభువు", telugu.get(0));
        assertFalse(telugu.contains("The Shepherd Provides"));
    }

    @Test
    public void devotionDayExtraPicksTheDay() {
        assertEquals("Trade Worry for Prayer", lines(shownPage(start("March 7"))).get(0));
        // A chosen day gets the year 2000, not the current year.
        assertEquals(new LocalDate(2000, 3, 7), Config.getToday());

        // A value that names no month leaves today.
        start("tomorrow");
        // The failed parse leaves today from the real clock, which relies on the After hook having
        // undone any fixed clock.
        assertEquals(LocalDate.now(), Config.getToday());
    }

    static Button verseButton(MainActivity activity) {
        ViewGroup devotion = shownPage(activity).findViewById(R.id.layout_devotion);
        for (int i = 0; i < devotion.getChildCount(); i++) {
            // The first Button in the devotion layout is taken as the verse button.
            if (devotion.getChildAt(i) instanceof Button) {
                return (Button) devotion.getChildAt(i);
            }
        }
        throw new AssertionError("no verse button");
    }

    @Test
    public void verseButtonOpensTheChapterInTheTeluguBible() {
        MainActivity activity = start("January 2");
        verseButton(activity).performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent names the Bible app's activity directly and passes three numbers under that
        // app's keys, here the ones for January 2's verse.
        assertEquals(new ComponentName(Constants.TELUGU_BIBLE_PACKAGE, Constants.TELUGU_BIBLE_ACTIVITY),
                intent.getComponent());
        assertEquals(25, intent.getIntExtra("KEY_BOOK_NUMBER", 0));
        assertEquals(3, intent.getIntExtra("KEY_WELCOME_MSG", 0));
        assertEquals(22, intent.getIntExtra("KEY_CHAPTER_VERSE", 0));
    }

    private static String installFromDialog(MainActivity activity, String storeLink) {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store";
        storeApp.activityInfo.name = "store.Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        verseButton(activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is a platform DialogFragment found by its tag; its positive button takes the
        // install path.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Download Request");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The link of the intent that was actually started from the dialog.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    @Test
    public void withoutTheBibleAppTheInstallDialogOpensTheStore() {
        String link = "market://details?id=com.dorneria.telugubible";
        // With the market link resolvable, the dialog opens it.
        assertEquals(link, installFromDialog(start("January 2"), link));
    }

    @Test
    public void withoutAStoreAppTheInstallDialogOpensTheWebLink() {
        String link = "https://play.google.com/store/apps/details?id=com.dorneria.telugubible";
        // Only the web link resolves here, so the dialog ends up opening the web link instead of
        // the market one.
        assertEquals(link, installFromDialog(start("January 2"), link));
    }
}
