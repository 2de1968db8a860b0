/*
 * Provides date helpers built on Joda-Time formatters kept as fields.
 */
package com.dorneria.faithscheckbook.util

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class Util {

    var dateTimeFormat_yyyy = DateTimeFormat.forPattern("yyyy")
    var dateTimeFormat_yyyy_DDD = DateTimeFormat.forPattern("yyyy-DDD")
    var dateTimeFormat_MMMM_d = DateTimeFormat.forPattern("MMMM d")

    /**
     * Combines the current year with the day of the year and parses them back, so 32 gives
     * February 1 of this year.
     */
    fun getLocalDate(dayOfYear: Int): LocalDate {
        val today = LocalDate.now()
        val year = today.toString(dateTimeFormat_yyyy)
        return dateTimeFormat_yyyy_DDD.parseLocalDate("$year-$dayOfYear")
    }

    /**
     * Prints the full month name and an unpadded day, such as "February 1".
     */
    fun getMonthAndDay(date: LocalDate): String {
        return dateTimeFormat_MMMM_d.print(date)
    }

}
