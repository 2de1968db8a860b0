/*
 * Checks how DevotionVerseUtil reads a book, chapter and verse from the reference that follows a
 * verse's closing quote, with 0 in each field that is not found.
 */
package com.dorneria.faithscheckbook.util;

import static org.junit.Assert.assertEquals;

import com.dorneria.faithscheckbook.model.BibleReference;

import org.junit.Test;

public class DevotionVerseUtilTest {

    /**
     * Compares all three fields, so a wrong chapter or verse fails even when the book is right.
     */
    private static void assertReference(int book, int chapter, int verse, BibleReference reference) {
        assertEquals(book, reference.getBook());
        assertEquals(chapter, reference.getChapter());
        assertEquals(verse, reference.getVerse());
    }

    private static BibleReference parse(String line) {
        return new DevotionVerseUtil().getReferenceFromVerseLine(line);
    }

    @Test
    public void referenceFollowsTheClosingQuote() {
        // A curly and a straight closing quote both end the verse text.
        assertReference(43, 3, 16, parse("dv:“God loved the world so much.” John 3:16"));
        assertReference(43, 3, 16, parse("dv:\"God loved the world so much.\" John 3:16"));
        // No quote, or a straight quote too near the start, gives no reference.
        assertReference(0, 0, 0, parse("dv:God loved the world so much. John 3:16"));
        assertReference(0, 0, 0, parse("dv:\"Hi\" John 3:16"));
    }

    @Test
    public void numberedBookWinsOverTheBookItHolds() {
        // "1 John" gives its own book number, not the 43 that plain John gives above.
        assertReference(62, 4, 8, parse("dv:“God is love.” 1 John 4:8"));
        assertReference(9, 16, 7, parse("dv:“The Lord looks at the heart.” 1 Samuel 16:7"));
    }

    @Test
    public void psalmIsReadAsPsalms() {
        assertReference(19, 23, 1, parse("dv:“The Lord is my shepherd.” Psalm 23:1"));
        // Singular "Psalm" is matched as Psalms; when no verse is given, the verse is 0.
        assertReference(19, 23, 0, parse("dv:“The Lord is my shepherd.” Psalm 23"));
    }

    @Test
    public void rangesAndListsGiveTheirFirstVerse() {
        // A range or a list keeps only its first verse.
        assertReference(25, 3, 22, parse("dv:“His mercies are new.” Lamentations 3:22-23"));
        assertReference(45, 8, 28, parse("dv:“All things work for good.” Romans 8:28,30"));
    }
}
