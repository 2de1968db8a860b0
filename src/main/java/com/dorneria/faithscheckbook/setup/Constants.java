/*
 * Shared values for the whole app: fixed font sizes, file names, Joda date formatters and the
 * theme fields. The colour fields and FONT_SIZE are not final because Config.processSetup
 * overwrites them at runtime, so code that reads them after setup gets the chosen theme rather
 * than these defaults.
 */
package com.dorneria.faithscheckbook.setup;

import android.graphics.Color;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Constants {

    public static final int FONT_SIZE_HUGE = 30;
    public static final int FONT_SIZE_LARGE = 25;
    public static final int FONT_SIZE_NORMAL = 20;
    public static final int FONT_SIZE_SMALL = 15;
    public static final int FONT_SIZE_TINY = 10;

    public static int CHAPTER_DISPLAY_PADDING_PIXEL = 16;

    public static String BOOKMARKS_FILE_NAME = "faiths_checkbook_bookmarks.txt";
    public static String SETUP_FILE_NAME = "faiths_checkbook_setup.txt";

    public static int SEARCH_TEXT_COLOR = Color.BLACK;
    public static int SEARCH_BUTTON_COLOR = Color.LTGRAY;

    public static String packageName = "com.dorneria.faithscheckbook";

    /**
     * Prints the full weekday and month names, the day without padding and a four-digit year.
     */
    public static DateTimeFormatter formatter = DateTimeFormat.forPattern("EEEE, MMMM d, yyyy");
    public static DateTimeFormatter formatterMonthDay = DateTimeFormat.forPattern("MMMM d");

    public static DateTimeFormatter formatter_MMdd = DateTimeFormat.forPattern("MM-dd");
    public static DateTimeFormatter formatter_yyyyDDD = DateTimeFormat.forPattern("yyyyDDD");
    /**
     * Month and day are zero-padded to two digits, so DataReaderUtil can cut the month at
     * characters 5–7 and the day at 8–10 of this output.
     */
    public static DateTimeFormatter formatter_yyyyMMdd = DateTimeFormat.forPattern("yyyy-MM-dd");

    // Setup.
    public static int BACKGROUND_COLOR = Color.WHITE;
    public static int TEXT_COLOR = Color.BLACK;
    public static int VERSE_COLOR = Color.BLUE;
    public static int HEADING_COLOR = Color.RED;

    public static int FONT_SIZE = FONT_SIZE_NORMAL;

    /**
     * 366 leaves room for the extra day of a leap year.
     */
    public static int MAX_DEVOTIONS = 366;

    public static int INDEX_TEXT_COLOR = Color.BLACK;
    public static int INDEX_HEADING_BACKGROUND_COLOR = Color.LTGRAY;

    public static final String CONSTANT_FONT_SIZE = "CONSTANT_FONT_SIZE";
    public static final String TELUGU_BIBLE_PACKAGE = "com.dorneria.telugubible";
    public static final String TELUGU_BIBLE_ACTIVITY = "com.dorneria.telugubible.activity.TeluguBibleActivity";
}
