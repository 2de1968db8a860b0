/*
 * Keeps process-wide state in static fields: setup values, bookmarked days, and two caches of
 * devotion lines, English and Telugu, keyed by month and day strings. The getDevotion methods
 * delegate to DataReaderUtil, which fills the caches through the store methods here. Lists are
 * kept and handed out by reference, so a caller that changes one also changes the stored copy.
 */
package com.dorneria.faithscheckbook.util;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.MultiKeyMap;
import org.joda.time.LocalDate;

public class Store {

    private static Map<String, Integer> setupMap = new HashMap<String, Integer>();
    private static List<Integer> bookmarkList = new ArrayList<Integer>();
    private static MultiKeyMap devotionMap = new MultiKeyMap();
    private static MultiKeyMap teluguDevotionMap = new MultiKeyMap();

    public static List<String> getDevotion(AssetManager assetManager, LocalDate devotionForDate) {
        return DataReaderUtil.getDevotion(assetManager, devotionForDate);
    }

    public static List<String> getTeluguDevotion(AssetManager assetManager, LocalDate devotionForDate) {
        return DataReaderUtil.getTeluguDevotion(assetManager, devotionForDate);
    }

    public static Map<String, Integer> getSetupMap() {
        return setupMap;
    }

    public static void StoreDevotionIntoMemory(String month, String day, List<String> allLinesFromDevotionFile) {
        devotionMap.put(month, day, allLinesFromDevotionFile);
    }

    public static List<String> getDevotionFromMemory(String month, String day) {
        // Unchecked cast; returns null when the month and day pair was never stored.
        return (List<String>) devotionMap.get(month, day);
    }

    public static void StoreTeluguDevotionIntoMemory(String month, String day, List<String> allLinesFromDevotionFile) {
        teluguDevotionMap.put(month, day, allLinesFromDevotionFile);
    }

    public static List<String> getTeluguDevotionFromMemory(String month, String day) {
        return (List<String>) teluguDevotionMap.get(month, day);
    }

    /**
     * A null or empty list keeps the current bookmarks. A non-empty one replaces them by
     * reference, so later bookmark edits also change the caller's list.
     */
    public static void overLayBookmarks(List<Integer> bookmarkedDays) {
        if (bookmarkedDays != null && bookmarkedDays.size() > 0) {
            bookmarkList = bookmarkedDays;
        }
    }

    /**
     * Bookmarks are day-of-year numbers from 1 to 366, so a bookmark matches the date with that
     * number in any year.
     */
    public static boolean isBookmarked(LocalDate date) {
        return (date != null && bookmarkList.contains(date.getDayOfYear()));
    }

    public static void bookmarkDevotion(LocalDate date) {
        if (date != null && !bookmarkList.contains(date.getDayOfYear())) {
            bookmarkList.add(date.getDayOfYear());
        }
    }

    public static void removeBookmarkedDevotion(LocalDate date) {
        if (date != null) {
            // Integer.valueOf makes this call remove(Object); an int would remove by index
            // instead.
            bookmarkList.remove(Integer.valueOf(date.getDayOfYear()));
        }
    }

    public static void clearBookmarks() {
        bookmarkList.clear();
    }

    public static List<Integer> getBookmarkList() {
        return bookmarkList;
    }
}
