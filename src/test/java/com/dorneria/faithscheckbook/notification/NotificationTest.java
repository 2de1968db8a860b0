/*
 * Checks the daily devotion notification chain. MainActivity and a boot broadcast each leave one
 * repeating alarm, set for the next 06:00 and aimed at AlarmReceiver. When that receiver runs, it
 * posts a notification with the day's title and its verse cut into fixed-size lines. The firing
 * tests fix the Joda clock to six o'clock on a chosen day, and the After hook returns it to the
 * system clock. The last test pins splitStringBySize, the GeneralUtil method that makes those
 * lines.
 */
package com.dorneria.faithscheckbook.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dorneria.faithscheckbook.activity.MainActivity;
import com.dorneria.faithscheckbook.setup.Config;
import com.dorneria.faithscheckbook.util.GeneralUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * alarmFiresOn fixes the Joda clock; without this reset, later tests would still see that
     * fixed day.
     */
    @After
    public void systemClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** The one daily alarm: next 06:00, sending to AlarmReceiver. */
    private void assertDailyAlarmAtSix() {
        // There must be exactly one alarm. It repeats every day, and its PendingIntent targets
        // AlarmReceiver.
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms();
        assertEquals(1, alarms.size());
        ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The trigger time is read in the default time zone and must fall at exactly 06:00:00.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(0, at.get(Calendar.SECOND));
        // The trigger must also be later than now and at most one day away. For example, at 07:00
        // the alarm belongs to tomorrow's 06:00, about 23 hours ahead.
        long untilThen = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(untilThen > 0 && untilThen <= AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void mainActivitySchedulesTheDailyAlarmAndEnablesTheBootReceiver() {
        // alarmStartTime is static and outlives a test, so it is reset before scheduling.
        Config.alarmStartTime = null;
        Robolectric.buildActivity(MainActivity.class).setup();

        assertDailyAlarmAtSix();
        // Scheduling also turns on DeviceBootReceiver in the package manager, the receiver the
        // next test fires on boot.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, DeviceBootReceiver.class)));
    }

    @Test
    public void bootSchedulesTheAlarmAgain() {
        Config.alarmStartTime = null;
        // The receiver is called directly with the boot action, as the system would call it after
        // startup.
        new DeviceBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertDailyAlarmAtSix();
    }

    private Notification alarmFiresOn(LocalDate day) {
        // Six o'clock on the given day in the default zone, the time the alarm is set for.
        DateTimeUtils.setCurrentMillisFixed(day.toDateTimeAtStartOfDay().plusHours(6).getMillis());
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification must be posted, on the named channel, with a fixed heading, and
        // it must open MainActivity when tapped.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("faithsCheckbookChannel", notification.getChannelId());
        assertEquals("Today's Devotional", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        return notification;
    }

    @Test
    public void alarmPostsTodaysTitleAndVerseInLines() {
        Notification notification = alarmFiresOn(new LocalDate(2026, 1, 2));

        assertEquals("Mercy Every Morning", notification.extras.getString(Notification.EXTRA_TEXT));
        CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        // The verse is cut into pieces of 45 characters, mid-word where needed, so this verse
        // gives four lines.
        assertEquals(4, lines.length);
        assertEquals("“The Lord's kindness never runs out and His c", lines[0].toString());
        // Joining the last two lines checks the end of the verse without pinning where the final
        // cut falls.
        assertEquals("g. How faithful You are!” Lamentations 3:22-23", lines[2].toString() + lines[3]);
    }

    @Test
    public void alarmOnADayWithoutDevotionPostsThePlaceholderTitle() {
        // June 15 has no devotion, so the text is a placeholder and no verse lines are posted,
        // since splitting an empty verse gives no pieces.
        Notification notification = alarmFiresOn(new LocalDate(2026, 6, 15));

        assertEquals("Devotion Title", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(0, notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
    }

    @Test
    public void splitStringBySizeCutsWholePiecesThenTheRest() {
        // An empty string gives no pieces, an exact multiple gives no trailing empty piece, and a
        // remainder gives a shorter last piece.
        assertEquals(Collections.emptyList(), GeneralUtil.splitStringBySize("", 3));
        assertEquals(Arrays.asList("abc"), GeneralUtil.splitStringBySize("abc", 3));
        assertEquals(Arrays.asList("abc", "def"), GeneralUtil.splitStringBySize("abcdef", 3));
        assertEquals(Arrays.asList("abc", "d"), GeneralUtil.splitStringBySize("abcd", 3));
    }
}
