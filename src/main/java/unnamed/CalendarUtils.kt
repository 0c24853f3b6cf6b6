package unnamed

import android.content.Context
import android.content.res.Resources
import android.text.format.DateFormat
import android.util.MonthDisplayHelper
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.math.ceil

/**
 * Shared mutable state for every caller; isAfterToday and isBeforeToday compare against today,
 * which stays as captured at first use unless reassigned.
 */
object CalendarUtils {
    var today: Calendar = Calendar.getInstance()
    var selectedDate: Calendar = Calendar.getInstance()
    var selectionMode: Int = 1
    /**
     * Passed to MonthDisplayHelper as the first day of the week; 2 equals Calendar.MONDAY, so rows
     * start on Monday.
     */
    var weekStartDay: Byte = 2
    val enabled = true
    var isWeekEnabled = false
    val hightable: LinkedHashSet<Any?> = LinkedHashSet()
    var yearStyle = 0
    var initialDate: Calendar = Calendar.getInstance()
    val lowtable: LinkedHashMap<Any?, Any?> = LinkedHashMap()
    val items: ArrayList<Any?> = ArrayList()
    var monthTextSize = 0
    var headerTextSize = 0
    var cellHeight: Float = 0f
    var cellSpacing: Float = 0f
    var headerHeight: Float = 0f
    var headerColor = 0
    var paramlist: Int = 0
    var disabledColor = 0
    var todayColor = 0
    var syncFlag: Int = 0
    var scrollDirection: Int = 0
    var textSize: Int = 0
    var dayTextSize: Int = 0

    /**
     * Checks if two Calendar instances represent the same date.
     * Compares year, month, and day values.
     */
    fun isSameDay(a: Calendar?, b: Calendar?): Boolean {
        // A null on either side gives false, so two nulls are not the same day.
        if (a == null || b == null) return false
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
                a.get(Calendar.MONTH) == b.get(Calendar.MONTH) &&
                a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Converts pixel-based dimension to device-independent pixel units.
     */
    fun pxToDp(px: Float, context: Context): Float {
        val resources: Resources = context.resources
        val dpi: Int = resources.displayMetrics.densityDpi
        // densityDpi / 160 is the density scale; at 480 dpi the scale is 3, so 90 px becomes 30
        // dp.
        return px / (dpi / 160f)
    }

    /**
     * Formats a Calendar date as a string according to the specified format type.
     *
     * @param date The date to format
     * @param format Format type:
     *               10: yyyy/MM/dd
     *               20: d/M/yyyy
     *               30: M/d/yyyy
     * @return The formatted date string, or "NULL" if the date is null or the format type is unknown
     */
    fun formatDate(date: Calendar?, format: Int): String {
        val sb: StringBuffer = StringBuffer()
        // A null date yields the text "NULL", not a null reference.
        if (date == null) return "NULL"

        when (format) {
            10 -> { // yyyy/MM/dd
                sb.append(date.get(Calendar.YEAR))
                sb.append("/")
                // Calendar.MONTH is zero-based, so add 1; with padding, month index 2 and day 5
                // print as "03" and "05".
                val month: Int = date.get(Calendar.MONTH) + 1
                if (month < 10) sb.append("0")
                sb.append(month)
                sb.append("/")
                val day: Int = date.get(Calendar.DAY_OF_MONTH)
                if (day < 10) sb.append("0")
                sb.append(day)
                return sb.toString()
            }

            // No zero padding here, so month index 2 and day 5 print as "5/3/" followed by the
            // year.
            20 -> { // d/M/yyyy
                sb.append(date.get(Calendar.DAY_OF_MONTH))
                sb.append("/")
                sb.append(date.get(Calendar.MONTH) + 1)
                sb.append("/")
                sb.append(date.get(Calendar.YEAR))
                return sb.toString()
            }

            30 -> { // M/d/yyyy
                sb.append(date.get(Calendar.MONTH) + 1)
                sb.append("/")
                sb.append(date.get(Calendar.DAY_OF_MONTH))
                sb.append("/")
                sb.append(date.get(Calendar.YEAR))
                return sb.toString()
            }

            else -> return "NULL"
        }
    }

    /**
     * Counts the number of months between two calendar instances (inclusive).
     * Calculates the total months by considering year differences.
     */
    fun countMonthsInclusive(start: Calendar, end: Calendar): Int {
        val yearDiff: Int = end.get(Calendar.YEAR) - start.get(Calendar.YEAR)
        val monthDiff: Int = end.get(Calendar.MONTH) - start.get(Calendar.MONTH)
        // The +1 counts both ends, so the same month gives 1; November through the next February
        // gives 1*12 + (1 - 10) + 1 = 4. An end before the start gives zero or less.
        return yearDiff * 12 + monthDiff + 1
    }

    /**
     * Calculates the number of months between a given date and a reference date.
     * Returns -1 if the given date is null.
     */
    fun monthsBetween(given: Calendar?, currentCal: Calendar): Int {
        if (given == null) return -1
        val years: Int = given.get(Calendar.YEAR) - currentCal.get(Calendar.YEAR)
        val months: Int = given.get(Calendar.MONTH) - currentCal.get(Calendar.MONTH)
        // Unlike countMonthsInclusive, the same month gives 0, and the result is negative when
        // given precedes currentCal. Day of month is ignored.
        return years * 12 + months
    }

    /**
     * Formats a month title according to the specified format type.
     *
     * @param date The date to format
     * @param monthStart Format type: 100 for yyyy/MM, 200 for the full month name and year
     * @return Formatted month string or null if format type is unknown
     */
    fun formatMonthTitle(date: Calendar, monthStart: Int): String? {
        val sb: StringBuffer = StringBuffer()
        when (monthStart) {
            100 -> { // yyyy/MM
                sb.append(date.get(Calendar.YEAR))
                sb.append("/")
                val month: Int = date.get(Calendar.MONTH) + 1
                if (month < 10) sb.append("0")
                sb.append(month)
                return sb.toString()
            }

            200 -> // MMMM yyyy (full month name)
                return DateFormat.format("MMMM yyyy", date) as String
        }
        // Any other format type gives null.
        return null
    }

    /**
     * Calculates the total number of week rows needed to display every month
     * from the start calendar's month through the end calendar's month,
     * considering the current first day of week.
     */
    fun countWeeksUntil(startCal: Calendar, endCal: Calendar): Int {
        val helper: MonthDisplayHelper =
            MonthDisplayHelper(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), weekStartDay.toInt())
        var weeks: Int = 0
        var stop: Int = 0
        // The loop ends only once the helper reaches endCal's month, so endCal must be in or after
        // startCal's month.
        while (stop == 0) {
            val startDay: Int = helper.getOffset()
            // Leading offset plus days in month, then number of weeks needed
            val daysInMonth: Int = helper.getNumberOfDaysInMonth()
            // The offset is the count of leading cells from the previous month; an offset of 3
            // plus 31 days gives ceil(34 / 7) = 5 rows.
            weeks += ceil((startDay + daysInMonth) / 7f).toInt()
            if (endCal.get(Calendar.MONTH) == helper.getMonth() && endCal.get(Calendar.YEAR) == helper.getYear()) {
                stop = 1
            }
            // Advance after the end check so that the end month's rows are already counted.
            helper.nextMonth()
        }
        return weeks
    }

    /**
     * Calculates the week row of a date, counting the week rows of every month
     * from the reference calendar's month up to the date's month.
     */
    fun weekRowOf(date: Calendar?, refCal: Calendar): Int {
        val helper: MonthDisplayHelper =
            MonthDisplayHelper(refCal.get(Calendar.YEAR), refCal.get(Calendar.MONTH), weekStartDay.toInt())
        var weeks: Int = 0
        var found: Boolean = false
        // Ends only when the helper reaches the date's month, so date must be non-null and in or
        // after refCal's month.
        while (!found) {
            if (date != null &&
                helper.getMonth() == date.get(Calendar.MONTH) &&
                helper.getYear() == date.get(Calendar.YEAR)
            ) {
                // Found the target row
                weeks += helper.getRowOf(date.get(Calendar.DAY_OF_MONTH))
                found = true
            } else {
                weeks += ceil((helper.getOffset() + helper.getNumberOfDaysInMonth()) / 7f).toInt()
            }
            helper.nextMonth()
        }

        return weeks
    }

    /**
     * Checks if the given calendar date is after the current date.
     * Compares by year, then month, then day.
     */
    fun isAfterToday(cal: Calendar): Boolean {
        // Compares only year, month and day, so any time on the same day as today is not after it.
        if (cal.get(Calendar.YEAR) > today.get(Calendar.YEAR)) return true
        if (cal.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            if (cal.get(Calendar.MONTH) > today.get(Calendar.MONTH)) return true
            if (cal.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
                if (cal.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)) return true
            }
        }
        return false
    }

    /**
     * Checks if the given calendar date is before the current date.
     * Compares by year, then month, then day.
     */
    fun isBeforeToday(cal: Calendar): Boolean {
        if (cal.get(Calendar.YEAR) < today.get(Calendar.YEAR)) return true
        if (cal.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            if (cal.get(Calendar.MONTH) < today.get(Calendar.MONTH)) return true
            if (cal.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
                if (cal.get(Calendar.DAY_OF_MONTH) < today.get(Calendar.DAY_OF_MONTH)) return true
            }
        }
        return false
    }

    /**
     * Updates the currently selected date if it differs from the provided date.
     */
    fun updateSelectedDate(cal: Calendar) {
        if (!isSameDay(selectedDate, cal)) {
            // Store a clone so later changes to the caller's Calendar do not move the selection;
            // the same day keeps the existing instance.
            selectedDate = cal.clone() as Calendar
        }
    }
}
