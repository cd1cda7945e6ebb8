// Stand-in for FlexibleCalendar's calendar view (the library is not served here). It holds what the
// tree uses: the nested cell-adapter interface, whose methods give a weekday label, a weekday
// header cell and a date cell of a given cell type. The tree never places the view itself, so no
// month grid is drawn.
package com.flexiblecalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flexiblecalendar.view.BaseCellView;

public class FlexibleCalendarView extends LinearLayout {

    public interface ICalendarView {
        BaseCellView getCellView(int position, View convertView, ViewGroup parent, int cellType);

        String getDayOfWeekDisplayValue(int dayOfWeek, String defaultValue);

        BaseCellView getWeekdayCellView(int position, View convertView, ViewGroup parent);
    }

    public FlexibleCalendarView(Context context) {
        super(context);
    }

    public FlexibleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
