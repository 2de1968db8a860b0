/*
 * Loads the devotion text for a calendar day from the app's assets, using Store as an in-memory
 * cache keyed by month and day. Each getter derives the two-digit month and day from the date and
 * returns the cached lines when present. Otherwise it reads "MM/dd.txt" (or "telugu/MM/dd.txt")
 * and caches only a non-empty read. Title and verse come from the lines marked "dh:" and "dv:".
 * Exceptions inside the lookups are printed and replaced by an empty string or placeholder lines.
 */
package com.dorneria.faithscheckbook.util;

import android.content.res.AssetManager;

import com.dorneria.faithscheckbook.setup.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDate;

public class DataReaderUtil {

    public static String getDevotionVerse(AssetManager assetManager, LocalDate devotionForDate) {
        String verse = "";
        try {
            // Worked example: a date on the 7th of March prints ending in "-03-07", so
            // substring(5, 7) is "03", substring(8, 10) is "07" and the path is "03/07.txt". The
            // year is dropped, so every year shares one file and one cache entry.
            String yyyyMMdd = devotionForDate.toString(Constants.formatter_yyyyMMdd);
            String monthString = yyyyMMdd.substring(5, 7);
            String dayString = yyyyMMdd.substring(8, 10);

            // See if exists in memory (store).
            List<String> devotionFromMemory = Store.getDevotionFromMemory(monthString, dayString);
            // An empty cached list counts as a miss and falls through to the asset.
            if (devotionFromMemory != null && devotionFromMemory.size() > 0) {
                return getVerse(devotionFromMemory);
            }

            String filePath = getFilePath(monthString, dayString);
            List<String> fileLines = readAssetLines(assetManager, filePath);
            if (fileLines != null && fileLines.size() > 0) {
                // A missing asset makes open throw, which lands in the catch below, so nothing is
                // cached and the next call tries the asset again.
                Store.StoreDevotionIntoMemory(monthString, dayString, fileLines);
                return getVerse(fileLines);
            } else {
                return verse;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verse;
    }

    /**
     * Same lookup as getDevotionVerse, ending in getTitle instead of getVerse.
     */
    public static String getDevotionTitle(AssetManager assetManager, LocalDate devotionForDate) {
        String title = "";
        try {

            String yyyyMMdd = devotionForDate.toString(Constants.formatter_yyyyMMdd);
            String monthString = yyyyMMdd.substring(5, 7);
            String dayString = yyyyMMdd.substring(8, 10);

            // See if exists in memory (store).
            List<String> devotionFromMemory = Store.getDevotionFromMemory(monthString, dayString);
            if (devotionFromMemory != null && devotionFromMemory.size() > 0) {
                return getTitle(devotionFromMemory);
            }

            String filePath = getFilePath(monthString, dayString);
            List<String> fileLines = readAssetLines(assetManager, filePath);
            if (fileLines != null && fileLines.size() > 0) {
                Store.StoreDevotionIntoMemory(monthString, dayString, fileLines);
                return getTitle(fileLines);
            } else {
                return title;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Returns the first non-blank line that begins with "dv:", minus the marker: "dv:Abc " gives
     * "Abc". The marker test runs before trim, so a line with leading spaces is skipped.
     */
    public static String getVerse(List<String> fileLines) {
        String defaultVerse = "";

        for (String line : fileLines) {
            if (StringUtils.isNotBlank(line)) {
                if (line.startsWith("dv:")) {
                    return line.trim().substring(3);
                }
            }
        }
        return defaultVerse;
    }

    /**
     * Same rule as getVerse, applied to the "dh:" marker; with no such line the title is empty.
     */
    public static String getTitle(List<String> fileLines) {
        String defaultTitle = "";

        for (String line : fileLines) {
            if (StringUtils.isNotBlank(line)) {
                if (line.startsWith("dh:")) {
                    return line.trim().substring(3);
                }
            }
        }
        return defaultTitle;
    }

    public static List<String> getDevotion(AssetManager assetManager, LocalDate devotionForDate) {

        // Built first so the catch path can still return a three-line placeholder: a blank line,
        // the month-day heading and another blank line.
        List<String> fileLines = getDateLine(devotionForDate);

        try {
            String yyyyMMdd = devotionForDate.toString(Constants.formatter_yyyyMMdd);
            String monthString = yyyyMMdd.substring(5, 7);
            String dayString = yyyyMMdd.substring(8, 10);

            // See if exists in memory (store).
            List<String> devotionFromMemory = Store.getDevotionFromMemory(monthString, dayString);
            if (devotionFromMemory != null && devotionFromMemory.size() > 0) {
                // The cached list itself is returned, not a copy, so a caller that edits it
                // changes the cache; ShareUtil copies it first.
                return devotionFromMemory;
            }

            String filePath = getFilePath(monthString, dayString);
            List<String> readLines = readAssetLines(assetManager, filePath);
            if (readLines != null && readLines.size() > 0) {
                Store.StoreDevotionIntoMemory(monthString, dayString, readLines);
                return readLines;
            } else {
                return fileLines;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileLines;
    }

    private static List<String> getDateLine(LocalDate devotionForDate) {
        // Arrays.asList gives a fixed-size list, so calling add on the placeholder throws
        // UnsupportedOperationException.
        String[] array = new String[]{" ", Constants.formatterMonthDay.print(devotionForDate), " "};
        return Arrays.asList(array);
    }

    public static boolean isLeapYear(String _year) {
        int year = Integer.parseInt(_year);
        return ((year % 4) == 0);
    }

    public static boolean isLeapYear(int year) {
        return ((year % 4) == 0);
    }

    public static String getFilePath(String month, String day) {
        // Month and day are joined around the "/" argument: "03" and "07" give "03/07.txt".
        return String.format(month + "%s" + day + ".txt", "/");
    }

    /**
     * Reads the asset's lines as UTF-8 and closes its stream, also when the read fails.
     */
    public static List<String> readAssetLines(AssetManager assetManager, String filePath) throws IOException {
        try (InputStream inputStream = assetManager.open(filePath)) {
            return IOUtils.readLines(inputStream, "UTF-8");
        }
    }

    public static String getTeluguFilePath(String month, String day) {
        return "telugu" + "/" + month + "/" + day + ".txt";
    }

    /**
     * Same flow as getDevotion, but with the Telugu path and cache. Its placeholder is two blank
     * lines with no date heading.
     */
    public static List<String> getTeluguDevotion(AssetManager assetManager, LocalDate devotionForDate) {
        List<String> fileLines = getTeluguDateLine(devotionForDate);
        try {

            String yyyyMMdd = devotionForDate.toString(Constants.formatter_yyyyMMdd);
            String monthString = yyyyMMdd.substring(5, 7);
            String dayString = yyyyMMdd.substring(8, 10);

            // See if exists in memory (store).
            List<String> devotionFromMemory = Store.getTeluguDevotionFromMemory(monthString, dayString);
            if (devotionFromMemory != null && devotionFromMemory.size() > 0) {
                return devotionFromMemory;
            }

            String filePath = getTeluguFilePath(monthString, dayString);
            List<String> readLines = readAssetLines(assetManager, filePath);
            if (readLines != null && readLines.size() > 0) {
                Store.StoreTeluguDevotionIntoMemory(monthString, dayString, readLines);
                return readLines;
            } else {
                return fileLines;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileLines;
    }

    private static List<String> getTeluguDateLine(LocalDate devotionForDate) {
        return Arrays.asList(new String[]{" ", " "});
    }
}
