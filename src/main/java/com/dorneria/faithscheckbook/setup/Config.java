/*
 * Holds process-wide static settings that the app reads and writes: today's date, the shared list
 * of devotion views, how many devotions to keep on each side, the next notification id and the
 * daily alarm time. processSetup copies the chosen theme and font size into the mutable fields of
 * Constants, which other code then reads. These values live only in memory and go back to their
 * initial values when the process restarts.
 */
package com.dorneria.faithscheckbook.setup;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.dorneria.faithscheckbook.util.list.DoublyLinkedListImpl;

import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDate;

public class Config {

    private static LocalDate today;

    private static DoublyLinkedListImpl<RelativeLayout> devotionList = new DoublyLinkedListImpl<RelativeLayout>();

    private static int DEVOTIONS_ON_EITHER_SIDE = 5;

    public static int NOTIFICATION_ID = 3478937;

    public static DoublyLinkedListImpl<RelativeLayout> getDevotionList() {
        return devotionList;
    }

    public static void setDevotionList(DoublyLinkedListImpl<RelativeLayout> devotionList) {
        Config.devotionList = devotionList;
    }

    /**
     * A true flag picks the light palette and false the dark one. A non-blank font size must be
     * digits: "25" sets FONT_SIZE to 25, while "25px" makes parseInt throw NumberFormatException.
     * A blank value keeps the current size.
     */
    public static void processSetup(boolean dayNightMode, String mainDisplayFontSize) {

        if (dayNightMode) {
            Constants.BACKGROUND_COLOR = Color.WHITE;
            Constants.TEXT_COLOR = Color.BLACK;
            Constants.VERSE_COLOR = Color.BLUE;
            Constants.HEADING_COLOR = Color.RED;
        } else {
            Constants.BACKGROUND_COLOR = Color.BLACK;
            Constants.TEXT_COLOR = Color.WHITE;
            Constants.VERSE_COLOR = Color.YELLOW;
            Constants.HEADING_COLOR = Color.GREEN;
        }

        if (StringUtils.isNotBlank(mainDisplayFontSize)) {
            Constants.FONT_SIZE = Integer.parseInt(mainDisplayFontSize);
        }
    }

    public static int getDevotionsOnEitherSide() {
        return DEVOTIONS_ON_EITHER_SIDE;
    }

    public static void setDevotionsOnEitherSide(int devotionsOnEitherSideMax) {
        DEVOTIONS_ON_EITHER_SIDE = devotionsOnEitherSideMax;
    }

    public static Calendar alarmStartTime;

    /**
     * Builds the time only once, as today at 06:00:00 in the default time zone; later calls keep
     * the existing Calendar.
     */
    public static void setAlarmStartTime() {
        if (alarmStartTime == null) {
            alarmStartTime = Calendar.getInstance();
            alarmStartTime.set(Calendar.HOUR_OF_DAY, 6);
            alarmStartTime.set(Calendar.MINUTE, 0);
            alarmStartTime.set(Calendar.SECOND, 0);
        }
    }

    public static LocalDate getToday() {
        return today;
    }

    public static void setToday(LocalDate today) {
        Config.today = today;
    }

}
