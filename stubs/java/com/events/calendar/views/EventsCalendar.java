package com.events.calendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the EventsCalendar view library (served only outside the reachable registries):
 * a month calendar built on the framework's CalendarView with the members CalenderActivity calls.
 * It keeps the days that have events, limits the months shown, and reports a chosen day and a
 * change of month to its callback. It draws no event dots.
 */
public class EventsCalendar extends CalendarView {

    /** What the calendar reports to its screen. */
    public interface Callback {
        void onDaySelected(Calendar selectedDate);

        void onMonthChanged(Calendar monthStartDate);

        void onDayLongPressed(Calendar selectedDate);
    }

    private final Set<String> eventDays = new HashSet<>();
    private Callback callback;
    private boolean pagingEnabled = true;
    private int shownMonth = -1;

    public EventsCalendar(Context context) {
        super(context);
    }

    public EventsCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventsCalendar setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
        return this;
    }

    /** The first and last month the user may page to. */
    public EventsCalendar setMonthRange(Calendar minMonth, Calendar maxMonth) {
        setMinDate(minMonth.getTimeInMillis());
        setMaxDate(maxMonth.getTimeInMillis());
        return this;
    }

    public EventsCalendar setToday(Calendar today) {
        setDate(today.getTimeInMillis(), false, true);
        return this;
    }

    public EventsCalendar setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** Marks the day of c as one that has events. */
    public void addEvent(Calendar c) {
        this.eventDays.add(key(c));
    }

    /**
     * Starts reporting: a chosen day goes to onDaySelected, and paging to another month (when
     * paging is on) to onMonthChanged with the first day of that month.
     */
    public void build() {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(getDate());
        this.shownMonth = start.get(Calendar.YEAR) * 12 + start.get(Calendar.MONTH);
        setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar selected = Calendar.getInstance();
            selected.set(year, month, dayOfMonth, 0, 0, 0);
            int monthIndex = year * 12 + month;
            if (this.callback == null) {
                return;
            }
            if (monthIndex != this.shownMonth && this.pagingEnabled) {
                this.shownMonth = monthIndex;
                Calendar monthStart = (Calendar) selected.clone();
                monthStart.set(Calendar.DAY_OF_MONTH, 1);
                this.callback.onMonthChanged(monthStart);
            }
            this.callback.onDaySelected(selected);
        });
    }

    private static String key(Calendar c) {
        return String.format(Locale.US, "%04d/%02d/%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }
}
