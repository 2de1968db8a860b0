/*
 * Finds the Bible reference of a day's devotion verse. The date is turned into month and day
 * strings, and the devotion lines from Store are searched for the first one marked "dv:". The text
 * after the quoted verse is cut out, and getReference parses the book, chapter and verse from it.
 * Any failure yields an empty BibleReference.
 */
package com.dorneria.faithscheckbook.util

import android.content.res.AssetManager
import com.dorneria.faithscheckbook.model.BibleBook
import com.dorneria.faithscheckbook.model.BibleReference
import com.dorneria.faithscheckbook.setup.Constants
import org.apache.commons.lang3.StringUtils
import org.joda.time.LocalDate
import java.util.regex.Pattern

class DevotionVerseUtil {

    fun getReferenceFromFile(assetManager: AssetManager, localDate: LocalDate): BibleReference {
        val bibleReference = BibleReference()
        try {
            // Month and day are taken by character position, so the formatter's output must have
            // the month at positions 5–6 and the day at 8–9.
            val yyyyMMdd = Constants.formatter_yyyyMMdd.print(localDate)
            val month = yyyyMMdd.substring(5, 7)
            val day = yyyyMMdd.substring(8, 10)

            val lines = Store.getDevotionFromMemory(month, day)

            if (lines != null && lines.isNotEmpty()) {
                // Loop through the lines to find the reference
                for (line in lines) {
                    // Only the first line containing "dv:" is used. Exceptions from parsing it are
                    // caught below, which leaves the empty reference.
                    if (line.contains("dv:")) {
                        return getReferenceFromVerseLine(line)
                    }
                }
            }
        } catch (t: Exception) {
        }
        return bibleReference
    }

    fun getReferenceFromVerseLine(line: String): BibleReference {
        val bibleReference = BibleReference()
        val reference: String
        //If the verse is quoted, the reference follows the closing quote
        if (line.lastIndexOf("\u201d") > -1) {
            reference = line.substring(line.lastIndexOf("\u201d") + 2)
        } else if (line.lastIndexOf("\"") > 10) {
            reference = line.substring(line.lastIndexOf("\"") + 2)
        } else {
            reference = ""
        }
        return if (StringUtils.isNotBlank(reference)) {
            getReference(reference)
        } else bibleReference
    }

    fun getReference(verse: String): BibleReference {

        val bibleReference = BibleReference()

        var book: BibleBook? = null
        var bookNameIndex = 0
        // Each book name is tested in book order, and a later match overwrites an earlier one, so
        // the last matching book wins. bookNameIndex is where its name starts.
        for (i in 0 until 66) {
            if (verse.toLowerCase().contains(BibleBook.getBook(i+1).getBookName().toLowerCase())) {
                book = BibleBook.getBook(i+1)
                bookNameIndex = verse.toLowerCase().indexOf(BibleBook.getBook(i+1).getBookName().toLowerCase())
            }
        }

        if (book == null) {
            // This is a fallback for the singular spelling. The index is moved past the five
            // letters of "Psalm".
            if (verse.contains("Psalm")) {
                book = BibleBook.Psalms
                bookNameIndex = verse.indexOf("Psalm")
                bookNameIndex += 5
            }
        }

        if (book != null) {
            bibleReference.book = book.getBookNumber()
            var index = 0
            val pattern = Pattern.compile("\\d")
            // The search starts one past bookNameIndex, but the offset is added without that one,
            // so index lands on the character before the first digit. For "John 3:16" it is 4, the
            // space, and the chapter " 3" is trimmed to 3.
            val matcher = pattern.matcher(verse.substring(bookNameIndex + 1))
            if (matcher.find()) {
                index = bookNameIndex + matcher.start()
            }

            val chapter: String
            val verseNumber: String
            if (verse.contains(":")) {
                chapter = verse.substring(index, verse.indexOf(":"))
                verseNumber = verse.substring(verse.indexOf(":") + 1)
            } else {
                chapter = verse.substring(index)
                verseNumber = ""
            }

            // toInt throws on text that isn't a number. When called from getReferenceFromFile,
            // that exception is caught.
            bibleReference.chapter = chapter.trim().fixChapter().toInt()
            if (StringUtils.isNotBlank(verseNumber)) {
                bibleReference.verse = verseNumber.trim().fixChapter().toInt()
            }

        }

        return bibleReference
    }

    /**
     * Keeps the text before the first comma or, if there is none, before the first hyphen, so
     * "16-18" gives "16".
     */
    private fun String.fixChapter(): String {
        var chapter = this
        if (chapter.contains(",")) {
            val comma = chapter.indexOf(",")
            chapter = chapter.substring(0, comma)
        } else if (chapter.contains("-")) {
            val hyphen = chapter.indexOf("-")
            chapter = chapter.substring(0, hyphen)
        }
        return chapter
    }

}
