/*
 * Selects a date in the month grid when the EventsCalendar moves to a new page. Nothing happens
 * until the calendar has children and isReady is set. With a nonzero selectionMode, the page's
 * month view is looked up by position. Returning to selectedPosition restores the day of
 * initialDate, while any other page picks a date based on the mode.
 */
package unnamed

import com.events.calendar.views.DateText
import com.events.calendar.views.EventsCalendar
import java.util.Calendar

class CalendarPageListener(val calendar: EventsCalendar) : OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        if (calendar.childCount > 0 && calendar.isReady) {
            if (selectionMode != 0) {
                calendar.monthPagerAdapter?.let { adapter ->
                    adapter.monthViews[position]?.let { mView ->
                        val gridLayout = mView.gridLayout
                        if (position == selectedPosition) gridLayout.setSelectedDate(initialDate.get(
                            Calendar.DAY_OF_MONTH))
                        else {
                            // daySelected is only ever 1 (when enabled) or 0.
                            val daySelected = if (enabled) 1 else 0
                            if (selectionMode == 1) {
                                // firstDayPosition is the grid index of day 1, so current - 1 +
                                // daySelected turns a day number into a child index: with
                                // firstDayPosition 3, day 1 maps to child 3 and day 0 to child 2.
                                val current = gridLayout.firstDayPosition
                                if (daySelected < 29) (gridLayout.getChildAt(current - 1 + daySelected) as DateText).select()
                                else (gridLayout.getChildAt(current - 1 + daySelected) as DateText).apply {
                                    if (isSelectable) select()
                                    else gridLayout.setSelectedDate(daySelected - 1)
                                }
                            } else {
                                // Select the first selectable date starting at the last week row
                                var index = (gridLayout.weekRows - 1) * 7
                                var selected = false
                                // The scan starts at the last week row, for example index 28 when
                                // weekRows is 5. If no cell from there onward is selectable, it
                                // stops at childCount and selects nothing.
                                while (!selected && index < gridLayout.childCount) {
                                    with(gridLayout.getChildAt(index) as DateText) {
                                        if (isSelectable) {
                                            select()
                                            selected = true
                                        } else index++
                                    }
                                }
                            }
                        }
                    }
                }
            } else calendar.isReady = true
        }
    }
}
