/*
 * Supplies a FlexibleCalendarView with its weekday header labels and its cell views. Each cell is
 * inflated from a layout only when the calendar passes no view to reuse, and date cells are
 * recolored by their cell type.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.flexiblecalendar.FlexibleCalendarView;
import com.flexiblecalendar.view.BaseCellView;
import com.pelbelor.xxxx.aphone.R;

public class CalendarAdapter implements FlexibleCalendarView.ICalendarView {

    /**
     * Used to inflate the cell layouts and to resolve color resources.
     */
    private Context context;


    public CalendarAdapter(Context context)
    {
        this.context = context;

    }


    @Override
    public String getDayOfWeekDisplayValue(int dayOfWeek, final String defaultText) {
        // Values 1 to 7 map to one-character labels, with 1 giving 日 and 7 giving 六; defaultText
        // is never returned, and any other value gives an empty label.
        switch (dayOfWeek) {
            case 1:
                return "日";
            case 2:
                return "一";
            case 3:
                return "二";
            case 4:
                return "三";
            case 5:
                return "四";
            case 6:
                return "五";
            case 7:
                return "六";
            default:
                return "";
        }
    }

    @Override
    public BaseCellView getWeekdayCellView(int position, View convertView, ViewGroup parent) {
        // convertView must be a BaseCellView or null, or the cast throws; when it is null, a fresh
        // cell is inflated without a parent view.
        BaseCellView cellView = (BaseCellView) convertView;
        if (cellView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            cellView = (BaseCellView) inflater.inflate(R.layout.calendar_week_cell_view, null);
        }
        return cellView;
    }

    @Override
    public BaseCellView getCellView(int position, View convertView, ViewGroup parent, int cellType) {
        BaseCellView cellView = (BaseCellView) convertView;
        if (cellView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            cellView = (BaseCellView) inflater.inflate(R.layout.calendar_date_cell_view, null);
        }

        // other cell types keep their current text color
        switch (cellType) {
            case 0:
            case 1:
                cellView.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
            case 3:
                cellView.setTextColor(ContextCompat.getColor(context, R.color.study_color_calendar_black));
                break;
            case 5:
                cellView.setTextColor(ContextCompat.getColor(context, R.color.study_color_calendar_grey));
                break;
            default:
                break;
        }
        return cellView;
    }
}
