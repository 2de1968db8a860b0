/*
 * Holds the fixed list of the 66 books as enum constants, each with its number from 1 to 66,
 * English name, Telugu name, chapter count and short Telugu name. getBook maps a number to its
 * constant, and the other static helpers build on it. The Old Testament and New Testament lists,
 * the previous and next book and the chapter count by number all call getBook rather than scanning
 * values(). Previous and next wrap around the ends. The two Telugu setters change a constant in
 * place, so every user of that constant sees the new name.
 */
package com.dorneria.faithscheckbook.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The constants are declared in number order, so for each one ordinal() + 1 equals its book
 * number; getBook and the range checks below rely on numbers 1 to 66 having no gaps.
 */
public enum BibleBook {
    Genesis(1, "Genesis", "ఆదికాండము", 50, "ఆది"),
    Exodus(2, "Exodus", "నిర్గమకాండము", 40, "నిర్గమ"),
    Leviticus(3, "Leviticus", "లేవీకాండము", 27, "లేవీ"),
    Numbers(4, "Numbers", "సంఖ్యాకాండము", 36, "సంఖ్యా"),
    Deuteronomy(5, "Deuteronomy", "ద్వితియోపదేశకాండము", 34, "ద్వితియోప"),
    Joshua(6, "Joshua", "యెహోషువ", 24, "యెహోషు"),
    Judges(7, "Judges", "న్యాయాధిపతులు", 21, "న్యాయాధి"),
    Ruth(8, "Ruth", "రూతు", 4, "రూతు"),
    Samuel1(9, "1 Samuel", "1 సమూయేలు", 31, "1 సమూ"),
    Samuel2(10, "2 Samuel", "2 సమూయేలు", 24, "2 సమూ"),
    Kings1(11, "1 Kings", "1 రాజులు", 22, "1 రాజు"),
    Kings2(12, "2 Kings", "2 రాజులు", 25, "2 రాజు"),
    Chronicles1(13, "1 Chronicles", "1 దినవృత్తాంతములు", 29, "1 దినవృ"),
    Chronicles2(14, "2 Chronicles", "2 దినవృత్తాంతములు", 36, "2 దినవృ"),
    Ezra(15, "Ezra", "ఎజ్రా", 10, "ఎజ్రా"),
    Nehemiah(16, "Nehemiah", "నెహెమ్యా", 13, "నెహెమ్యా"),
    Esther(17, "Esther", "ఎస్తేరు", 10, "ఎస్తేరు"),
    Job(18, "Job", "యోబు", 42, "యోబు"),
    Psalms(19, "Psalms", "కీర్తనలు", 150, "కీర్తన"),
    Proverbs(20, "Proverbs", "సామెతలు", 31, "సామె"),
    Ecclesiastes(21, "Ecclesiastes", "ప్రసంగి", 12, "ప్రసంగి"),
    SongOfSongs(22, "Song of Songs", "పరమగీతము", 8, "పరమ"),
    Isaiah(23, "Isaiah", "యెషయా", 66, "యెషయా"),
    Jeremiah(24, "Jeremiah", "యిర్మియా", 52, "యిర్మియా"),
    Lamentations(25, "Lamentations", "విలాపవాక్యములు", 5, "విలాప"),
    Ezekiel(26, "Ezekiel", "యెహేజ్కేలు", 48, "యెహేజ్కే"),
    Daniel(27, "Daniel", "దానియేలు", 12, "దానియే"),
    Hosea(28, "Hosea", "హోషేయా", 14, "హోషేయా"),
    Joel(29, "Joel", "యోవేలు", 3, "యోవేలు"),
    Amos(30, "Amos", "ఆమోసు", 9, "ఆమోసు"),
    Obadiah(31, "Obadiah", "ఓబద్యా", 1, "ఓబద్యా"),
    Jonah(32, "Jonah", "యోనా", 4, "యోనా"),
    Micah(33, "Micah", "మీకా", 7, "మీకా"),
    Nahum(34, "Nahum", "నహూము", 3, "నహూము"),
    Habakkuk(35, "Habakkuk", "హబక్కూకు", 3, "హబక్కూ"),
    Zephaniah(36, "Zephaniah", "జెఫన్యా", 3, "జెఫన్యా"),
    Haggai(37, "Haggai", "హగ్గయి", 2, "హగ్గయి"),
    Zechariah(38, "Zechariah", "జెకర్యా", 14, "జెకర్యా"),
    Malachi(39, "Malachi", "మలాకీ", 4, "మలాకీ"),
    Matthew(40, "Matthew", "మత్తయి సువార్త", 28, "మత్తయి"),
    Mark(41, "Mark", "మార్కు సువార్త", 16, "మార్కు"),
    Luke(42, "Luke", "లూకా సువార్త", 24, "లూకా"),
    John(43, "John", "యోహాను సువార్త", 21, "యోహాను"),
    Acts(44, "Acts", "అపొస్తలుల కార్యములు", 28, "అపొస్త"),
    Romans(45, "Romans", "రోమీయులకు", 16, "రోమీ"),
    Corinthians1(46, "1 Corinthians", "1 కొరింథీయులకు", 16, "1 కొరిం"),
    Corinthians2(47, "2 Corinthians", "2 కొరింథీయులకు", 13, "2 కొరిం"),
    Galatians(48, "Galatians", "గలతీయులకు", 6, "గలతీ"),
    Ephesians(49, "Ephesians", "ఎఫెసీయులకు", 6, "ఎఫెసీ"),
    Philippians(50, "Philippians", "ఫిలిప్పీయులకు", 4, "ఫిలిప్పీ"),
    Colossians(51, "Colossians", "కొలస్సయులకు", 4, "కొలస్స"),
    Thessalonians1(52, "1 Thessalonians", "1 థెస్సలొనీకయులకు", 5, "1 థెస్స"),
    Thessalonians2(53, "2 Thessalonians", "2 థెస్సలొనీకయులకు", 3, "2 థెస్స"),
    Timothy1(54, "1 Timothy", "1 తిమోతికి", 6, "1 తిమో"),
    Timothy2(55, "2 Timothy", "2 తిమోతికి", 4, "2 తిమో"),
    Titus(56, "Titus", "తీతుకు", 3, "తీతుకు"),
    Philemon(57, "Philemon", "ఫిలేమోనుకు", 1, "ఫిలేమో"),
    Hebrews(58, "Hebrews", "హెబ్రీయులకు", 13, "హెబ్రీ"),
    James(59, "James", "యాకోబు", 5, "యాకోబు"),
    Peter1(60, "1 Peter", "1 పేతురు", 5, "1 పేతు"),
    Peter2(61, "2 Peter", "2 పేతురు", 3, "2 పేతు"),
    John1(62, "1 John", "1 యోహాను", 5, "1 యోహా"),
    John2(63, "2 John", "2 యోహాను", 1, "2 యోహా"),
    John3(64, "3 John", "3 యోహాను", 1, "3 యోహా"),
    Jude(65, "Jude", "యూదా", 1, "యూదా"),
    Revelation(66, "Revelation", "ప్రకటన గ్రంథము", 22, "ప్రకటన"),
    ;

    /**
     * Set once per constant by the constructor; the number is the key every static lookup uses.
     */
    private int _bookNumber;
    private String _bookName;
    private int _bookChapters;
    private String _bookNameTelugu;
    private String _bookNameTeluguAbbreviated;


    /**
     * The argument order differs from the field order: the fourth argument is the chapter count
     * and the third is the full Telugu name, so Psalms(19, "Psalms", ..., 150, ...) gets 150
     * chapters.
     */
    BibleBook(int bookNumber, String bookName, String bookNameTelugu, int bookChapters, String bookNameTeluguAbbreviated) {
        _bookNumber = bookNumber;
        _bookName = bookName;
        _bookChapters = bookChapters;
        _bookNameTelugu = bookNameTelugu;
        _bookNameTeluguAbbreviated = bookNameTeluguAbbreviated;
    }

    /**
     * Plain lookup by number; the case labels must stay in step with the first constructor
     * argument of each constant.
     */
    public static BibleBook getBook(int bookNumber) {
        switch (bookNumber) {
            case 1:
                return Genesis;
            case 2:
                return Exodus;
            case 3:
                return Leviticus;
            case 4:
                return Numbers;
            case 5:
                return Deuteronomy;
            case 6:
                return Joshua;
            case 7:
                return Judges;
            case 8:
                return Ruth;
            case 9:
                return Samuel1;
            case 10:
                return Samuel2;
            case 11:
                return Kings1;
            case 12:
                return Kings2;
            case 13:
                return Chronicles1;
            case 14:
                return Chronicles2;
            case 15:
                return Ezra;
            case 16:
                return Nehemiah;
            case 17:
                return Esther;
            case 18:
                return Job;
            case 19:
                return Psalms;
            case 20:
                return Proverbs;
            case 21:
                return Ecclesiastes;
            case 22:
                return SongOfSongs;
            case 23:
                return Isaiah;
            case 24:
                return Jeremiah;
            case 25:
                return Lamentations;
            case 26:
                return Ezekiel;
            case 27:
                return Daniel;
            case 28:
                return Hosea;
            case 29:
                return Joel;
            case 30:
                return Amos;
            case 31:
                return Obadiah;
            case 32:
                return Jonah;
            case 33:
                return Micah;
            case 34:
                return Nahum;
            case 35:
                return Habakkuk;
            case 36:
                return Zephaniah;
            case 37:
                return Haggai;
            case 38:
                return Zechariah;
            case 39:
                return Malachi;
            case 40:
                return Matthew;
            case 41:
                return Mark;
            case 42:
                return Luke;
            case 43:
                return John;
            case 44:
                return Acts;
            case 45:
                return Romans;
            case 46:
                return Corinthians1;
            case 47:
                return Corinthians2;
            case 48:
                return Galatians;
            case 49:
                return Ephesians;
            case 50:
                return Philippians;
            case 51:
                return Colossians;
            case 52:
                return Thessalonians1;
            case 53:
                return Thessalonians2;
            case 54:
                return Timothy1;
            case 55:
                return Timothy2;
            case 56:
                return Titus;
            case 57:
                return Philemon;
            case 58:
                return Hebrews;
            case 59:
                return James;
            case 60:
                return Peter1;
            case 61:
                return Peter2;
            case 62:
                return John1;
            case 63:
                return John2;
            case 64:
                return John3;
            case 65:
                return Jude;
            case 66:
                return Revelation;
            // Any number outside 1 to 66, including 0 and negatives, gives null, so callers
            // passing unchecked input must test the result.
            default:
                return null;
        }
    }

    /**
     * Collects books 1 through 39 in order, so the list always has 39 entries and none is null.
     */
    public static List<BibleBook> getOtBooks() {
        List<BibleBook> otBooks = new ArrayList<>();
        // The bound is strict: i stops at 39, leaving 40 (Matthew) as the first entry of
        // getNtBooks.
        for (int i = 1; i < 40; i += 1) {
            otBooks.add(BibleBook.getBook(i));
        }
        return otBooks;
    }

    /**
     * Collects books 40 through 66 inclusive, 27 entries, so the two lists together cover all 66
     * books with no overlap.
     */
    public static List<BibleBook> getNtBooks() {
        List<BibleBook> ntBooks = new ArrayList<>();
        for (int i = 40; i <= 66; i += 1) {
            ntBooks.add(BibleBook.getBook(i));
        }
        return ntBooks;
    }

    /**
     * An instance method that ignores the constant it is called on and looks up the book by the
     * number given; for example Genesis.getBookChapters(19) returns 150, the Psalms count.
     */
    public int getBookChapters(int bookNumber) {
        // The range check is needed because getBook returns null outside 1 to 66, and calling
        // getBookChapters on null would throw; out of range the result is 0.
        if (bookNumber > 0 && bookNumber < 67) {
            return BibleBook.getBook(bookNumber).getBookChapters();
        } else {
            return 0;
        }
    }

    /**
     * Steps back one book by number, wrapping from the first book to the last; for example 40
     * gives Malachi (39) and 1 gives Revelation.
     */
    public static BibleBook getPreviousBook(int bookNumber) {
        if (bookNumber == 1) {
            return Revelation;
        } else if (bookNumber > 1 && bookNumber < 67) {
            return BibleBook.getBook(bookNumber - 1);
        } else {
            return null;
        }
    }

    /**
     * Steps forward one book by number, wrapping from the last book to the first; for example 39
     * gives Matthew (40) and 66 gives Genesis.
     */
    public static BibleBook getNextBook(int bookNumber) {
        if (bookNumber == 66) {
            return Genesis;
        } else if (bookNumber > 0 && bookNumber < 66) {
            return BibleBook.getBook(bookNumber + 1);
        } else {
            return null;
        }
    }

    public int getBookNumber() {
        return _bookNumber;
    }

    /**
     * Returns the count stored for this constant; the overload above takes a number instead.
     */
    public int getBookChapters() {
        return _bookChapters;
    }

    public String getBookName() {
        return _bookName;
    }

    public String getBookNameTelugu() {
        return _bookNameTelugu;
    }

    /**
     * Each enum constant is a single shared instance, so this replaces the Telugu name seen
     * through every reference to the constant for as long as the process runs.
     */
    public void setBookNameTelugu(String nameTelugu) {
        _bookNameTelugu = nameTelugu;
    }

    public String getBookNameTeluguAbbreviated() {
        return _bookNameTeluguAbbreviated;
    }

    /**
     * Like the full-name setter, this changes the shared constant, so getBookNameTeluguAbbreviated
     * returns the new text everywhere afterwards.
     */
    public void setBookNameTeluguAbbreviated(String nameTeluguAbbreviated) {
        _bookNameTeluguAbbreviated = nameTeluguAbbreviated;
    }
}
