// Stand-in for MaterialCalendarView (com.prolificinteractive:material-calendarview; the served build needs the
// pre-AndroidX support library, which is not served):
// told when the user taps a day.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
