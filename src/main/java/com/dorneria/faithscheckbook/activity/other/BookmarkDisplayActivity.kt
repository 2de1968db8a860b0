/*
 * Shows each bookmarked devotion day as a button and opens the chosen day in MainActivity.
 * onCreate reads day-of-year numbers from Store and passes each one to displayBookmarkItem. That
 * method builds a button and tags it with its LocalDate. The shared click listener reads the tag
 * back and sends the date as the "devotionDay" extra. The floating button clears the bookmarks in
 * Store, then relaunches this screen with its own intent so the list is rebuilt empty.
 */
package com.dorneria.faithscheckbook.activity.other

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dorneria.faithscheckbook.R
import com.dorneria.faithscheckbook.activity.MainActivity
import com.dorneria.faithscheckbook.setup.Constants
import com.dorneria.faithscheckbook.util.DataReaderUtil
import com.dorneria.faithscheckbook.util.Store
import com.dorneria.faithscheckbook.util.Util
import org.joda.time.LocalDate

class BookmarkDisplayActivity : AppCompatActivity() {

    /**
     * The tag must be the LocalDate set by displayBookmarkItem; any other tag makes this cast
     * throw.
     */
    private val bookmarkOnClickListener = View.OnClickListener { view ->
        val localDate = view.tag as LocalDate
        val intentToMainActivity = Intent(view.context, MainActivity::class.java)
        // MainActivity receives the day as month-and-day text formatted by
        // Constants.formatterMonthDay, not as the stored day-of-year number.
        intentToMainActivity.putExtra(
            "devotionDay",
            Constants.formatterMonthDay.print(localDate)
        )
        startActivity(intentToMainActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookmark_display)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val bookmarkLayout = findViewById<LinearLayout>(R.id.bookmark_list)
        bookmarkLayout.setBackgroundColor(Constants.BACKGROUND_COLOR)

        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // Store.getBookmarkList() must be non-null here or the !! throws. An empty list shows no
        // buttons. Each entry is a day-of-year number.
        for (bookmarkDayOfYear in Store.getBookmarkList()!!) {
            displayBookmarkItem(bookmarkLayout, bookmarkDayOfYear)
        }
        val fab = findViewById<FloatingActionButton>(R.id.fab)
        fab.setOnClickListener {
            Store.clearBookmarks()

            // Restart activity to view refreshed data.
            finish()
            startActivity(intent)
        }
    }

    private fun displayBookmarkItem(bookmarkLayout: LinearLayout, dayOfYear: Int) {
        val bookmarkButton = Button(this)
        // The same LocalDate feeds both the label and the button tag, so the text shown and the
        // day opened always match.
        val localDate = Util().getLocalDate(dayOfYear)
        // The label is a blank first line, then the month and day, then that date's devotion title
        // read from the app assets.
        val title = "\n" +
                Util().getMonthAndDay(localDate) +
                "\n" +
                DataReaderUtil.getDevotionTitle(assets, localDate)
        bookmarkButton.text = title
        bookmarkButton.setTextColor(Constants.TEXT_COLOR)
        bookmarkButton.textSize = Constants.FONT_SIZE.toFloat()
        bookmarkButton.gravity = Gravity.CENTER
        bookmarkButton.setIncludeFontPadding(false)
        bookmarkButton.setBackgroundColor(Constants.BACKGROUND_COLOR)
        // Clearing the transformation method stops the button from changing the label text, so the
        // title shows as written.
        bookmarkButton.setTransformationMethod(null)
        bookmarkButton.setBackgroundResource(0)
        bookmarkButton.setOnClickListener(bookmarkOnClickListener)
        bookmarkButton.setTag(localDate)

        bookmarkLayout.addView(bookmarkButton)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes this screen, and the call still falls through to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
