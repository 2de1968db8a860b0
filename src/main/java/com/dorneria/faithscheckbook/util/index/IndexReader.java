package com.dorneria.faithscheckbook.util.index;

import com.dorneria.faithscheckbook.setup.Constants;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * The days that have a devotion: every month and day of the year, February 29 included.
 */
public class IndexReader {

    public static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    /**
     * "January 1" to "December 31" in calendar order, in the form Constants.formatterMonthDay
     * parses back.
     */
    public static List<String> getDevotionMonthDays() {
        List<String> devotionMonthDays = new ArrayList<String>();
        // 2000 is a leap year, so its days include February 29.
        for (LocalDate day = new LocalDate(2000, 1, 1); day.getYear() == 2000; day = day.plusDays(1)) {
            devotionMonthDays.add(Constants.formatterMonthDay.print(day));
        }
        return devotionMonthDays;
    }
}
