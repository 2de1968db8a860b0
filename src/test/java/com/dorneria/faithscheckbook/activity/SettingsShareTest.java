/*
 * Drives MainActivity under Robolectric through its menu. Settings changed in SettingsActivity
 * take effect once the main screen restarts. The about popup shows the name and version. The share
 * items each start a chooser whose wrapped intent carries the expected text or email fields. Each
 * test builds its own activity from a day passed as the "devotionDay" extra, while Constants and
 * Config hold static state that the settings test reads before and after the restart.
 */
package com.dorneria.faithscheckbook.activity;

import static com.dorneria.faithscheckbook.activity.MainActivityTest.lines;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorneria.faithscheckbook.R;
import com.dorneria.faithscheckbook.activity.dialog.PopupActivity;
import com.dorneria.faithscheckbook.activity.settings.SettingsActivity;
import com.dorneria.faithscheckbook.setup.Config;
import com.dorneria.faithscheckbook.setup.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsShareTest {

    /**
     * Builds MainActivity and runs it through create, start and resume, with the given day, such
     * as "January 2", as its "devotionDay" extra.
     */
    private static ActivityController<MainActivity> main(String devotionDay) {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("devotionDay", devotionDay)).setup();
    }

    /** The intent offered by the chooser that the menu item starts. */
    private static Intent shared(MainActivity activity, int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        // The click must start a chooser, or the test fails; the intent being shared is unwrapped
        // from the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void settingsApplyWhenMainActivityComesBack() {
        ActivityController<MainActivity> controller = main("January 2");
        // Under default settings the background starts black, so the white check below shows that
        // the DayNight change took effect.
        assertEquals(Color.BLACK, Constants.BACKGROUND_COLOR);
        shadowOf(controller.get()).clickMenuItem(R.id.settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        ((CheckBoxPreference) settings.findPreference("DayNight")).setChecked(true);
        ((ListPreference) settings.findPreference("FontSize")).setValue("30");
        ((ListPreference) settings.findPreference("Language")).setValue("TeluguOnly");

        Object before = Config.getDevotionList();
        // Sends the activity through stop and restart, as when coming back from settings. Idling
        // the main looper then runs any work posted during that, before anything is checked.
        controller.pause().stop().restart();
        shadowOf(Looper.getMainLooper()).idle();

        // A different list object shows that the devotion pages were rebuilt rather than reused.
        assertNotSame(before, Config.getDevotionList());
        assertEquals(Color.WHITE, Constants.BACKGROUND_COLOR);
        // The node at index getDevotionsOnEitherSide, with that many pages before it, is taken as
        // the shown day.
        View shown = Config.getDevotionList().getNodesFromBeginning().get(Config.getDevotionsOnEitherSide());
        // With Language set to TeluguOnly, the first line is the Telugu title.
        assertEquals("ప్రతి ఉదయం కనికరం", lines(shown).get(0));
        TextView title = (TextView) ((ViewGroup) shown.findViewById(R.id.layout_devotion)).getChildAt(0);
        // FontSize is in scaled pixels, so the expected pixel size is 30 times scaledDensity; for
        // example, a scaledDensity of 1.5 gives 45, checked within 0.01.
        assertEquals(30 * title.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01);
        assertEquals(Color.RED, title.getCurrentTextColor());
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        MainActivity activity = main("January 2").get();
        shadowOf(activity).clickMenuItem(R.id.about);
        PopupActivity about = Robolectric.buildActivity(PopupActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Faith's Checkbook\nVersion 2.10",
                ((TextView) about.findViewById(R.id.aboutText)).getText().toString());
    }

    @Test
    public void shareDevotionSendsTheShownDayWithoutMarkers() {
        MainActivity activity = main("March 6").get();
        // Swiped on to March 7.
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(6);
        // The shared text starts with the English title of the page swiped to, not the day the
        // activity opened on.
        String text = shared(activity, R.id.shareDevotion).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Trade Worry for Prayer\nWorry rehearses"));
        // Only the leading marker goes: "said:" stays whole.
        assertTrue(text.contains("\nJesus said: come to Me"));
        // The Telugu title appears on its own line, without the "dh:" marker it carries in the raw
        // devotion lines.
        assertTrue(text.contains("\nచింతకు బదులు ప్రార్థన\n"));
        assertTrue(text.contains("\n“దేని గురించీ చింతించకండి;"));
    }

    @Test
    public void shareAppAndFeedbackSendTheirMessages() {
        MainActivity activity = main("March 7").get();
        // Share app sends only the store listing address, with no other words.
        assertEquals("https://play.google.com/store/apps/details?id=com.dorneria.faithscheckbook",
                shared(activity, R.id.shareApp).getStringExtra(Intent.EXTRA_TEXT));

        Intent feedback = shared(activity, R.id.feedback);
        // Feedback sends one recipient, read from the string resource, and a fixed subject.
        assertArrayEquals(new String[]{activity.getString(R.string.feedback_email_address)},
                feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Faith's Checkbook Feedback", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
