// Stand-in for MaterialCalendarView (com.prolificinteractive:material-calendarview; the served build needs the
// pre-AndroidX support library, which is not served):
// a month view inflated from layouts: a header with the month and arrows to page, and a grid of the
// month's days. Tapping a day selects it and tells the listener; decorators are applied to each day.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {
    private final TextView title;
    private final GridLayout grid;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private CalendarDay currentDate = CalendarDay.today();
    private CalendarDay selectedDate;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        // Only the base layout reads attrs in this stub; the library's own mcv_ styling attributes
        // set in XML have no effect.
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        TextView previous = headerText("<");
        title = headerText("");
        TextView next = headerText(">");
        header.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Months change only through these two arrows here, while the library also pages between
        // months by swiping.
        previous.setOnClickListener(v -> goToMonth(-1));
        next.setOnClickListener(v -> goToMonth(1));
        addView(header);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        render();
    }

    private TextView headerText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 16, 8, 16);
        view.setTextColor(Color.BLACK);
        return view;
    }

    private void goToMonth(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(currentDate.getYear(), currentDate.getMonth() - 1, 1);
        c.add(Calendar.MONTH, offset);
        setCurrentDate(CalendarDay.from(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1));
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** The month shown is the one of this day. */
    public void setCurrentDate(CalendarDay day) {
        currentDate = day;
        render();
    }

    public CalendarDay getCurrentDate() {
        return currentDate;
    }

    public void setSelectedDate(CalendarDay day) {
        selectedDate = day;
        render();
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void removeDecorators() {
        decorators.clear();
        render();
    }

    private void render() {
        Calendar c = Calendar.getInstance();
        c.set(currentDate.getYear(), currentDate.getMonth() - 1, 1);
        title.setText(new DateFormatSymbols().getMonths()[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR));
        grid.removeAllViews();
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        // Weeks in this stub always start on Sunday, whatever the locale, whereas the library can
        // be set to start them on another day.
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            grid.addView(cell(weekdays[i].substring(0, 1)));
        }
        for (int i = Calendar.SUNDAY; i < c.get(Calendar.DAY_OF_WEEK); i++) {
            grid.addView(cell(""));
        }
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            CalendarDay day = CalendarDay.from(currentDate.getYear(), currentDate.getMonth(), d);
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) decorator.decorate(facade);
            }
            SpannableString text = new SpannableString(String.valueOf(d));
            for (Object span : facade.spans) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            TextView view = cell(text);
            view.setContentDescription(day.toString());
            if (day.equals(selectedDate)) {
                // In this stub, a selected day gets a plain light-gray background in place of any
                // decorator background, unlike the library, which marks the selection with a
                // circle in its selection color.
                view.setBackgroundColor(Color.LTGRAY);
            } else if (facade.background != null) {
                view.setBackground(facade.background);
            }
            view.setOnClickListener(v -> {
                setSelectedDate(day);
                if (listener != null) listener.onDateSelected(this, day, true);
            });
            grid.addView(view);
        }
    }

    private TextView cell(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setPadding(0, 16, 0, 16);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        view.setLayoutParams(params);
        return view;
    }
}
