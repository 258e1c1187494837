// Stand-in for MaterialCalendarView (com.prolificinteractive:material-calendarview; the served build needs the
// pre-AndroidX support library, which is not served):
// decorates the days it chooses.
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
