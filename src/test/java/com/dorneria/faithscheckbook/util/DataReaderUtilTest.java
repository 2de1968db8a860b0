/*
 * Checks how DataReaderUtil reads a day's devotion from the app assets and caches it in Store,
 * keyed by two-digit month and day. Also checks what it returns for a day that has no devotion.
 */
package com.dorneria.faithscheckbook.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.res.AssetManager;

import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataReaderUtilTest {

    private final AssetManager assets = RuntimeEnvironment.getApplication().getAssets();

    @Test
    public void aReadDayIsCachedForTitleVerseAndText() {
        List<String> lines = DataReaderUtil.getDevotion(assets, new LocalDate(2026, 3, 7));

        assertSame(lines, Store.getDevotionFromMemory("03", "07"));
        // The year plays no part in the lookup: March 7 of 2000 returns the same cached list.
        assertSame(lines, DataReaderUtil.getDevotion(assets, new LocalDate(2000, 3, 7)));
        assertEquals("Trade Worry for Prayer", DataReaderUtil.getDevotionTitle(assets, new LocalDate(2026, 3, 7)));
        assertEquals("“Do not worry about anything; instead bring every need to God in prayer, and thank Him as you ask.”"
                + " Philippians 4:6", DataReaderUtil.getDevotionVerse(assets, new LocalDate(2026, 3, 7)));
        // The Telugu lines are returned raw, keeping their "dh:" marker.
        assertEquals("dh:చింతకు బదులు ప్రార్థన",
                DataReaderUtil.getTeluguDevotion(assets, new LocalDate(2026, 3, 7)).get(0));
    }

    @Test
    public void aMissingDayFallsBackAndIsNotCached() {
        LocalDate day = new LocalDate(2026, 6, 15);

        // A day with no devotion gives placeholder lines, with the day's name between two blanks,
        // and an empty title and verse.
        assertEquals(Arrays.asList(" ", "June 15", " "), DataReaderUtil.getDevotion(assets, day));
        assertEquals(Arrays.asList(" ", " "), DataReaderUtil.getTeluguDevotion(assets, day));
        assertEquals("", DataReaderUtil.getDevotionTitle(assets, day));
        assertEquals("", DataReaderUtil.getDevotionVerse(assets, day));
        // These placeholders are not stored in Store.
        assertEquals(null, Store.getDevotionFromMemory("06", "15"));
    }
}
