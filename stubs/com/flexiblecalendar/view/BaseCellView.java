// Stand-in for FlexibleCalendar's cell view (the library is not served here). Written from the
// tree's caller, which inflates it from layouts and sets its text colour: a TextView.
package com.flexiblecalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BaseCellView extends TextView {

    public BaseCellView(Context context) {
        super(context);
    }

    public BaseCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
