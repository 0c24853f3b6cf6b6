/*
 * Pager adapter that creates one MonthView per month between a lower and an upper bound, each
 * replaced by the current time when CalendarUtils rejects it. instantiateItem reuses one cursor
 * calendar, moving it forward by the page position and back again.
 */
package unnamed

import android.content.Context
import com.events.calendar.views.EventsCalendar
import java.util.Calendar

class MonthPagerAdapter(
    private val mCallbackView: EventsCalendar,
    minMonth: Calendar,
    maxMonth: Calendar
) : PageAdapter() {
    private val mContext: Context

    private val monthCount: Int
    private val cursor: Calendar
    private val monthViews: Array<MonthView?>

    companion object {
        // A companion field, so each new adapter overwrites the value that every instance reads.
        lateinit var mMinMonth: Calendar

    }

    init {
        mMinMonth = if (CalendarUtils.isBeforeToday(minMonth)) minMonth else Calendar.getInstance()
        val max = if (CalendarUtils.isAfterToday(maxMonth)) maxMonth else Calendar.getInstance()

        mContext = mCallbackView.context
        monthCount = CalendarUtils.countMonthsInclusive(mMinMonth, max)
        monthViews = arrayOfNulls(monthCount)
        cursor = mMinMonth.clone() as Calendar
    }

    override fun getCount(): Int {
        return monthCount
    }

    override fun instantiateItem(container: ViewContainer, position: Int): MonthView {
        // The shift is undone inside apply, returning the cursor to mMinMonth; with mMinMonth in
        // March, position 2 builds the May view.
        cursor.add(Calendar.MONTH, position)

        val view = MonthView(mContext, cursor, CalendarUtils.weekStartDay, 1).apply {
            setCallback(
                mCallbackView
            )
            cursor.add(Calendar.MONTH, -position)
            monthViews[position] = this
        }

        container.addView(view)
        return view
    }

}
