// Stand-in for MaterialCalendarView (com.prolificinteractive:material-calendarview; the served build needs the
// pre-AndroidX support library, which is not served):
// the spans and background that decorators give one day.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {
    final List<Object> spans = new ArrayList<>();
    Drawable background;

    public void addSpan(Object span) {
        spans.add(span);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }
}
