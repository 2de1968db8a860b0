package com.dorneria.faithscheckbook.loader

import android.app.FragmentManager
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dorneria.faithscheckbook.model.BibleReference
import com.dorneria.faithscheckbook.setup.Constants
import com.dorneria.faithscheckbook.util.StartBibleUtil

/**
 * Turns one devotion's lines into views, one view per line, styled by the line's prefix marker.
 */
class DevotionLayoutHelper {

    /**
     *
     * @param devotionText List of text to display for one devotion.
     * @param baseContext Context used to create the views and open the chapter.
     * @param fragmentManager FragmentManager passed on when opening the chapter.
     * @param language Display language: English or Telugu.
     * @param reference Specifies book, chapter and verse to open when the Bible text
     * in the devotion is clicked.
     * @return List of Views that make up the display of one devotion on screen.
     */
    fun getDevotionViews(
        devotionText: List<String?>,
        baseContext: Context,
        fragmentManager: FragmentManager,
        language: Language,
        reference: BibleReference
    ): List<View> {

        // This first button is never added. Each "dv:" line replaces it with a fresh button, so
        // every verse line gets its own view.
        var bibleButton = Button(baseContext)
        val validViews = mutableListOf<View>()

        // The output keeps input order and length. A null line throws at the first prefix check
        // because of the !!.
        for (i in devotionText.indices) {
            var isBibleButton = false
            val textView = TextView(baseContext)
            // A line with no known prefix keeps this raw text and the default styling.
            textView.text = devotionText[i]
            textView.setTextIsSelectable(true)
            textView.setTextColor(Constants.TEXT_COLOR)
            textView.setLineSpacing(0f, 1.5f)
            textView.textSize = Constants.FONT_SIZE.toFloat()

            // Replace marker flags, like 'd:', 'dh:', with styled text.
            if (devotionText[i]!!.startsWith("dv:")) {
                bibleButton = Button(baseContext)
                // Strips the three-character marker, e.g. "dv:John 3:16" shows as "John 3:16".
                val noDv = devotionText[i]!!.substring(3)
                bibleButton.text = noDv
                bibleButton.setTextColor(Constants.VERSE_COLOR)
                if (language == Language.English) {
                    bibleButton.typeface = Typeface.create("sans-serif", Typeface.ITALIC)
                } else if (language == Language.Telugu) {
                    bibleButton.typeface = Typeface.defaultFromStyle(Typeface.ITALIC)
                }
                bibleButton.setLineSpacing(0f, 1.5f)
                bibleButton.textSize = Constants.FONT_SIZE.toFloat()
                bibleButton.setBackgroundColor(Constants.BACKGROUND_COLOR)
                bibleButton.setBackgroundResource(0)
                bibleButton.setTransformationMethod(null)

                // If book, chapter or verse is zero, the button still shows its text but has no
                // click action. Every "dv:" button in one devotion gets the same reference.
                if (reference.book != 0 && reference.chapter != 0 && reference.verse != 0) {
                    // Tag the button with the reference to open when clicked.
                    bibleButton.tag = reference

                    // Open the chapter for the tagged reference.
                    bibleButton.setOnClickListener { view ->
                        StartBibleUtil.startReadChapterActivity(
                            baseContext,
                            fragmentManager,
                            (view.tag as BibleReference)
                        )
                    }
                }

                // This flag picks which view is added below.
                isBibleButton = true
            } else if (devotionText[i]!!.startsWith("dh:")) {
                val noDh = devotionText[i]!!.substring(3)
                textView.text = noDh
                textView.setTextColor(Constants.HEADING_COLOR)
                textView.gravity = Gravity.CENTER_HORIZONTAL
            } else if (devotionText[i]!!.startsWith("d:")) {
                // "d:" is two characters, so only two are stripped.
                val noD = devotionText[i]!!.substring(2)
                textView.text = noD
                textView.setTextColor(Constants.VERSE_COLOR)
                textView.gravity = Gravity.CENTER_HORIZONTAL
                // Verse ("d:") and monthly heading lines are not selectable, unlike the other text
                // lines.
                textView.setTextIsSelectable(false)
            } else if (devotionText[i]!!.startsWith("mh:")) {
                // Monthly heading
                val noMh = devotionText[i]!!.substring(3)
                textView.text = noMh
                textView.gravity = Gravity.CENTER_HORIZONTAL
                textView.setTextIsSelectable(false)
            } else if (devotionText[i]!!.startsWith("dc:")) {
                val noDc = devotionText[i]!!.substring(3)
                textView.text = noDc
                // English uses the sans-serif family. Telugu uses the default family in the same
                // style.
                if (language == Language.English) {
                    textView.typeface = Typeface.create("sans-serif", Typeface.BOLD)
                } else if (language == Language.Telugu) {
                    textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
                textView.gravity = Gravity.CENTER_HORIZONTAL
            } else if (devotionText[i]!!.startsWith("db:")) {
                val noDb = devotionText[i]!!.substring(3)
                textView.text = noDb
                if (language == Language.English) {
                    textView.typeface = Typeface.create("sans-serif", Typeface.BOLD)
                } else if (language == Language.Telugu) {
                    textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }
            if (isBibleButton) {
                validViews.add(bibleButton)
                isBibleButton = false
            } else {
                validViews.add(textView)
            }
        }

        return validViews
    }
}
